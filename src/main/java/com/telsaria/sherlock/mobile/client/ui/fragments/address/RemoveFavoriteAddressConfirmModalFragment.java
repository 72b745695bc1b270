/*
 * Confirmation dialog for deleting a favourite address, filling BaseConfirmModalFragment's hooks
 * for title, header, message and positive button. newInstance sets customerType and
 * favouriteAddress, and the text hooks read favouriteAddress, so it must be non-null by then. The
 * positive button starts the deletion on a private AddressSearchModel. This fragment observes that
 * model from onCreate until onDestroy. The model's task callbacks drive the host activity through
 * ActivityDialogProvider: a progress dialog on start, and on success either a return with the
 * address or an error message. On failure the dialog is dismissed and the activity checks the
 * connection.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

/**
 * Asks whether to remove an address from the favourites. Once the server removed it, the address
 * goes back under ADDRESS with RESULT_OK.
 */
public class RemoveFavoriteAddressConfirmModalFragment extends BaseConfirmModalFragment implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    /**
     * Written to and read back from the saved-state Bundle by the retain binding, since
     * newInstance sets it only on the instance it builds and not on one recreated by the system.
     */
    @Retain
    protected FavouriteAddress favouriteAddress;

    /**
     * Owned by this fragment alone: it is created with the fragment and released in onDestroy when
     * the activity is going away.
     */
    private final AddressSearchModel addressSearchModel = new AddressSearchModel();

    public static RemoveFavoriteAddressConfirmModalFragment newInstance(CustomerType customerType, FavouriteAddress favouriteAddress) {
        RemoveFavoriteAddressConfirmModalFragment fragment = new RemoveFavoriteAddressConfirmModalFragment();
        // customerType is a field of the base class; it is handed on to the deletion request when
        // the positive button is pressed.
        fragment.customerType = customerType;
        fragment.favouriteAddress = favouriteAddress;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps task callbacks arriving for the
        // whole life of the fragment, including while its view is rebuilt.
        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);
        // Release happens only when there is no activity or it is finishing; on a recreation the
        // observer is dropped but the model is not released.
        if (getActivity() == null || getActivity().isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleIconResId() {
        return R.drawable.ic_select_address_favourites;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.removeFavoriteAddressFragment_title);
    }

    @Override
    protected CharSequence getHeaderText() {
        // A blank name returns null instead of the blank text; for example, a name of three spaces
        // gives null.
        return StringUtils.isNotBlank(favouriteAddress.favouriteName) ? favouriteAddress.favouriteName : null;
    }

    @Override
    protected CharSequence getMessageText() {
        return favouriteAddress.getCaption();
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.removeFavoriteAddressFragment_removeButton);
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Remove favourite address click");
        // The outcome arrives later through onTaskStarted, onTaskSucceeded or onTaskFailed, not as
        // a return value.
        addressSearchModel.deleteFavouriteAddress(favouriteAddress, customerType);
    }

    @Override
    public void onTaskStarted(int taskId) {
        ((ActivityDialogProvider) getActivity()).showProgressDialog();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        // A completed request can still carry a refusal, so the response status decides between
        // leaving with a result and showing the server's message.
        BaseResponse response = (BaseResponse) result.value;
        if (response.status == ResponseStatus.OK) {
            logger.i("Favourite address removed: back with result - OK");
            Intent intent = new Intent();
            // The removed address is sent back under ADDRESS so the caller learns which favourite
            // was deleted.
            intent.putExtra("ADDRESS", favouriteAddress);
            getActivity().setResult(Activity.RESULT_OK, intent);
            // setResult comes before onBackPressed, so the result is already in place when the
            // screen is left.
            getActivity().onBackPressed();
        } else {
            ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
        }
    }

    /**
     * A failed task hides the progress dialog and leaves it to the activity to judge whether the
     * failure was a connection problem.
     */
    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }
}

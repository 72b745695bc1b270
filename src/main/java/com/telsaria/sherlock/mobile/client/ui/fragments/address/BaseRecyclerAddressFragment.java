/*
 * Each pick goes through onRecyclerItemClick. A restricted address is refused. Any other address
 * is kept in checkedAddress while the model checks services behind a progress dialog. When the
 * check succeeds, the stored address is cleared and onServiceAvailable runs if the answer is OK
 * and available; otherwise a message is shown. Subclasses start their load in performLoadData,
 * called from onViewCreated, and give their adapters the shared itemSelectedListener. The model is
 * unregistered on destroy and released only when the activity is finishing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.log.Log;

/**
 * Base of the address lists a stop is picked from. A picked address is first checked for a
 * service that can take it (task 34); when one can, the address goes to the activity as the new
 * stop. The subclasses load the list through the address search model and hear its tasks here.
 */
public abstract class BaseRecyclerAddressFragment extends BaseRecyclerFragment<RecyclerView.Adapter>
        implements ActiveModel.Observer {

    @Log
    protected Logger logger;

    /**
     * Unlike the plain fields of the modal base, these two survive recreation through the retain
     * binding.
     */
    @Retain
    protected CustomerType customerType;
    @Retain
    protected AddressSearchType addressSearchType;

    protected AddressSearchModel addressSearchModel = new AddressSearchModel();

    /**
     * Looked up in onViewCreated; a layout without that id leaves it null.
     */
    protected View progressContainer;
    protected View standardEmptyView;

    /**
     * The address waiting for the service check.
     */
    private Address checkedAddress;

    /**
     * Handing this listener to the adapters sends every item click, in any subclass, through
     * onRecyclerItemClick.
     */
    protected final OnListItemSelectedListener<WrappedEntity<Address>> itemSelectedListener =
            new OnListItemSelectedListener<WrappedEntity<Address>>() {
                @Override
                public void onItemSelected(WrappedEntity<Address> item) {
                    onRecyclerItemClick(item.entity);
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressContainer = view.findViewById(R.id.baseRecyclerAddressFragment_progressContainer);
        standardEmptyView = emptyView;
        // Runs after the views above are captured, so the load and its callbacks can use them.
        performLoadData();
    }

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);
        if (getActivity() == null || getActivity().isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    public abstract void performLoadData();

    /**
     * A picked address that is restricted for this stop is refused; any other one is checked for
     * an available service first.
     */
    protected void onRecyclerItemClick(Address address) {
        if (address.restrictions != null && addressSearchType != null && address.restrictions.isRestricted(addressSearchType)) {
            logger.d("Address click: address is restricted");
            ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.baseAddressFragment_addressRestricted);
            return;
        }
        logger.d("Address click: check available services");
        // Stored so the answer, which arrives later in onTaskSucceeded, knows which address it was
        // for.
        checkedAddress = address;
        ((ActivityDialogProvider) getActivity()).showProgressDialog();
        addressSearchModel.checkAvailableServices(address, customerType);
    }

    /**
     * Hands the address to the activity: as a new stop when it takes stops, otherwise as the
     * activity's result under ADDRESS.
     */
    public void onServiceAvailable(CustomerType customerType, Address address) {
        Activity activity = getActivity();
        if (activity instanceof OnCreateNewStopListener) {
            logger.d("onServiceAvailable: create new stop");
            ((OnCreateNewStopListener) activity).onCreateNewStop(customerType, address);
        } else {
            logger.d("onServiceAvailable: back with result");
            Intent intent = new Intent();
            intent.putExtra("ADDRESS", address);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            // The parameter hides the field here, so this.customerType is the picker's own type,
            // and a different parameter type gives CUSTOMER_TYPE_CHANGED.
            activity.setResult(customerType == this.customerType ? Activity.RESULT_OK : C.results.CUSTOMER_TYPE_CHANGED, intent);
            activity.finish();
        }
    }

    /**
     * Puts the empty view back to its own image and text after an error changed them.
     */
    protected void setEmptyViewByDefault() {
        if (emptyView == null) {
            return;
        }
        setEmptyImage(emptyView);
        TextView textView = (TextView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerTextView);
        if (textView != null) {
            textView.setText(getEmptyText());
        }
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        // A resource id of 0 means no image, so the drawable left by an error is cleared rather
        // than kept.
        if (imageView != null && getEmptyImageResId() == 0) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * No progress is shown here, because the service check already shows a dialog when the item is
     * clicked.
     */
    @Override
    public void onTaskStarted(int taskId) {
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CHECK_AVAILABLE_SERVICES) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            CheckServicesResponse response = (CheckServicesResponse) result.value;
            Address address = checkedAddress;
            // Cleared before any branch, so no later answer can reuse it.
            checkedAddress = null;
            // With an OK status but no stored address, the service-unavailable message is shown
            // even when available is true. A non-OK status shows the server's own message.
            if (response.status == ResponseStatus.OK && response.available && address != null) {
                onServiceAvailable(customerType, address);
            } else if (response.status == ResponseStatus.OK) {
                logger.d("Services unavailable for the address");
                ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.searchAddressActivity_serviceUnavailable);
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Only the service check clears its address and dialog, but every failed task, list loads
        // included, gets the connection check.
        if (taskId == C.tasks.CHECK_AVAILABLE_SERVICES) {
            checkedAddress = null;
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        }
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
    }
}

package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.ArrayList;

/**
 * Base of the transport address lists (airports, train stations, cruise terminals). The list's own
 * load task shows in the list; the tasks run for a picked address go under the progress dialog.
 */
public abstract class BaseTransportAddressListFragment extends BaseAddressListModalFragment<AddressAdapter<Address>> {

    /**
     * The id of the address search model task that loads the list.
     */
    protected abstract int getListTaskId();

    protected abstract void onAddressSelected(Address address);

    @Override
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<>(customerType, addressSearchType, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                // Only the entity goes to the subclass; the list wrapper is dropped.
                onAddressSelected(item.entity);
            }
        });
    }

    /**
     * Opens the list of the addresses within the picked one (terminals, berths); the one picked
     * there comes back under request code 50.
     */
    protected void showRelatedAddresses(LoadRelatedAddressesResponse response, String fragmentContentTag,
                                        Class<? extends Activity> baseActionActivityClass) {
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentContentTag);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        // The copy throws on a null list, so callers must pass a response whose address list is
        // set. The extra takes a serializable list.
        intent.putExtra("TERMINALS", new ArrayList<>(response.addresses));
        // Without a parent address the extra is null, and the next screen gets no parent name.
        intent.putExtra("PARENT_ADDRESS_NAME", response.parentAddress != null ? response.parentAddress.getCaption() : null);
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    /**
     * Hands the pickup address to the screen that asks for the arrival details, in place of this
     * picker.
     */
    protected void showArrivalDetails(Address address, Class<? extends Activity> detailsActivityClass) {
        Intent intent = new Intent(getActivity(), detailsActivityClass);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // DATE is passed on unchanged from the intent that opened this screen. It is null if that
        // intent had none.
        intent.putExtra("DATE", getActivity().getIntent().getSerializableExtra("DATE"));
        startActivity(intent);
        // Finishing here means back from the details screen does not return to this picker.
        getActivity().finish();
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Every other task id opens the progress dialog, so the hosting activity must implement
        // ActivityDialogProvider or the cast throws.
        if (taskId == getListTaskId()) {
            super.onTaskStarted(taskId);
        } else {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == getListTaskId()) {
            AddressListResponse response = (AddressListResponse) result.value;
            // A non-OK status or a null list does not set the data; it falls through to the base
            // handler.
            if (response.status == ResponseStatus.OK && response.addresses != null) {
                setData(response.addresses);
                return;
            }
        }
        // Also reached for every non-list task. Subclasses must handle their own task ids before
        // calling here.
        super.onTaskSucceeded(result, taskId);
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // A failed non-list task closes the dialog that onTaskStarted opened before the connection
        // problem is reported.
        if (taskId != getListTaskId()) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        } else {
            super.onTaskFailed(result, taskId);
        }
    }
}

/*
 * Lists cruise terminals from addressSearchModel. On a pick, it either refuses a terminal that is
 * restricted for the current address search type or loads that terminal's berths. The berth load
 * result decides the next step: an error status shows the server message, an empty berth list
 * returns the terminal itself, and a non-empty one opens the berths list in the injected action
 * activity. The berth chosen there comes back through onActivityResult and is returned in turn.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The cruise terminals to pick a stop at. A terminal with berths asks for the berth as well; the
 * picked terminal or berth goes back under ADDRESS.
 */
@Producer(scope = ClientAppScope.class)
public class CruiseTerminalsFragment extends BaseTransportAddressListFragment {

    /**
     * Filled by injectStatic in the static block; newInstance needs it set.
     */
    protected static Provider<CruiseTerminalsFragment> provider;

    static {
        MetaHelper.injectStatic(CruiseTerminalsFragment.class);
    }

    @Log
    protected Logger logger;

    /**
     * Activity class that hosts the berths list opened by showRelatedAddresses.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    public static CruiseTerminalsFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType) {
        CruiseTerminalsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.cruiseTerminalsFragment_title);
    }

    @Override
    protected void performLoadData() {
        addressSearchModel.getShipTerminals();
    }

    @Override
    protected int getListTaskId() {
        // Task id of the list load; the base class compares incoming ids against it to tell the
        // list load from the berth load.
        return 102;
    }

    @Override
    protected void onAddressSelected(Address shipTerminal) {
        // The restriction check needs both the terminal's restrictions and a search type. If
        // either is null, the terminal is treated as unrestricted and its berths are loaded.
        if (shipTerminal.restrictions != null && addressSearchType != null && shipTerminal.restrictions.isRestricted(addressSearchType)) {
            logger.d("Ship terminal selected: address is restricted");
            ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.baseAddressFragment_addressRestricted);
        } else {
            logger.d("Ship terminal selected: load berths");
            addressSearchModel.loadBerths(shipTerminal);
        }
    }

    private void showBerths(LoadRelatedAddressesResponse response) {
        logger.i("Show berths");
        showRelatedAddresses(response, "CRUISE_TERMINAL_MEETING_POINTS_FRAGMENT", baseActionActivityClass);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == C.tasks.LOAD_BERTH_LIST) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) result.value;
            if (response.status != ResponseStatus.OK) {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            } else if (ArrayUtils.isEmpty(response.addresses)) {
                // No berths: the terminal itself is the stop and is returned without another
                // screen.
                backWithAddress(customerType, response.parentAddress);
            } else {
                showBerths(response);
            }
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply that carries data, to the request code used by
        // showRelatedAddresses, is taken; anything else goes to the base class.
        if (requestCode == C.requests.CREATE_NEW_STOP && resultCode == Activity.RESULT_OK && data != null) {
            backWithAddress(customerType, (Address) data.getSerializableExtra("ADDRESS"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

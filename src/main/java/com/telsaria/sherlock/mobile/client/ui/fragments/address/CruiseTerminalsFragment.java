package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * The cruise terminals to pick a stop at. A terminal with berths asks for the berth as well; the
 * picked terminal or berth goes back under ADDRESS.
 */
@Producer(scope = ClientAppScope.class)
public class CruiseTerminalsFragment extends BaseAddressListModalFragment<AddressAdapter<Address>> {

    protected static Provider<CruiseTerminalsFragment> provider;

    static {
        MetaHelper.injectStatic(CruiseTerminalsFragment.class);
    }

    @Log
    protected Logger logger;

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
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<>(customerType, addressSearchType, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                onShipTerminalSelected(item.entity);
            }
        });
    }

    @Override
    protected void performLoadData() {
        addressSearchModel.getShipTerminals();
    }

    private void onShipTerminalSelected(Address shipTerminal) {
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
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "CRUISE_TERMINAL_MEETING_POINTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("TERMINALS", new ArrayList<>(response.addresses));
        intent.putExtra("PARENT_ADDRESS_NAME", response.parentAddress != null ? response.parentAddress.getCaption() : null);
        startActivityForResult(intent, 50);
    }

    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == 102) {
            super.onTaskStarted(taskId);
        } else {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId == 102) {
            AddressListResponse response = (AddressListResponse) result.value;
            if (response.status == ResponseStatus.OK && response.addresses != null) {
                setData(response.addresses);
            } else {
                super.onTaskSucceeded(result, taskId);
            }
        } else if (taskId == 103) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) result.value;
            if (response.status != ResponseStatus.OK) {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            } else if (ArrayUtils.isEmpty(response.addresses)) {
                backWithAddress(customerType, response.parentAddress);
            } else {
                showBerths(response);
            }
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId != 102) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
        } else {
            super.onTaskFailed(result, taskId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 50 && resultCode == Activity.RESULT_OK && data != null) {
            backWithAddress(customerType, (Address) data.getSerializableExtra("ADDRESS"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

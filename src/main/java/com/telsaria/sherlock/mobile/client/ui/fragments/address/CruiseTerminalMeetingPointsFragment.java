/*
 * Lists a fixed set of berths handed in by the caller, instead of loading them, and titles the
 * list with the parent terminal's name. newInstance takes the fragment from the static provider
 * that the class initializer fills, stores the arguments and marks the instance retained.
 * performLoadData then feeds the stored list to the adapter, and a tap returns the berth with the
 * list's customer type.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The berths of a cruise terminal, under the terminal's name. The picked berth goes back under
 * ADDRESS.
 */
@Producer(scope = ClientAppScope.class)
public class CruiseTerminalMeetingPointsFragment extends BaseAddressListModalFragment<AddressAdapter<Address>> {

    /**
     * Set by MetaHelper.injectStatic in the static block. newInstance dereferences it, so it must
     * be set before the first call.
     */
    protected static Provider<CruiseTerminalMeetingPointsFragment> provider;

    static {
        MetaHelper.injectStatic(CruiseTerminalMeetingPointsFragment.class);
    }

    @Log
    protected Logger logger;

    /**
     * berths and parentAddressName are not saved to a Bundle; they survive configuration changes
     * only because the instance is retained.
     */
    protected List<Address> berths;
    protected String parentAddressName;

    public static CruiseTerminalMeetingPointsFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType,
                                                                  List<Address> berths, String parentAddressName) {
        CruiseTerminalMeetingPointsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.berths = berths;
        fragment.parentAddressName = parentAddressName;
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected CharSequence getTitleText() {
        return UiHelper.getParentAddressToolbarTitle(getActivity(), parentAddressName,
                getString(R.string.cruiseTerminalMeetingPointsFragment_title));
    }

    @Override
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<>(customerType, addressSearchType, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                backWithAddress(customerType, item.entity);
            }
        });
    }

    @Override
    protected void performLoadData() {
        // A null berth list becomes an empty one, so setData is never passed null and the list
        // simply shows as empty.
        setData(berths != null ? berths : new ArrayList<Address>());
    }
}

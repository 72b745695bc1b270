/*
 * Shows a terminal list handed in by the caller instead of loading one, so no task handling is
 * needed. Instances come from the static provider filled when the class loads. The terminals and
 * the parent name live in plain fields, which are kept alive by retaining the fragment instance.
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
 * The terminals of an airport, under the airport's name. The picked terminal goes back under
 * ADDRESS.
 */
@Producer(scope = ClientAppScope.class)
public class TerminalsFragment extends BaseAddressListModalFragment<AddressAdapter<Address>> {

    /**
     * Filled by MetaHelper.injectStatic in the static block below; newInstance relies on it being
     * set before its first call.
     */
    protected static Provider<TerminalsFragment> provider;

    static {
        MetaHelper.injectStatic(TerminalsFragment.class);
    }

    @Log
    protected Logger logger;

    protected List<Address> terminals;
    protected String parentAddressName;

    public static TerminalsFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType,
                                                List<Address> terminals, String parentAddressName) {
        TerminalsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.terminals = terminals;
        fragment.parentAddressName = parentAddressName;
        // The terminals and parent name are not written to a bundle, so retaining the instance is
        // what keeps them across configuration changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected CharSequence getTitleText() {
        // UiHelper combines the parent airport name with the generic terminals title for the
        // toolbar.
        return UiHelper.getParentAddressToolbarTitle(getActivity(), parentAddressName, getString(R.string.terminalsFragment_title));
    }

    @Override
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<Address>(customerType, addressSearchType, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                // A pick returns immediately; unlike special places, terminals have no
                // meeting-point step here.
                backWithAddress(customerType, item.entity);
            }
        }) {
            @Override
            protected String getAddressCaption(Address address) {
                // Rows show the terminal's normalized caption in place of the adapter's default
                // address text.
                return address.getTerminalNormalizedCaption();
            }
        };
    }

    @Override
    protected void performLoadData() {
        // A null terminal list shows as an empty list rather than failing.
        setData(terminals != null ? terminals : new ArrayList<Address>());
    }
}

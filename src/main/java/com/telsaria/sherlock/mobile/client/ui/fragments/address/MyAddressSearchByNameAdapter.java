/*
 * Recycler adapter for addresses found by name, built on AddressAdapter with a customer type, a
 * search type and a selection listener. Every row's icon gets the same color resource whatever the
 * item is. clearData empties the rows without refreshing the view. compare reports every pair as
 * equal, so a stable sort that uses it keeps results in the order they arrived.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

public class MyAddressSearchByNameAdapter extends AddressAdapter<Address> {

    public MyAddressSearchByNameAdapter(CustomerType customerType,
                                        AddressSearchType addressSearchType,
                                        OnListItemSelectedListener<WrappedEntity<Address>> listItemSelectedListener) {
        super(customerType, addressSearchType, listItemSelectedListener);
    }

    @Override
    protected int getAddressIconColor(Address item) {
        // The item is ignored, and context comes from the base adapter, so this only works after
        // that field is set.
        return ContextCompat.getColor(context, R.color.my_address_search_adapter_icon_color);
    }

    public void clearData() {
        // Only the backing list is emptied, so callers must call notifyDataSetChanged themselves,
        // as hideSearchByNameFragment and onTaskSucceeded do.
        data.clear();
    }

    @Override
    public int compare(WrappedEntity<Address> o1, WrappedEntity<Address> o2) {
        // Returns 0 for every pair, so the order of setData's list is never changed by a
        // comparison.
        return 0;
    }
}

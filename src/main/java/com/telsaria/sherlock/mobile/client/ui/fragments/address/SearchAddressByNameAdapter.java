package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses found by name: the recent ones with their favourite toggle, the others as found.
 * The rows keep the order the search returned them in.
 */
public class SearchAddressByNameAdapter extends RecentAddressAdapter {

    public SearchAddressByNameAdapter(OnListItemSelectedListener<WrappedEntity<Address>> listener,
                                      OnFavouriteAddressActionListener favouriteAddressListener) {
        // The raw cast lets a listener of Address take the parent's rows, which hold
        // RecentAddress.
        super((OnListItemSelectedListener) listener, favouriteAddressListener);
    }

    /**
     * Takes any found addresses; the ones that are not recent ones are shown as recent addresses
     * that were never used, so they cannot be made favourites from here.
     */
    @Override
    public void setData(List data) {
        // A null list reaches the parent as an empty one, never as null.
        List<RecentAddress> addresses = new ArrayList<>();
        if (data != null) {
            for (Object item : data) {
                // Every item must be an Address; any other type throws ClassCastException here.
                addresses.add(toRecentAddress((Address) item));
            }
        }
        super.setData(addresses);
    }

    private static RecentAddress toRecentAddress(Address address) {
        // Recent addresses pass through unchanged, keeping their own recent and favourite fields.
        if (address instanceof RecentAddress) {
            return (RecentAddress) address;
        }
        RecentAddress recentAddress = new RecentAddress();
        recentAddress.id = address.id;
        recentAddress.addressId = address.addressId;
        recentAddress.caption = address.caption;
        recentAddress.latitude = address.latitude;
        recentAddress.longitude = address.longitude;
        recentAddress.fromLatitude = address.fromLatitude;
        recentAddress.fromLongitude = address.fromLongitude;
        recentAddress.source = address.source;
        recentAddress.parentId = address.parentId;
        recentAddress.note = address.note;
        // A null global counts as false.
        recentAddress.global = Boolean.TRUE.equals(address.global);
        recentAddress.restrictions = address.restrictions;
        return recentAddress;
    }

    @Override
    public int compare(WrappedEntity<RecentAddress> lhs, WrappedEntity<RecentAddress> rhs) {
        // All rows compare equal, so a stable sort by this comparator leaves them in search order.
        return 0;
    }
}

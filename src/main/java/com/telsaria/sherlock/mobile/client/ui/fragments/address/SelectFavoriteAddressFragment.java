/*
 * Lists favourite addresses in a modal list and returns the one the customer picks.
 * performLoadData asks the address search model for favourites of the current customer and search
 * type; a successful OK response merges the response's own addresses and global addresses into one
 * list for the adapter. Selecting a row checks the address's restrictions against the search type
 * and either shows a message through the host activity or goes back with the address.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.GetFavouriteAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's favourite addresses and the account's shared ones. A favourite restricted for
 * this stop is shown dimmed and refused; another one goes back under ADDRESS.
 */
public class SelectFavoriteAddressFragment extends BaseAddressListModalFragment<SelectFavoriteAddressAdapter> {

    @Log
    protected Logger logger;

    /**
     * Built with the plain constructor; customer and search type are fields set afterwards, before
     * the adapter or the load read them.
     */
    public static SelectFavoriteAddressFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType) {
        SelectFavoriteAddressFragment fragment = new SelectFavoriteAddressFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.selectFavoriteAddressFragment_title);
    }

    @Override
    protected SelectFavoriteAddressAdapter initAdapter() {
        return new SelectFavoriteAddressAdapter(customerType, addressSearchType,
                new OnListItemSelectedListener<WrappedEntity<FavouriteAddress>>() {
                    @Override
                    public void onItemSelected(WrappedEntity<FavouriteAddress> item) {
                        FavouriteAddress address = item.entity;
                        // Both restrictions and search type must be non-null for the check to run;
                        // if either is null the address is accepted. Example: restrictions present
                        // and isRestricted true for the search type gives the message and no
                        // return.
                        if (address.restrictions != null && addressSearchType != null
                                && address.restrictions.isRestricted(addressSearchType)) {
                            logger.d("Favourite address selected: address is restricted");
                            ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.baseAddressFragment_addressRestricted);
                        } else {
                            backWithAddress(customerType, address);
                        }
                    }
                });
    }

    @Override
    protected void performLoadData() {
        addressSearchModel.getFavouriteAddresses(customerType, addressSearchType);
    }

    @Override
    protected int getEmptyImageResId() {
        return R.drawable.ic_select_address_favourites;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.selectFavoriteAddressFragment_emptyMessage);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // The cast runs for every successful task, before the status check, so each task this
        // fragment starts must yield a GetFavouriteAddressesResponse.
        GetFavouriteAddressesResponse response = (GetFavouriteAddressesResponse) result.value;
        if (response.status == ResponseStatus.OK) {
            // Own addresses come before global ones and duplicates are kept; with both lists null,
            // setData gets an empty list.
            List<FavouriteAddress> addresses = new ArrayList<>();
            if (response.myAddresses != null) {
                addresses.addAll(response.myAddresses);
            }
            if (response.globalAddresses != null) {
                addresses.addAll(response.globalAddresses);
            }
            setData(addresses);
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }
}

/*
 * Builds its list once, when the adapter is made. It runs the favourite addresses action for the
 * customer type with the pickup search type and joins the two lists from the response. A tap on
 * the list container outside the rows goes back. The ClientAppScope producer lets the scope create
 * instances, but only newInstance sets the customer type and the listener.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.address.GetFavouriteAddressesAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.GetFavouriteAddressesResponse;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored favourite addresses of the customer type over the main screen, the customer's
 * own ones first, then the global ones; picking one hands it to the listener as the pickup.
 */
@Producer(scope = ClientAppScope.class)
public class FavoriteAddressesListFragment extends BaseRecyclerFragment<FavoriteAddressesListAdapter> {

    public static FavoriteAddressesListFragment newInstance(CustomerType customerType,
                                                            OnListItemSelectedListener<FavouriteAddress> listItemSelectedListener) {
        FavoriteAddressesListFragment fragment = new FavoriteAddressesListFragment();
        fragment.customerType = customerType;
        fragment.listItemSelectedListener = listItemSelectedListener;
        return fragment;
    }

    @Log
    protected Logger logger;
    @Inject
    protected ActionExecutor actionExecutor;
    @Retain
    protected CustomerType customerType;

    /**
     * Passed straight to the adapter, which delivers a tapped address to it.
     */
    protected OnListItemSelectedListener<FavouriteAddress> listItemSelectedListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listContainer.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("List container click: back");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected FavoriteAddressesListAdapter initAdapter() {
        List<FavouriteAddress> addresses = new ArrayList<>();
        RestActionResult<GetFavouriteAddressesResponse> result =
                actionExecutor.execute(new GetFavouriteAddressesAction(customerType, AddressSearchType.PICKUP));
        // A failed call or a null value leaves addresses empty, so the log below reports 0.
        if (result.isSuccessful() && result.value != null) {
            addresses.addAll(result.value.myAddresses);
            addresses.addAll(result.value.globalAddresses);
        }
        logger.d("%d favourite addresses", addresses.size());
        return new FavoriteAddressesListAdapter(addresses, listItemSelectedListener);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.favoriteAddressesListFragment_emptyMessage);
    }
}

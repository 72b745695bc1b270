/*
 * Lists special place types in a modal list and moves on to the places of the chosen type.
 * performLoadData asks the address search model for the types; a matching OK response fills the
 * adapter, and picking a type opens SpecialPlacesModalFragment with the same customer and search
 * type.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.SpecialPlaceTypeListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

/**
 * The kinds of special places; a picked kind opens its places.
 */
public class SpecialPlaceTypesModalFragment extends BaseAddressListModalFragment<SpecialPlaceTypeAdapter> {

    /**
     * Uses the plain constructor; the two types are set as fields before the adapter or the load
     * read them.
     */
    public static SpecialPlaceTypesModalFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType) {
        SpecialPlaceTypesModalFragment fragment = new SpecialPlaceTypesModalFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.specialPlaceTypesFragment_title);
    }

    @Override
    protected SpecialPlaceTypeAdapter initAdapter() {
        return new SpecialPlaceTypeAdapter(customerType, new OnListItemSelectedListener<WrappedEntity<SpecialPlaceType>>() {
            @Override
            public void onItemSelected(WrappedEntity<SpecialPlaceType> item) {
                logger.d("Special place type selected: show places");
                // The picked entity itself is handed on, so the next list depends on this row's
                // type.
                showNextList(SpecialPlacesModalFragment.newInstance(customerType, addressSearchType, item.entity));
            }
        });
    }

    @Override
    protected void performLoadData() {
        addressSearchModel.loadSpecialPlaceTypes();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // The cast runs before the task id check, so every successful task here must yield a
        // SpecialPlaceTypeListResponse.
        SpecialPlaceTypeListResponse response = (SpecialPlaceTypeListResponse) result.value;
        // Example: an OK response with null types, or another task id, goes to the base class
        // instead of replacing the list.
        if (taskId == C.tasks.LOAD_SPECIAL_PLACE_TYPE_LIST && response.status == ResponseStatus.OK && response.types != null) {
            setData(response.types);
        } else {
            super.onTaskSucceeded(result, taskId);
        }
    }
}

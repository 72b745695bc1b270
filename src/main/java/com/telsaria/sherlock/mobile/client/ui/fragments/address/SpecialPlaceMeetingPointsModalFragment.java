/*
 * Lists the meeting points handed in for one special place and returns the chosen point. The place
 * and its points are fields set by newInstance and the instance is retained, so performLoadData
 * can feed them to the adapter without a request; the title combines the place caption with a
 * fixed heading.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.log.Log;

import java.util.ArrayList;

/**
 * The meeting points of a special place, under the place's name. The picked point goes back under
 * ADDRESS, with the customer type it belongs to.
 */
public class SpecialPlaceMeetingPointsModalFragment extends BaseAddressListModalFragment<AddressAdapter<Address>> {

    @Log
    protected Logger logger;

    /**
     * Must be non-null when the title is built, since getTitleText reads its caption.
     */
    protected Address specialPlace;
    protected ArrayList<Address> meetingPoints;

    public static SpecialPlaceMeetingPointsModalFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType,
                                                                     Address specialPlace, ArrayList<Address> meetingPoints) {
        SpecialPlaceMeetingPointsModalFragment fragment = new SpecialPlaceMeetingPointsModalFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.specialPlace = specialPlace;
        fragment.meetingPoints = meetingPoints;
        // Retaining the instance keeps these plain fields across configuration changes, as they
        // are not saved in the arguments.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected CharSequence getTitleText() {
        return UiHelper.getParentAddressToolbarTitle(getActivity(), specialPlace.getCaption(),
                getString(R.string.specialPlaceMeetingPointsFragment_title));
    }

    @Override
    protected AddressAdapter<Address> initAdapter() {
        return new AddressAdapter<>(customerType, addressSearchType, new OnListItemSelectedListener<WrappedEntity<Address>>() {
            @Override
            public void onItemSelected(WrappedEntity<Address> item) {
                Address meetingPoint = item.entity;
                // Example: a CustomerAddressDto with its own customer type returns that type; any
                // other address, or a DTO whose type is null, falls back to the fragment's
                // customer type.
                CustomerType meetingPointCustomerType = meetingPoint instanceof CustomerAddressDto
                        && ((CustomerAddressDto) meetingPoint).customerType != null
                        ? ((CustomerAddressDto) meetingPoint).customerType : customerType;
                logger.d("Meeting point selected: back");
                backWithAddress(meetingPointCustomerType, meetingPoint);
            }
        });
    }

    @Override
    protected void performLoadData() {
        // A null list shows as empty; otherwise the same list object given to newInstance is
        // passed on.
        setData(meetingPoints != null ? meetingPoints : new ArrayList<Address>());
    }
}

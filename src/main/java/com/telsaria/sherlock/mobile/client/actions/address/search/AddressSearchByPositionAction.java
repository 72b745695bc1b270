/*
 * Builds one request from the constructor values and a search distance read from preferences. It
 * then turns the answer into exactly one non-null Address: the server's address when it is usable,
 * otherwise one built by createPositionAddress at the searched coordinates.
 */
package com.telsaria.sherlock.mobile.client.actions.address.search;

import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.search.AddressSearchByPositionRequest;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.Collections;

/**
 * The address at a map position. The searched position is kept as the address's "from"
 * coordinates. A position without an address gives a MANUAL address there; an address the
 * customer type may not use gives a RESTRICTED_INTERNAL_ADDRESS one.
 */
public class AddressSearchByPositionAction extends ClientRestAction<Address> {

    /**
     * The logger is used only when no address is found.
     */
    @Log("AddressSearchByPositionAction")
    protected Logger logger;
    /**
     * The preferences supply the search distance; this field and the logger are set by
     * AddressSearchByPositionAction_Metacode.
     */
    @Inject
    protected SharedPreferences prefs;

    private AddressSearchType addressSearchType;
    private double latitude;
    private double longitude;
    private CustomerType customerType;

    public AddressSearchByPositionAction(AddressSearchType addressSearchType, double latitude, double longitude,
                                         CustomerType customerType) {
        this.addressSearchType = addressSearchType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.customerType = customerType;
    }

    @Override
    protected Address execute(ClientRestManager rest) throws RestError {
        AddressSearchByPositionRequest request = new AddressSearchByPositionRequest();
        request.customerType = customerType;
        request.addressSearchType = addressSearchType;
        request.latitude = latitude;
        request.longitude = longitude;
        // Without a stored ADDRESS_POSITION_SEARCH_DISTANCE value, the request uses 50.
        request.distance = prefs.getInt("ADDRESS_POSITION_SEARCH_DISTANCE", 50);

        AddressResponse response = rest.getService(AddressRestService.class).searchAddressByPosition(request);

        Address address;
        // A server address is kept only if the filter also used by IsAddressRestrictedAction
        // allows it for this customer type and search type.
        if (response != null && response.status == ResponseStatus.OK && response.address != null) {
            address = response.address;
            if (BaseGetAddressListAction.filterAllowedAddresses(Collections.singletonList(address), customerType,
                    addressSearchType).isEmpty()) {
                address = createPositionAddress(AddressSource.RESTRICTED_INTERNAL_ADDRESS);
            }
        } else if (response != null && response.status == ResponseStatus.RESTRICTED_ADDRESS) {
            address = createPositionAddress(AddressSource.RESTRICTED_INTERNAL_ADDRESS);
        } else {
            logger.d("no address at %s, %s", latitude, longitude);
            address = createPositionAddress(AddressSource.MANUAL);
        }
        // The from coordinates are always the searched point, even when the server's address
        // carries its own coordinates.
        address.fromLatitude = latitude;
        address.fromLongitude = longitude;
        return address;
    }

    /**
     * Only latitude, longitude and source are set, and both coordinates come from the searched
     * position.
     */
    private Address createPositionAddress(AddressSource source) {
        Address address = new Address();
        address.latitude = latitude;
        address.longitude = longitude;
        address.source = source;
        return address;
    }
}

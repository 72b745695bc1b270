/*
 * Brings the airport hierarchy up to date, then looks up the stored airport with the matching
 * server id, answering INVALID_ADDRESS_DATA rather than throwing when none is found.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import java.util.UUID;

/**
 * Finds an airport by its server id in the updated hierarchy.
 */
public class LoadAirportByIdAction extends BaseGetAddressListAction<AddressResponse> {

    private UUID id;

    public LoadAirportByIdAction(UUID id) {
        this.id = id;
    }

    @Override
    protected AddressResponse execute(ClientRestManager rest) throws RestError {
        RestActionResult<LoadAddressHierarchyResponse> loadResult = executeAction(new LoadAirportHierarchyAction());
        // As in the list action, a failed update throws only when no update date is stored.
        checkHierarchyLoaded(loadResult, prefs.getLong("AIRPORT_LAST_UPDATE_DATE", 0) != 0);

        AddressResponse response = new AddressResponse();
        // Only AIRPORT rows are searched, so the id of a terminal or meeting point finds no match.
        response.address = getStoredAddress(id, AddressSource.AIRPORT);
        response.status = response.address != null ? ResponseStatus.OK : ResponseStatus.INVALID_ADDRESS_DATA;
        return response;
    }
}

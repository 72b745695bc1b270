/*
 * First runs LoadShipTerminalHierarchyAction as a nested action to update the stored hierarchy. It
 * then lets checkHierarchyLoaded decide, from that result and from whether a last update date is
 * stored, whether to go on. The list it returns is read from the database.
 */
package com.telsaria.sherlock.mobile.client.actions.address.ship_terminal;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.AddressListResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

/**
 * The ship terminals, after updating the stored hierarchy.
 */
public class GetShipTerminalListAction extends BaseGetAddressListAction<AddressListResponse> {

    @Override
    protected AddressListResponse execute(ClientRestManager rest) throws RestError {
        // Running it through executeAction yields a result object rather than an exception, so a
        // failed refresh can still be judged below.
        RestActionResult<LoadAddressHierarchyResponse> loadResult = executeAction(new LoadShipTerminalHierarchyAction());
        // The flag is true when SHIP_TERMINAL_LAST_UPDATE_DATE holds a non-zero value, that is,
        // when a hierarchy has been stored and not deleted since.
        checkHierarchyLoaded(loadResult, prefs.getLong("SHIP_TERMINAL_LAST_UPDATE_DATE", 0) != 0);

        AddressListResponse response = new AddressListResponse();
        response.status = ResponseStatus.OK;
        // Only stored SHIP_TERMINAL addresses are listed; the berths saved with them are left out.
        response.addresses = getStoredAddresses(AddressSource.SHIP_TERMINAL);
        return response;
    }
}

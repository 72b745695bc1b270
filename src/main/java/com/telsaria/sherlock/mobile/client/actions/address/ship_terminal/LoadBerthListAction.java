/*
 * Refreshes the stored ship terminal hierarchy through LoadShipTerminalHierarchyAction, then
 * returns the stored berths whose parentId is the given terminal's addressId. A failed refresh
 * only stops the action when nothing was ever stored; otherwise the stored berths are used.
 */
package com.telsaria.sherlock.mobile.client.actions.address.ship_terminal;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The berths of a ship terminal, from the updated hierarchy.
 */
public class LoadBerthListAction extends ClientRestAction<LoadRelatedAddressesResponse> {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected DbManager dbManager;

    /**
     * Its addressId selects the berths and is also returned as the response's parent address.
     */
    private Address shipTerminal;

    public LoadBerthListAction(Address shipTerminal) {
        this.shipTerminal = shipTerminal;
    }

    @Override
    protected LoadRelatedAddressesResponse execute(ClientRestManager rest) throws RestError {
        RestActionResult<LoadAddressHierarchyResponse> loadResult = executeAction(new LoadShipTerminalHierarchyAction());
        // Example: the refresh fails but a date is stored, so execution goes on with the berths
        // already in the database. With the date at 0, meaning never loaded or deleted, the
        // failure is thrown instead.
        if (!loadResult.isSuccessful() && prefs.getLong("SHIP_TERMINAL_LAST_UPDATE_DATE", 0) == 0) {
            if (loadResult.networkError != null) {
                throw loadResult.networkError;
            }
            // Reached only when no network error was recorded.
            throw loadResult.serverError;
        }

        LoadRelatedAddressesResponse response = new LoadRelatedAddressesResponse();
        response.status = ResponseStatus.OK;
        response.parentAddress = shipTerminal;
        response.addresses = new ArrayList<>();
        try {
            // All stored berths are read and filtered here in memory by parent.
            for (Address berth : BaseGetAddressListAction.queryStoredAddresses(dbManager, AddressSource.BERTH)) {
                // A terminal with a null addressId gets an empty list instead of an exception.
                if (shipTerminal.addressId != null && shipTerminal.addressId.equals(berth.parentId)) {
                    response.addresses.add(berth);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return response;
    }
}

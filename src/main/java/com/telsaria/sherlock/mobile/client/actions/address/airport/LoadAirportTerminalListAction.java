/*
 * Lists the terminals of one airport from the local database. execute first runs
 * LoadAirportHierarchyAction. A failed load is tolerated when an earlier one left a nonzero
 * AIRPORT_LAST_UPDATE_DATE; otherwise its error is rethrown. It then reads every stored AIRPORT
 * and AIRPORT_TERMINAL address. The airport whose addressId equals airportId becomes the parent,
 * and terminals whose parentId equals airportId fill the list. terminalId is echoed back for the
 * caller.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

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
import java.util.List;
import java.util.UUID;

/**
 * The terminals of one airport, from the updated hierarchy. terminalId, when given, names the
 * terminal to show as chosen.
 */
public class LoadAirportTerminalListAction extends ClientRestAction<LoadRelatedAddressesResponse> {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected DbManager dbManager;

    private UUID airportId;
    /**
     * Not used for filtering; it is copied into the response as is and may be null.
     */
    private UUID terminalId;

    public LoadAirportTerminalListAction(UUID airportId, UUID terminalId) {
        this.airportId = airportId;
        this.terminalId = terminalId;
    }

    @Override
    protected LoadRelatedAddressesResponse execute(ClientRestManager rest) throws RestError {
        RestActionResult<LoadAddressHierarchyResponse> loadResult = executeAction(new LoadAirportHierarchyAction());
        // Example: load fails and the stored date is 0, so throw. Load fails but the date is
        // nonzero, so go on with stored data. Load succeeds, so go on whatever the date.
        if (!loadResult.isSuccessful() && prefs.getLong("AIRPORT_LAST_UPDATE_DATE", 0) == 0) {
            // A network error takes precedence over a server error.
            if (loadResult.networkError != null) {
                throw loadResult.networkError;
            }
            throw loadResult.serverError;
        }

        LoadRelatedAddressesResponse response = new LoadRelatedAddressesResponse();
        response.terminalId = terminalId;
        response.addresses = new ArrayList<>();
        try {
            List<Address> airportAddresses = BaseGetAddressListAction.queryStoredAddresses(dbManager,
                    AddressSource.AIRPORT, AddressSource.AIRPORT_TERMINAL);
            for (Address address : airportAddresses) {
                // equals is called on airportId, so the field must be non-null, while stored ids
                // may be null.
                if (address.source == AddressSource.AIRPORT && airportId.equals(address.addressId)) {
                    response.parentAddress = address;
                } else if (address.source == AddressSource.AIRPORT_TERMINAL && airportId.equals(address.parentId)) {
                    response.addresses.add(address);
                }
            }
        } catch (SQLException e) {
            // Database failures surface as unchecked exceptions, not as a RestError.
            throw new RuntimeException(e);
        }
        // Status depends only on finding the airport: an airport with no stored terminals still
        // gives OK with an empty list.
        response.status = response.parentAddress != null ? ResponseStatus.OK : ResponseStatus.INVALID_ADDRESS_DATA;
        return response;
    }
}

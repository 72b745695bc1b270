/*
 * Requests the ship terminal hierarchy with a request built from SHIP_TERMINAL_LAST_UPDATE_DATE,
 * stores the answer as SHIP_TERMINAL and BERTH addresses, and returns the server response. The
 * same key is read by GetShipTerminalListAction and LoadBerthListAction and removed by
 * DeleteShipTerminalHierarchyAction.
 */
package com.telsaria.sherlock.mobile.client.actions.address.ship_terminal;

import android.content.SharedPreferences;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.LoadAddressHierarchyResponse;

import org.brooth.jeta.inject.Inject;

/**
 * Brings the stored ship terminals, with their berths, up to date with the server.
 */
public class LoadShipTerminalHierarchyAction extends ClientRestAction<LoadAddressHierarchyResponse> {

    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    protected LoadAddressHierarchyResponse execute(ClientRestManager rest) throws RestError {
        // The request is built from the stored date before anything is saved, so it reflects the
        // previous load.
        LoadAddressHierarchyResponse response = rest.getService(AddressRestService.class).loadShipTerminalHierarchy(
                BaseGetAddressListAction.createHierarchyRequest(prefs, "SHIP_TERMINAL_LAST_UPDATE_DATE"));
        // The same preference key is given here as to the request, so both calls work on one date.
        // The response is returned whatever storeHierarchy kept.
        BaseGetAddressListAction.storeHierarchy(dbManager, prefs, "SHIP_TERMINAL_LAST_UPDATE_DATE", response,
                AddressSource.SHIP_TERMINAL, AddressSource.BERTH);
        return response;
    }
}

/*
 * Sends a hierarchy request dated from AIRPORT_LAST_UPDATE_DATE, stores the answer through the
 * base helpers and returns the response as received. GetAirportListAction, LoadAirportByIdAction
 * and DeleteAirportHierarchyAction use the same preference key and sources, so a change to either
 * must be made in all of them.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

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
 * Brings the stored airports, with their terminals and meeting points, up to date with the server.
 */
public class LoadAirportHierarchyAction extends ClientRestAction<LoadAddressHierarchyResponse> {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected DbManager dbManager;

    @Override
    protected LoadAddressHierarchyResponse execute(ClientRestManager rest) throws RestError {
        LoadAddressHierarchyResponse response = rest.getService(AddressRestService.class).loadAirportHierarchy(
                BaseGetAddressListAction.createHierarchyRequest(prefs, "AIRPORT_LAST_UPDATE_DATE"));
        // The boolean result is ignored: a null, non-OK or address-less answer leaves the stored
        // rows and date untouched, while an SQL failure is thrown as a RuntimeException.
        BaseGetAddressListAction.storeHierarchy(dbManager, prefs, "AIRPORT_LAST_UPDATE_DATE", response,
                AddressSource.AIRPORT, AddressSource.AIRPORT_TERMINAL, AddressSource.AIRPORT_MEETING_POINT);
        return response;
    }
}

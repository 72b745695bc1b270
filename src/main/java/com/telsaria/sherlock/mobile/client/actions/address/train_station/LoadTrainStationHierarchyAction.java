/*
 * Performs the train station sync itself. It builds the request from the
 * TRAIN_STATION_LAST_UPDATE_DATE preference, calls the address REST service, and passes the
 * response to storeHierarchy with the TRAIN and TRAIN_MEETING_POINT sources. The list, by-id and
 * meeting point actions shown here all run it first as a nested action.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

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
 * Brings the stored train stations, with their meeting points, up to date with the server.
 */
public class LoadTrainStationHierarchyAction extends ClientRestAction<LoadAddressHierarchyResponse> {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected DbManager dbManager;

    @Override
    protected LoadAddressHierarchyResponse execute(ClientRestManager rest) throws RestError {
        // createHierarchyRequest and storeHierarchy receive the same preference key, so a change
        // to the key has to be made in both calls.
        LoadAddressHierarchyResponse response = rest.getService(AddressRestService.class).loadTrainStationHierarchy(
                BaseGetAddressListAction.createHierarchyRequest(prefs, "TRAIN_STATION_LAST_UPDATE_DATE"));
        BaseGetAddressListAction.storeHierarchy(dbManager, prefs, "TRAIN_STATION_LAST_UPDATE_DATE", response,
                AddressSource.TRAIN, AddressSource.TRAIN_MEETING_POINT);
        // The REST response is also returned, so a caller checking the nested result sees what the
        // server sent.
        return response;
    }
}

/*
 * Requests the special place hierarchy with a request built from SPECIAL_PLACE_LAST_UPDATE_DATE,
 * replaces the stored special place types when the answer carries them, and stores the places and
 * meeting points through storeHierarchy. A null or non-OK answer is returned as it came, and
 * nothing is stored. On success the answer is rebuilt from the database, so callers such as
 * LoadSpecialPlaceListAction see every stored entry, not only what this response carried.
 */
package com.telsaria.sherlock.mobile.client.actions.address.special_place;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.rest.AddressRestService;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.special_place.LoadSpecialPlaceFullResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Brings the stored special place types, places and their meeting points up to date with the
 * server and answers with all of them.
 */
public class LoadSpecialPlaceFullAction extends ClientRestAction<LoadSpecialPlaceFullResponse> {

    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected DbManager dbManager;

    @Override
    protected LoadSpecialPlaceFullResponse execute(ClientRestManager rest) throws RestError {
        final LoadSpecialPlaceFullResponse response = rest.getService(AddressRestService.class).loadSpecialPlaceHierarchy(
                BaseGetAddressListAction.createHierarchyRequest(prefs, "SPECIAL_PLACE_LAST_UPDATE_DATE"));
        // Stops before touching the database; the caller gets the server's own status and error.
        if (response == null || response.status != ResponseStatus.OK) {
            return response;
        }

        try {
            // A null type list leaves the stored types untouched, while an empty list deletes them
            // all and adds none.
            if (response.types != null) {
                // The delete and the inserts are grouped in one callInTransaction call, so they
                // run as a single unit.
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Dao<SpecialPlaceType, ?> typeDao = dbManager.getDao(SpecialPlaceType.class);
                        typeDao.deleteBuilder().delete();
                        for (SpecialPlaceType type : response.types) {
                            typeDao.create(type);
                        }
                        return null;
                    }
                });
            }
            // Types are already saved when this runs, so a failure here leaves the new types
            // stored next to the old places.
            BaseGetAddressListAction.storeHierarchy(dbManager, prefs, "SPECIAL_PLACE_LAST_UPDATE_DATE", response,
                    AddressSource.SPECIAL_PLACE, AddressSource.MEETING_POINT);

            // lastUpdateDate is taken from the server answer, while types and addresses come from
            // the database.
            LoadSpecialPlaceFullResponse stored = new LoadSpecialPlaceFullResponse();
            stored.status = ResponseStatus.OK;
            stored.lastUpdateDate = response.lastUpdateDate;
            Dao<SpecialPlaceType, ?> typeDao = dbManager.getDao(SpecialPlaceType.class);
            stored.types = typeDao.queryForAll();
            stored.addresses = BaseGetAddressListAction.queryStoredAddresses(dbManager,
                    AddressSource.SPECIAL_PLACE, AddressSource.MEETING_POINT);
            return stored;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

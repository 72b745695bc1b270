/*
 * Runs entirely on the device with no REST call. The logger, dbManager and prefs it uses are
 * injected fields, filled by DeleteTrainStationHierarchyAction_Metacode.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import android.content.SharedPreferences;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.actions.address.BaseGetAddressListAction;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.sql.SQLException;

/**
 * Removes the stored train stations with their meeting points, so the next load fetches the whole
 * hierarchy again.
 */
public class DeleteTrainStationHierarchyAction extends Action<Void> {

    @Log("DeleteTrainStationHierarchyAction")
    protected Logger logger;
    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    protected Void execute() {
        logger.d("deleting train station hierarchy");
        try {
            BaseGetAddressListAction.deleteStoredAddresses(dbManager,
                    AddressSource.TRAIN, AddressSource.TRAIN_MEETING_POINT);
        } catch (SQLException e) {
            // A database failure is rethrown unchecked before the next line runs, so the timestamp
            // is removed only after both address sources were deleted.
            throw new RuntimeException(e);
        }
        // Once the key is gone, prefs.getLong falls back to its default, which the train station
        // actions pass as 0 and treat as "no hierarchy stored".
        prefs.edit().remove("TRAIN_STATION_LAST_UPDATE_DATE").apply();
        return null;
    }
}

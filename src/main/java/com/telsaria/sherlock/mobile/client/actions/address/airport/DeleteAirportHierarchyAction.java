/*
 * Deletes the stored rows of the three airport sources through the shared base helper, then drops
 * the saved update date, so the next hierarchy request carries no date.
 */
package com.telsaria.sherlock.mobile.client.actions.address.airport;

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
 * Removes the stored airports with their terminals and meeting points, so the next load fetches
 * the whole hierarchy again.
 */
public class DeleteAirportHierarchyAction extends Action<Void> {

    @Log("DeleteAirportHierarchyAction")
    protected Logger logger;
    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    protected Void execute() {
        logger.d("deleting airport hierarchy");
        try {
            // Rows used as stop addresses are not deleted, because the base query leaves them out.
            BaseGetAddressListAction.deleteStoredAddresses(dbManager,
                    AddressSource.AIRPORT, AddressSource.AIRPORT_TERMINAL, AddressSource.AIRPORT_MEETING_POINT);
        } catch (SQLException e) {
            // An SQL failure surfaces unchecked, and the date key is then kept.
            throw new RuntimeException(e);
        }
        // The key must be the one LoadAirportHierarchyAction uses; it is removed only after the
        // rows, so a failed delete never leaves stale rows without a date.
        prefs.edit().remove("AIRPORT_LAST_UPDATE_DATE").apply();
        return null;
    }
}

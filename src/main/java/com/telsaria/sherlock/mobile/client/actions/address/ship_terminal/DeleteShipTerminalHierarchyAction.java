/*
 * Works only on local data: it deletes the stored SHIP_TERMINAL and BERTH addresses, then removes
 * SHIP_TERMINAL_LAST_UPDATE_DATE. With that key gone, GetShipTerminalListAction and
 * LoadBerthListAction read a date of 0, and the hierarchy request is built from the same missing
 * key.
 */
package com.telsaria.sherlock.mobile.client.actions.address.ship_terminal;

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
 * Removes the stored ship terminals with their berths, so the next load fetches the whole
 * hierarchy again.
 */
public class DeleteShipTerminalHierarchyAction extends Action<Void> {

    @Log("DeleteShipTerminalHierarchyAction")
    protected Logger logger;
    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    protected Void execute() {
        logger.d("deleting ship terminal hierarchy");
        try {
            // Both address sources are cleared in one call, so berths are not left behind without
            // their terminals.
            BaseGetAddressListAction.deleteStoredAddresses(dbManager, AddressSource.SHIP_TERMINAL, AddressSource.BERTH);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Removed only after the delete succeeded; an SQLException leaves the date in place. apply
        // saves the change to disk in the background and does not wait for it.
        prefs.edit().remove("SHIP_TERMINAL_LAST_UPDATE_DATE").apply();
        return null;
    }
}

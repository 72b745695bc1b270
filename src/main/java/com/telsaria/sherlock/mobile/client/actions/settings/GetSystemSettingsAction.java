/*
 * Reads the locally stored system settings record, together with its related rows, inside a
 * transaction. Returns null when no record is stored.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.j256.ormlite.stmt.QueryBuilder;

import org.brooth.jeta.inject.Inject;

import java.sql.SQLException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class GetSystemSettingsAction extends Action<SystemSettings> {

    @Inject
    protected DbManager dbManager;

    @Override
    protected SystemSettings execute() {
        final AtomicReference<SystemSettings> systemSettingsRef = new AtomicReference<>(null);
        try {
            dbManager.callInTransaction(() -> {
                QueryBuilder<SystemSettings, UUID> systemSettingsBuilder = dbManager.getDao(SystemSettings.class)
                        .queryBuilder()
                        .selectColumns("ID");
                SystemSettings systemSettings = systemSettingsBuilder.queryForFirst();

                if (systemSettings != null) {
                    // cascadeQuery loads the full record and its related rows by that id.
                    systemSettingsRef.set(dbManager.cascadeQuery(SystemSettings.class, systemSettings.id));
                }
                return null;
            });
        } catch (SQLException e) {
            // SQL errors are rethrown as unchecked exceptions.
            throw new RuntimeException(e);
        }
        return systemSettingsRef.get();
    }
}

/*
 * Clears both preference stores with synchronous commits, then runs DropDatabaseAction in the same
 * thread through the shared executor. Last, it deletes everything inside the cache folder
 * recursively but keeps the folder itself. A file that cannot be deleted is logged and skipped.
 */
package com.telsaria.china.actions.sys;

import android.app.Application;
import android.content.SharedPreferences;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;

import org.brooth.jeta.inject.Inject;

import java.io.File;

/**
 * Resets the application's data: both preference stores, the database and the cache folder.
 */
public class ClearDataAction extends Action<Void> {

    protected Logger logger;
    @Inject
    protected Application application;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    @Override
    protected Void execute() {
        logger.i("clear data");
        // commit rather than apply makes the stores empty on disk before the next step runs.
        prefs.edit().clear().commit();
        encryptedPrefsProvider.getPrefs().edit().clear().commit();
        executeAction(new DropDatabaseAction());
        deleteContent(application.getCacheDir());
        return null;
    }

    private void deleteContent(File folder) {
        // listFiles gives null for a missing or unreadable folder, which quietly ends that branch.
        File[] files = folder != null ? folder.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Recursing first empties a directory, because File.delete removes a directory only
            // when it is empty.
            if (file.isDirectory()) {
                deleteContent(file);
            }
            if (!file.delete()) {
                logger.w("can't delete %s", file);
            }
        }
    }
}

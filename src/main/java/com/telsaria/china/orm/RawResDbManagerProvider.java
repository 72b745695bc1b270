package com.telsaria.china.orm;

import android.app.Application;

import com.google.common.io.ByteStreams;
import com.telsaria.china.meta.MetaHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts a prepared database, shipped as a raw resource, in place before a DbManager opens it. An
 * existing database file is kept.
 */
public abstract class RawResDbManagerProvider<D extends DbManager> {

    protected Application application;

    private final int rawResId;
    private final String databaseName;

    public RawResDbManagerProvider(int rawResId, String databaseName) {
        MetaHelper.inject(this);
        this.rawResId = rawResId;
        this.databaseName = databaseName;
    }

    /**
     * Builds the manager for the installed database.
     */
    protected abstract D createDbManager(String databaseName);

    public D get() {
        install();
        return createDbManager(databaseName);
    }

    protected void install() {
        File database = application.getDatabasePath(databaseName);
        if (database.exists()) {
            return;
        }
        File folder = database.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            throw new IllegalStateException("can't create folder " + folder);
        }

        InputStream in = application.getResources().openRawResource(rawResId);
        try {
            OutputStream out = new FileOutputStream(database);
            try {
                ByteStreams.copy(in, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            database.delete();
            throw new IllegalStateException("can't install database " + databaseName, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Gives DownloadFileAction a logger named "DownloadFileAction"; only the logger is set here.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Sets the logger of DownloadFileAction.
 */
public class DownloadFileAction_Metacode implements Metacode<DownloadFileAction>, LogMetacode<DownloadFileAction> {

    @Override
    public Class<DownloadFileAction> getMasterClass() {
        return DownloadFileAction.class;
    }

    /**
     * The named logger is cast to Logger, so the provider must hand out Logger instances.
     */
    @Override
    public void applyLogger(DownloadFileAction master, NamedLoggerProvider<?> namedLoggerProvider) {
        // logger 'DownloadFileAction' for type com.telsaria.china.log.Logger
        master.logger = ((Logger)namedLoggerProvider.get("DownloadFileAction"));
    }
}

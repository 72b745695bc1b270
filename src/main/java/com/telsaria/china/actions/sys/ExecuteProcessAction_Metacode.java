/*
 * Gives ExecuteProcessAction a logger named "ExecuteProcessAction"; only the logger is set here.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Sets the logger of ExecuteProcessAction.
 */
public class ExecuteProcessAction_Metacode implements Metacode<ExecuteProcessAction>, LogMetacode<ExecuteProcessAction> {

    @Override
    public Class<ExecuteProcessAction> getMasterClass() {
        return ExecuteProcessAction.class;
    }

    /**
     * The named logger is cast to Logger, so the provider must hand out Logger instances.
     */
    @Override
    public void applyLogger(ExecuteProcessAction master, NamedLoggerProvider<?> namedLoggerProvider) {
        // logger 'ExecuteProcessAction' for type com.telsaria.china.log.Logger
        master.logger = ((Logger)namedLoggerProvider.get("ExecuteProcessAction"));
    }
}

/*
 * Wires dependencies into a ReadLog4jLogsAction instance: applyLogger sets its logger from a named
 * provider, and inject fills its time provider and preferences from the scope. inject only acts
 * when the scope is a ChinaAppScope; any other scope leaves those fields as they were.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ReadLog4jLogsAction_Metacode implements Metacode<ReadLog4jLogsAction>, LogMetacode<ReadLog4jLogsAction>, InjectMetacode<ReadLog4jLogsAction> {

    @Override
    public Class<ReadLog4jLogsAction> getMasterClass() {
        return ReadLog4jLogsAction.class;
    }

    /**
     * The provider's result is cast to Logger, so it must return that type for the name
     * "ReadLog4jLogsAction" or a ClassCastException is thrown.
     */
    @Override
    public void applyLogger(ReadLog4jLogsAction master, NamedLoggerProvider<?> namedLoggerProvider) {
        // logger 'ReadLog4jLogsAction' for type com.telsaria.china.log.Logger
        master.logger = ((Logger)namedLoggerProvider.get("ReadLog4jLogsAction"));
    }

    /**
     * Nothing static is injected, so this is a no-op.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {    }

    @Override
    public void inject(MetaScope<?> scope, ReadLog4jLogsAction master) {
        // instanceof for this scope type 'com.telsaria.china.meta.ChinaAppScope'
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast assumes any scope that passes the assignability check is this
            // implementation class; another implementation would throw ClassCastException here.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> typedScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // injections for this scope type 'com.telsaria.china.meta.ChinaAppScope'
            // com.telsaria.china.app.TimeProvider field injection in injectable class ReadLog4jLogsAction
            master.timeProvider = typedScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            // android.content.SharedPreferences field injection in injectable class ReadLog4jLogsAction
            master.prefs = typedScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}

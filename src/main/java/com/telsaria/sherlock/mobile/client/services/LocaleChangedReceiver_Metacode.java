/*
 * Connects LocaleChangedReceiver to the logging and injection libraries. applyLogger sets its
 * logger from a named provider, and inject fills its preferences and action executor from an
 * application scope. The receiver's constructor triggers both through MetaHelper. injectStatic has
 * nothing to do because no static fields are injected.
 */
package com.telsaria.sherlock.mobile.client.services;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.services.LocaleChangedReceiver}
 *
 */
public class LocaleChangedReceiver_Metacode implements Metacode<LocaleChangedReceiver>, LogMetacode<LocaleChangedReceiver>, InjectMetacode<LocaleChangedReceiver> {
    // metaclass adapter

    public LocaleChangedReceiver_Metacode() {
        super();
    }

    @Override
    public Class<LocaleChangedReceiver> getMasterClass() {
        return LocaleChangedReceiver.class;
    }

    // log logger

    @Override
    public void applyLogger(final LocaleChangedReceiver master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after the receiver's simple class name, and the provider's result is
        // cast to the app's Logger type.
        master.logger = (Logger) loggerProvider.get("LocaleChangedReceiver");
    }

    // inject #prefs, #actionExecutor

    @Override
    public void inject(final MetaScope<?> metaScope, final LocaleChangedReceiver master) {
        // Fields are filled only for an application scope; for any other scope they keep their
        // current values.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            // capture #actionExecutor
            master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}

/*
 * Wires a SecurityRestAction for the Jeta framework. It names the class it serves and sets the
 * action's logger from the provider under the fixed name "SecurityRestAction". It fills prefs, app
 * and rest from the app-wide scope's producers. Injection runs only when the scope can be treated
 * as ChinaAppScope. There is nothing static to inject.
 */
package com.telsaria.sherlock.mobile.client.actions;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class SecurityRestAction_Metacode implements Metacode<SecurityRestAction>, LogMetacode<SecurityRestAction>, InjectMetacode<SecurityRestAction> {
    @Override
    public Class<SecurityRestAction> getMasterClass() {
        return SecurityRestAction.class;
    }

    @Override
    public void applyLogger(final SecurityRestAction master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("SecurityRestAction");
    }

    @Override
    public void inject(final MetaScope<?> _scope, final SecurityRestAction master) {
        // This check guards the cast below. For any other scope, prefs, app and rest are not
        // assigned here.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.prefs = ((android.content.SharedPreferences) scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance());
            master.app = ((android.app.Application) scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance());
            master.rest = ((com.telsaria.china.rest.RestManager) scope__.com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}

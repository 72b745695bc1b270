/*
 * Wires a ClientRestAction for the Jeta framework. It reports which class it serves and gives the
 * action a logger looked up under the fixed name "ClientRestAction". It then fills the action's
 * prefs, encryptedPrefsProvider and bus fields from the producers of the app-wide scope. Injection
 * happens only when the given scope can be treated as ChinaAppScope. The action has no static
 * members, so injectStatic does nothing.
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

public class ClientRestAction_Metacode implements Metacode<ClientRestAction>, LogMetacode<ClientRestAction>, InjectMetacode<ClientRestAction> {
    @Override
    public Class<ClientRestAction> getMasterClass() {
        return ClientRestAction.class;
    }

    @Override
    public void applyLogger(final ClientRestAction master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("ClientRestAction");
    }

    @Override
    public void inject(final MetaScope<?> _scope, final ClientRestAction master) {
        // The cast on the next line relies on this check. With any other scope, all three fields
        // are left as this method found them.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            // Each value comes from the scope's own producer for that type, read through
            // getInstance().
            master.prefs = ((android.content.SharedPreferences) scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance());
            master.encryptedPrefsProvider = ((com.telsaria.china.prefs.EncryptedSharedPreferencesProvider) scope__.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance());
            master.bus = ((com.telsaria.china.events.EventBus) scope__.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}

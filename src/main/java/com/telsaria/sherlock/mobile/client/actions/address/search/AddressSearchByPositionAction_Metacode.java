/*
 * Gives an AddressSearchByPositionAction its named logger through applyLogger and its shared
 * preferences from a ChinaAppScope through inject. These are the two fields execute reads: the
 * logger when no address is found, the preferences for the search distance.
 */
package com.telsaria.sherlock.mobile.client.actions.address.search;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies AddressSearchByPositionAction with its logger and the preferences of a ChinaAppScope.
 */
public class AddressSearchByPositionAction_Metacode implements Metacode<AddressSearchByPositionAction>,
        LogMetacode<AddressSearchByPositionAction>, InjectMetacode<AddressSearchByPositionAction> {
    @Override
    public Class<AddressSearchByPositionAction> getMasterClass() {
        return AddressSearchByPositionAction.class;
    }

    @Override
    public void applyLogger(final AddressSearchByPositionAction master, final NamedLoggerProvider<?> loggerProvider) {
        // The logger is looked up by the action's simple class name and cast to the field's Logger
        // type.
        master.logger = (Logger) loggerProvider.get("AddressSearchByPositionAction");
    }

    @Override
    public void inject(final MetaScope<?> appScope, final AddressSearchByPositionAction master) {
        // Only a scope assignable to ChinaAppScope supplies the preferences; otherwise the field
        // is not set, although execute reads it on every request.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}

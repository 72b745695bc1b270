/*
 * Fills a MetaHelper from the app-wide scope with the event bus and a logger factory.
 */
package com.telsaria.china.meta;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class MetaHelper_Metacode implements Metacode<MetaHelper>, InjectMetacode<MetaHelper> {

    @Override
    public Class<MetaHelper> getMasterClass() {
        return MetaHelper.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final MetaHelper master) {

        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl s_ = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.bus = s_.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
            // No logger is fetched here; each get() asks the scope's logger producer again, so
            // that producer decides whether callers share an instance. The factory keeps the
            // captured scope wrapper alive for as long as it is held.
            master.loggerFactory = new Provider<Logger>() {
                @Override
                public Logger get() {
                    return s_.com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }
}

/*
 * Sets a Log4jLogger's time provider from the app-wide scope; Log4jLogger's constructor calls this
 * before any message is formatted.
 */
package com.telsaria.china.log;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class Log4jLogger_Metacode implements Metacode<com.telsaria.china.log.Log4jLogger>, InjectMetacode<com.telsaria.china.log.Log4jLogger> {

    @Override
    public Class<com.telsaria.china.log.Log4jLogger> getMasterClass() {
        return com.telsaria.china.log.Log4jLogger.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final com.telsaria.china.log.Log4jLogger master) {

        // Only the app scope supplies the provider; under any other scope timeProvider stays
        // unset, while getMessage calls it for every message.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl s_ = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.timeProvider = s_.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }
}

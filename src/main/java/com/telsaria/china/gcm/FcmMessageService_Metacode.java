/*
 * Gives FcmMessageService its named logger and its app-scope dependencies, and supplies the
 * producer that builds new service instances for the app scope. The logger is looked up under the
 * fixed name "FcmMessageService". inject copies the JSON manager and shared preferences out of the
 * app scope's producers. The type collection answers one annotation with an empty list.
 */
package com.telsaria.china.gcm;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.collector.TypeCollectorMetacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class FcmMessageService_Metacode implements
        Metacode<FcmMessageService>,
        LogMetacode<FcmMessageService>,
        TypeCollectorMetacode,
        InjectMetacode<FcmMessageService>{

    @Override
    public Class<FcmMessageService> getMasterClass() {
        return FcmMessageService.class;
    }

    @Override
    public void applyLogger(final FcmMessageService master, final NamedLoggerProvider<?> provider) {
        // The cast assumes the provider returns the app's own Logger type; any other type throws
        // ClassCastException here.
        master.logger = (Logger) provider.get("FcmMessageService");
    }

    @Override
    public List<Class<?>> getTypeCollection(Class<? extends Annotation> annotation) {
        // Only GcmMessageTypeEnum is answered, and with an empty list; every other annotation gets
        // null, so callers must handle both.
        if (annotation == GcmMessageTypeEnum.class) {
                    return new ArrayList<Class<?>>(0);
        }
        return null;
    }

    @Override
    public void inject(final MetaScope<?> scope, final FcmMessageService master) {

        // Fields are set only under the app scope, and the cast below depends on this check; any
        // other scope leaves both fields as they were.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl s_ = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.jsonManager = s_.com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = s_.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    /**
     * The scope passed in is stored, but getInstance never reads it and returns a new service on
     * each call, so two calls never share an instance.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_gcm_FcmMessageService_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends FcmMessageService> getEntityClass() {
            return FcmMessageService.class;
        }

        @Override
        public FcmMessageService getInstance() {
            return new FcmMessageService();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }

}

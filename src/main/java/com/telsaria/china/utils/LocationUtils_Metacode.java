/*
 * Jeta metacode for LocationUtils. It names the master class, gives the instance a logger named
 * "LocationUtils" and fills its four dependency fields from a ChinaAppScope. Its producer keeps
 * one lazily built instance.
 */
package com.telsaria.china.utils;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LocationUtils_Metacode implements Metacode<LocationUtils>, LogMetacode<LocationUtils>, InjectMetacode<LocationUtils> {
    @Override
    public Class<LocationUtils> getMasterClass() {
        return LocationUtils.class;
    }

    @Override
    public void applyLogger(LocationUtils __master, NamedLoggerProvider<?> loggerProvider) {
        __master.logger = (Logger) loggerProvider.get("LocationUtils");
    }

    @Override
    public void inject(final MetaScope<?> metascope, final LocationUtils __master) {
        // Fields are set only when the scope is assignable to ChinaAppScope. Otherwise they stay
        // null, and a LocationUtils relying on them fails at prefs.getInt with
        // NullPointerException.
        if (metascope.isAssignable(ChinaAppScope.class)) metascope:
        {
            // The cast requires the scope object to be this MetaScopeImpl type; any other
            // implementation throws ClassCastException.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> metascopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metascope;
            __master.currentPositionProvider = metascopeImpl.com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer().getInstance();
            __master.locationManager = metascopeImpl.android_location_LocationManager_ChinaAppScope_MetaProducer().getInstance();
            __master.prefs = metascopeImpl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            __master.app = metascopeImpl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * LocationUtils has no static fields to inject.
     */
    public void injectStatic(final MetaScope<?> metascope) {

    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_utils_LocationUtils_MetaProducer {
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        private volatile LocationUtils instance;

        @Override
        public Class<? extends LocationUtils> getEntityClass() {
            return LocationUtils.class;
        }

        /**
         * Double-checked locking on a volatile field lets concurrent first callers share one
         * LocationUtils. Only the first call runs its constructor, which registers the GNSS
         * callback.
         */
        public LocationUtils getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new LocationUtils();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}

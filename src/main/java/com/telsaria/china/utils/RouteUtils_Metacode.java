/*
 * Jeta metacode for RouteUtils. Given a ChinaAppScope, it sets the executor and resources fields
 * and a MetaFactory that delegates to the scope's GetMapRouteAction producer. Its producer keeps
 * one lazily built RouteUtils.
 */
package com.telsaria.china.utils;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.map.GetMapRouteAction;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RouteUtils_Metacode implements Metacode<RouteUtils>, InjectMetacode<RouteUtils> {
    @Override
    public Class<RouteUtils> getMasterClass() {
        return RouteUtils.class;
    }

    @Override
    public void inject(final MetaScope<?> metascope, final RouteUtils __master) {
        // Outside a ChinaAppScope nothing is set, and a RouteUtils relying on these fields fails
        // at resources.getString.
        if (metascope.isAssignable(ChinaAppScope.class)) metascope:
        {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> metascopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metascope;
            __master.executor = metascopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            // The factory keeps metascopeImpl and passes both leg points to the producer on every
            // call, so route actions are obtained per request rather than at injection time.
            __master.meta = new RouteUtils.MetaFactory() {
                @Override
                public GetMapRouteAction getMapRouteAction(final LatLng beginPoint, final LatLng endPoint) {
                    return metascopeImpl.com_telsaria_china_actions_map_GetMapRouteAction_ChinaAppScope_MetaProducer().getInstance(beginPoint, endPoint);
                }
            };
            __master.resources = metascopeImpl.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(final MetaScope<?> metascope) {

    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_utils_RouteUtils_MetaProducer {
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        private volatile RouteUtils instance;

        @Override
        public Class<? extends RouteUtils> getEntityClass() {
            return RouteUtils.class;
        }

        /**
         * Double-checked locking on a volatile field gives one shared instance. The first call
         * constructs RouteUtils, which also replaces the static CONFIDENCE_R.
         */
        public RouteUtils getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new RouteUtils();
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

/*
 * Lets ChinaAppScope produce GetMapRouteAction instances. The producer takes the two endpoints and
 * builds a new action on every call, with nothing cached between calls.
 */
package com.telsaria.china.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.china.actions.map.GetMapRouteAction}
 *
 */
public class GetMapRouteAction_Metacode implements Metacode<GetMapRouteAction> {
    // metaclass adapter

    public GetMapRouteAction_Metacode() {
        super();
    }

    @Override
    public Class<GetMapRouteAction> getMasterClass() {
        return GetMapRouteAction.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer {
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends GetMapRouteAction> getEntityClass() {
            return GetMapRouteAction.class;
        }

        @Override
        public GetMapRouteAction getInstance(LatLng from, LatLng to) {
            // A fresh action is needed per call because from and to differ per request; the Action
            // constructor does its own injection and logger setup.
            return new GetMapRouteAction(from, to);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

    }

}

/*
 * Fills the action executor field of a BookingDetailsSubscriptionService from an application
 * scope. getMasterClass names the class it serves, and injectStatic does nothing because there are
 * no static fields to fill.
 */
package com.telsaria.sherlock.mobile.client.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BookingDetailsSubscriptionService_Metacode implements Metacode<BookingDetailsSubscriptionService>, InjectMetacode<BookingDetailsSubscriptionService> {

    @Override
    public Class<BookingDetailsSubscriptionService> getMasterClass() {
        return BookingDetailsSubscriptionService.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final BookingDetailsSubscriptionService master) {
        // Any other scope leaves the field as it was, so the service then gets no executor from
        // here.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> childScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = childScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}

/*
 * Jeta injection metacode for ConfirmSurveyAction. getMasterClass names the class it serves, and
 * inject fills the action's dbManager with the DbManager that the application scope produces. It
 * does that only when the scope passed in is assignable to ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.actions.rate;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires ConfirmSurveyAction for jeta, supplying dbManager from the application scope.
 */
public class ConfirmSurveyAction_Metacode implements Metacode<ConfirmSurveyAction>, InjectMetacode<ConfirmSurveyAction> {
    @Override
    public Class<ConfirmSurveyAction> getMasterClass() {
        return ConfirmSurveyAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final ConfirmSurveyAction master) {
        // For any other scope dbManager is left as it was.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    /**
     * ConfirmSurveyAction has no static fields to fill, so this does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}

/*
 * Jeta injection for LoadTrainStationMPsListAction. When the scope is a ChinaAppScope, it takes
 * the SharedPreferences and DbManager instances from that scope's producers and sets them on the
 * action. No logger is applied.
 */
package com.telsaria.sherlock.mobile.client.actions.address.train_station;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the preferences and database manager of LoadTrainStationMPsListAction from a
 * ChinaAppScope.
 */
public class LoadTrainStationMPsListAction_Metacode implements Metacode<LoadTrainStationMPsListAction>,
        InjectMetacode<LoadTrainStationMPsListAction> {
    @Override
    public Class<LoadTrainStationMPsListAction> getMasterClass() {
        return LoadTrainStationMPsListAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final LoadTrainStationMPsListAction master) {
        // With any other scope both fields stay unset, even though execute reads dbManager on
        // every run.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The action has no static fields to fill.
     */
    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}

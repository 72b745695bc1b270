/*
 * Supplies HistoryActionMenuFragment with its logger, its injected dependencies and a static
 * provider. inject reads from up to two scopes independently. A ChinaAppScope contributes the
 * preferences and an action executor, and a ClientAppScope contributes Class objects for five
 * activities. A scope assignable to both fills all seven fields. The producer creates plain
 * fragment instances with none of these fields set.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

public class HistoryActionMenuFragment_Metacode implements org.brooth.jeta.Metacode<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment>, org.brooth.jeta.inject.InjectMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment> {

  @Override
  public Class<HistoryActionMenuFragment> getMasterClass() {
    return HistoryActionMenuFragment.class;
  }

  @Override
  public void applyLogger(HistoryActionMenuFragment master, org.brooth.jeta.log.NamedLoggerProvider<?> loggerProvider) {
    // The logger is looked up by the fixed name "HistoryActionMenuFragment" and cast to the app's
    // Logger type, so the provider must return that type for this name.
    master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("HistoryActionMenuFragment");
  }

  @Override
  public void inject(org.brooth.jeta.inject.MetaScope<?> scope, final HistoryActionMenuFragment master) {
    if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) {
      final com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl s = (com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl) scope;
      master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      master.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
    // This check is not an else branch, so it runs whether or not the ChinaAppScope block ran.
    if (scope.isAssignable(ClientAppScope.class)) {
      final com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl s = (com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl) scope;
      // Only getEntityClass is called, so these fields hold Class objects, not activity instances.
      master.trainStationDetailsActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.bookingDetailsActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.flightDetailsActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.shipTerminalDetailsActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.baseActionActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }

  @Override
  public void injectStatic(org.brooth.jeta.inject.MetaScope<?> scope) {
    if (scope.isAssignable(ClientAppScope.class)) {
      final com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl s = (com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl) scope;
      // The anonymous provider captures the scope s, so each get() goes back to that scope's
      // producer and returns whatever getInstance yields at that moment.
      HistoryActionMenuFragment.provider = new org.brooth.jeta.Provider<HistoryActionMenuFragment>() {
        @Override
        public HistoryActionMenuFragment get() {
          return s.com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_ClientAppScope_MetaProducer().getInstance();
        }
      };
    }
  }

  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer {

    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope __scope__) {
      this.__scope__ = __scope__;
    }

    @Override
    public Class<? extends HistoryActionMenuFragment> getEntityClass() {
      return HistoryActionMenuFragment.class;
    }

    @Override
    public HistoryActionMenuFragment getInstance() {
      // A new fragment per call, with its logger and injected fields left unset.
      HistoryActionMenuFragment instance = new HistoryActionMenuFragment();
      return instance;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }
}

/*
 * Prepares a SearchAddressOnMapActivity: it gives the activity a named logger, binds its toolbar
 * from the shared toolbar id, and, when the scope is a ClientAppScope, injects the Class objects
 * of three details activities. The inject step writes classes, not instances, so the activity can
 * later target those screens by type. MetaProducerImpl lets the ClientAppScope supply this
 * activity's class, or a new instance on each getInstance call.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class SearchAddressOnMapActivity_Metacode
    implements Metacode<SearchAddressOnMapActivity>, LogMetacode<SearchAddressOnMapActivity>,
        FindViewMetacode<SearchAddressOnMapActivity>, InjectMetacode<SearchAddressOnMapActivity> {

  public Class<SearchAddressOnMapActivity> getMasterClass() {
    return SearchAddressOnMapActivity.class;
  }

  public void applyLogger(SearchAddressOnMapActivity master, NamedLoggerProvider<?> loggerProvider) {
    // The provider must return a Logger for the name "SearchAddressOnMapActivity", or the cast
    // fails.
    master.logger = (Logger)loggerProvider.get("SearchAddressOnMapActivity");
  }

  /**
   * Searches from the window's decor view, so the toolbar is found wherever it sits in the window.
   */
  public void applyFindViews(SearchAddressOnMapActivity master, Activity root) {
    applyFindViews(master, root.getWindow().getDecorView());
  }

  public void applyFindViews(SearchAddressOnMapActivity master, View root) {
    // Only the toolbar is bound. If the layout lacks R.id.toolbar, findViewById returns null and
    // the field is set to null.
    master.toolbarView = (ToolbarView)root.findViewById(R.id.toolbar);
  }

  /**
   * For any scope that is not assignable to ClientAppScope, all three class fields keep their
   * previous values. Each value comes from that screen's producer through getEntityClass.
   */
  public void inject(final MetaScope<?> __scope, final SearchAddressOnMapActivity master) {
    if (__scope.isAssignable(ClientAppScope.class)) {
      master.flightDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      master.trainStationDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      master.shipTerminalDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
    }
  }

  /**
   * Has no body, so nothing is injected into static fields.
   */
  public void injectStatic(final MetaScope<?> __scope) {

  }

  /**
   * Each getInstance call builds a new activity, and isImplemented always reports true.
   */
  @SuppressWarnings("unchecked")
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_MetaProducer {
    /**
     * Stores the constructor's scope; no method shown here reads it.
     */
    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope __scope__) {
      this.__scope__ = __scope__;
    }

    public Class<? extends SearchAddressOnMapActivity> getEntityClass() {
      return SearchAddressOnMapActivity.class;
    }

    public SearchAddressOnMapActivity getInstance() {
      return new SearchAddressOnMapActivity();
    }

    public boolean isImplemented() {
      return true;
    }
  }

}

/*
 * Fills a SelectAddressActivity's dependencies without binding any views. It names the activity's
 * logger and injects from up to two scopes, each checked on its own. A ChinaAppScope supplies
 * shared preferences, a time provider and an action executor as objects. A ClientAppScope supplies
 * location utilities and six screen classes, one of them SelectAddressActivity itself.
 * MetaProducerImpl is how the ClientAppScope hands out this activity's class or a new instance.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class SelectAddressActivity_Metacode
    implements Metacode<SelectAddressActivity>, LogMetacode<SelectAddressActivity>,
        InjectMetacode<SelectAddressActivity> {

  public Class<SelectAddressActivity> getMasterClass() {
    return SelectAddressActivity.class;
  }

  public void applyLogger(SelectAddressActivity master, NamedLoggerProvider<?> loggerProvider) {
    // The cast needs the provider to return a Logger for the name "SelectAddressActivity".
    master.logger = (Logger)loggerProvider.get("SelectAddressActivity");
  }

  /**
   * The two checks are independent: a scope assignable to both types fills every field, and a
   * scope assignable to neither fills none.
   */
  public void inject(final MetaScope<?> __scope, final SelectAddressActivity master) {
    if (__scope.isAssignable(ChinaAppScope.class)) {
      // These three fields receive objects from getInstance, unlike the screen fields below, which
      // receive Class values.
      master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .android_content_SharedPreferences_ChinaAppScope_MetaProducer()
          .getInstance();
      master.timeProvider = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer()
          .getInstance();
      master.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer()
          .getInstance();
    }
    if (__scope.isAssignable(ClientAppScope.class)) {
      // locationUtils is the only ClientAppScope field filled with an object rather than a class.
      master.locationUtils = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_ClientAppScope_MetaProducer()
          .getInstance();
      master.flightDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      master.bookingDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      // This comes from the same producer that MetaProducerImpl below implements, so the activity
      // receives its own class.
      master.selectAddressActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      master.shipTerminalDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      master.trainStationDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      master.searchAddressOnMapActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
    }
  }

  /**
   * Has no body, so nothing is injected into static fields.
   */
  public void injectStatic(final MetaScope<?> __scope) {

  }

  /**
   * getEntityClass returns the activity class, getInstance builds a new activity on each call, and
   * isImplemented always returns true.
   */
  @SuppressWarnings("unchecked")
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_MetaProducer {
    /**
     * Stores the constructor's scope; no method shown here reads it.
     */
    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope __scope__) {
      this.__scope__ = __scope__;
    }

    public Class<? extends SelectAddressActivity> getEntityClass() {
      return SelectAddressActivity.class;
    }

    public SelectAddressActivity getInstance() {
      return new SelectAddressActivity();
    }

    public boolean isImplemented() {
      return true;
    }
  }

}

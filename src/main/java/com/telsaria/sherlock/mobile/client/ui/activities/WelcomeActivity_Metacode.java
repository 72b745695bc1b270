/*
 * Wires WelcomeActivity's fields for the injection framework. It names the logger, finds
 * baseLayout in the window's decor view, and saves and restores customerType and
 * successRegistration through a Bundle. It fills the executor, the preferences and the target
 * activity classes from whichever app scopes match. A nested producer gives the scope the activity
 * class and new instances.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class WelcomeActivity_Metacode
    implements Metacode<WelcomeActivity>, LogMetacode<WelcomeActivity>,
        FindViewMetacode<WelcomeActivity>, RetainMetacode<WelcomeActivity>,
        InjectMetacode<WelcomeActivity> {

  @Override
  public Class<WelcomeActivity> getMasterClass() {
    return WelcomeActivity.class;
  }

  @Override
  public void applyLogger(WelcomeActivity master, NamedLoggerProvider<?> provider) {
    // The logger is obtained from the provider by the fixed name "WelcomeActivity".
    master.logger = (Logger) provider.get("WelcomeActivity");
  }

  @Override
  public void applyFindViews(WelcomeActivity master, Activity activity) {
    // Searches the whole decor view, so baseLayout stays null unless a layout containing that id
    // is already in the window when this runs.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(WelcomeActivity master, View parent) {
    master.baseLayout = (FrameLayout) parent.findViewById(R.id.welcomeActivity_baseLayout);
  }

  @Override
  public void applySaveRetains(WelcomeActivity master, Bundle outState) {
    // Keys are prefixed with the class name so they do not clash with other entries in the same
    // state bundle. A null customerType is stored as null.
    outState.putSerializable("WelcomeActivity_customerType", master.customerType);
    outState.putBoolean("WelcomeActivity_successRegistration", master.successRegistration);
  }

  @Override
  public void applyRestoreRetains(WelcomeActivity master, Bundle savedInstanceState) {
    master.customerType = (CustomerType)savedInstanceState.getSerializable("WelcomeActivity_customerType");
    // getBoolean returns false when the key is absent.
    master.successRegistration = savedInstanceState.getBoolean("WelcomeActivity_successRegistration");
  }

  @Override
  public void inject(final MetaScope<?> scope, final WelcomeActivity master) {
    // Each block runs only for a scope assignable to its type and casts it to that scope's
    // implementation. A scope matching neither leaves all these fields null, and one matching both
    // fills them all.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> customScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
      master.actionExecutor = customScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
      master.prefs = customScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }

    if (scope.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> customScope = (ClientAppScope_Metacode.MetaScopeImpl<?>)scope;
      // Activities are started by class, so these producers supply classes through getEntityClass
      // rather than instances.
      master.loginIndividualActivityClass = customScope.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.baseActionActivityClass = customScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.successRegistrationActivityClass = customScope.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.loginCorporateActivityClass = customScope.com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.mainActivityClass = customScope.com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }

  @Override
  public void injectStatic(final MetaScope<?> scope) {
  }

  /**
   * Produces WelcomeActivity for the client scope: getEntityClass returns this exact class, and
   * each getInstance call constructs a new, separate activity object.
   */
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer {

    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope scope) {
      this.__scope__ = scope;
    }

    @Override
    public Class<? extends WelcomeActivity> getEntityClass() {
      return WelcomeActivity.class;
    }

    @Override
    public WelcomeActivity getInstance() {
      return new WelcomeActivity();
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }
}

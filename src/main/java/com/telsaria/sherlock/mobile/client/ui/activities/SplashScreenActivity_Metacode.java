/*
 * Prepares a SplashScreenActivity: it names its logger and injects shared preferences from a
 * ChinaAppScope and the main and welcome activity classes from a ClientAppScope. Each scope check
 * is independent, so a scope matching only one type leaves the other group of fields unchanged.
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

public class SplashScreenActivity_Metacode
    implements Metacode<SplashScreenActivity>, LogMetacode<SplashScreenActivity>,
        InjectMetacode<SplashScreenActivity> {

  public Class<SplashScreenActivity> getMasterClass() {
    return SplashScreenActivity.class;
  }

  public void applyLogger(SplashScreenActivity master, NamedLoggerProvider<?> loggerProvider) {
    // The provider must return a Logger for the name "SplashScreenActivity".
    master.logger = (Logger)loggerProvider.get("SplashScreenActivity");
  }

  public void inject(final MetaScope<?> __scope, final SplashScreenActivity master) {
    if (__scope.isAssignable(ChinaAppScope.class)) {
      master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .android_content_SharedPreferences_ChinaAppScope_MetaProducer()
          .getInstance();
    }
    if (__scope.isAssignable(ClientAppScope.class)) {
      // Both screen fields receive Class values through getEntityClass, not activity instances.
      master.mainActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
      master.welcomeActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
    }
  }

  /**
   * Has no body, so nothing is injected into static fields.
   */
  public void injectStatic(final MetaScope<?> __scope) {

  }

}

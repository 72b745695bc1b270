/*
 * Fills the static fields of PermissionsUtils: prefs comes from a ChinaAppScope and the permission
 * activity class from a ClientAppScope, each only when the scope is assignable to that type.
 * Instance injection does nothing, because PermissionsUtils has no injected instance fields.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class PermissionsUtils_Metacode implements Metacode<PermissionsUtils>, InjectMetacode<PermissionsUtils> {
  public Class<PermissionsUtils> getMasterClass() {
    return PermissionsUtils.class;
  }

  public void injectStatic(final MetaScope<?> __scope__) {
    if(__scope__.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> __scopeImpl__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope__;
      PermissionsUtils.prefs = __scopeImpl__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
    if(__scope__.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> __scopeImpl__ = (ClientAppScope_Metacode.MetaScopeImpl<?>)__scope__;
      // Only the producer's entity class is taken; no activity instance is created here.
      PermissionsUtils.getLocationPermissionsActivityClass = __scopeImpl__.com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }

  /**
   * Empty, since every injected member of PermissionsUtils is static.
   */
  public void inject(final MetaScope<?> __scope__, final PermissionsUtils master) {
  }
}

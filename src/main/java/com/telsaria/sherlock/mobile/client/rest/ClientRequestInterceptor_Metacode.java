/*
 * Fills three instance fields of a ClientRequestInterceptor from a dependency scope: an Android
 * Context, an encrypted-preferences provider and SharedPreferences. Each value comes from the
 * matching producer on the scope implementation.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClientRequestInterceptor_Metacode implements Metacode<ClientRequestInterceptor>, InjectMetacode<ClientRequestInterceptor> {
  @Override
  public Class<ClientRequestInterceptor> getMasterClass() {
    return ClientRequestInterceptor.class;
  }

  @Override
  public void inject(final MetaScope<?> scope, final ClientRequestInterceptor master) {
    // Fields are set only when the scope is assignable to ChinaAppScope; otherwise they are left
    // untouched. The cast on the next line depends on this check.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
      master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
      master.encryptedPrefsProvider = scopeImpl.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
      master.prefs = scopeImpl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(final MetaScope<?> scope) {
  }
}

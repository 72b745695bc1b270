/*
 * Wires dependencies into LocationUtils and supplies instances of it. inject copies the
 * application, logger and shared preferences from a ChinaAppScope into an instance, and
 * MetaProducerImpl gives out one lazily created LocationUtils per producer.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LocationUtils_Metacode implements Metacode<LocationUtils>, InjectMetacode<LocationUtils> {
  public Class<LocationUtils> getMasterClass() {
    return LocationUtils.class;
  }

  public void inject(final MetaScope<?> __scope__, final LocationUtils master) {
    // When the scope is not a ChinaAppScope nothing is injected, and the three fields stay null.
    if(__scope__.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> __scopeImpl__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope__;
      master.app = __scopeImpl__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
      master.logger = __scopeImpl__.com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer().getInstance();
      master.prefs = __scopeImpl__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * Empty because LocationUtils has no injected static fields.
   */
  public void injectStatic(final MetaScope<?> __scope__) {
  }

  @SuppressWarnings("unchecked")
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_MetaProducer {
    public ClientAppScope __scope__;

    private volatile LocationUtils instance;

    public MetaProducerImpl(ClientAppScope __scope__) {
      this.__scope__ = __scope__;
    }

    public Class<? extends LocationUtils> getEntityClass() {
      return LocationUtils.class;
    }

    /**
     * Double-checked creation on the volatile field returns the same instance to every caller of
     * this producer.
     */
    public LocationUtils getInstance() {
      if(instance == null) {
        synchronized(this) {
          if(instance == null) {
            instance = new LocationUtils();
          }
        }
      }
      return instance;
    }

    public boolean isImplemented() {
      return true;
    }
  }
}

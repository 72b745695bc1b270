/*
 * Wires a DeliveryStopContactModalFragment: it binds nine view fields by resource id, saves and
 * restores the fragment's retainContext through a Bundle, fills its prefs from an app scope, and
 * installs a static provider that hands out new fragments. The view binding can only find views
 * once the fragment's layout exists. The restore call only sees what a matching save call wrote
 * under the same key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.delivery;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

public class DeliveryStopContactModalFragment_Metacode implements org.brooth.jeta.Metacode<com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment>, org.brooth.androjeta.ui.FindViewMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment>, org.brooth.androjeta.retain.RetainMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment>, org.brooth.jeta.inject.InjectMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment> {

  @Override
  public Class<DeliveryStopContactModalFragment> getMasterClass() {
    return DeliveryStopContactModalFragment.class;
  }

  @Override
  public void applyFindViews(com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment master, android.app.Activity activity) {
    // The Activity overload searches the whole window's decor view rather than the fragment's own
    // layout, so an id that also appears elsewhere in that window may resolve to that other view.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment master, android.view.View view) {
    // Each lookup returns null when the id is absent from the given view tree, so a layout without
    // one of these ids leaves that field null instead of failing here.
    master.noteEditText = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_noteEditText);
    master.noteImageView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_noteImageView);
    master.phoneEditText = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_phoneEditText);
    master.nameImageView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_nameImageView);
    master.nameEditText = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_nameEditText);
    master.deliverySwitchContainer = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_deliverySwitchContainer);
    master.scrollRoot = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_scrollRoot);
    master.phoneImageView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_phoneImageView);
    master.contactBookImageView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.deliveryStopContactModalFragment_contactBookImageView);
  }

  @Override
  public void applySaveRetains(DeliveryStopContactModalFragment master, Bundle savedInstanceState) {
    // This key is shared with applyRestoreRetains; renaming it on only one side makes the restore
    // read null. putSerializable only accepts a Serializable, so RetainContext has to stay
    // Serializable.
    savedInstanceState.putSerializable("DeliveryStopContactModalFragment_retainContext", master.retainContext);
  }
  
  @Override
  public void applyRestoreRetains(DeliveryStopContactModalFragment master, Bundle savedInstanceState) {
    // If nothing was saved under the key, getSerializable returns null and retainContext is
    // overwritten with null. The cast assumes the stored object is a RetainContext.
    master.retainContext = (com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment.RetainContext) savedInstanceState.getSerializable("DeliveryStopContactModalFragment_retainContext");
  }

  @Override
  public void inject(org.brooth.jeta.inject.MetaScope<?> scope, final DeliveryStopContactModalFragment master) {
    // Injection happens only when the given scope is assignable to ChinaAppScope; any other scope
    // leaves prefs untouched. The cast below then expects the scope object to be
    // ChinaAppScope_Metacode.MetaScopeImpl.
    if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) {
      final com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl s = (com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl) scope;
      master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(org.brooth.jeta.inject.MetaScope<?> scope) {
    if (scope.isAssignable(ClientAppScope.class)) {
      final com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl s = (com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl) scope;
      // The provider resolves nothing when it is installed. Every get() asks the captured scope's
      // producer again, so two calls mean two getInstance calls.
      DeliveryStopContactModalFragment.provider = new org.brooth.jeta.Provider<DeliveryStopContactModalFragment>() {
        @Override
        public DeliveryStopContactModalFragment get() {
          return s.com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_ClientAppScope_MetaProducer().getInstance();
        }
      };
    }
  }

  /**
   * Producer for ClientAppScope whose getInstance builds a new fragment on every call. Fields such
   * as prefs and the bound views are not filled here.
   */
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_MetaProducer {

    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope __scope__) {
      this.__scope__ = __scope__;
    }

    @Override
    public Class<? extends DeliveryStopContactModalFragment> getEntityClass() {
      return DeliveryStopContactModalFragment.class;
    }

    @Override
    public DeliveryStopContactModalFragment getInstance() {
      DeliveryStopContactModalFragment instance = new DeliveryStopContactModalFragment();
      return instance;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }
}

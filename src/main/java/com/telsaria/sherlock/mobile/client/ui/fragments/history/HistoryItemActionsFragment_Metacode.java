/*
 * Connects a HistoryItemActionsFragment to the logging, retain and injection framework through
 * direct writes to its fields. applyLogger names the fragment's logger. applySaveRetains and
 * applyRestoreRetains are a matched pair: they move bookingDetails in and out of a Bundle under
 * one fixed key. inject fills storageBean, but only when the scope is a ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Handles only HistoryItemActionsFragment, which getMasterClass reports to the framework.
 */
public class HistoryItemActionsFragment_Metacode
  implements Metacode<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment>, LogMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment>, RetainMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment>, InjectMetacode<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment>
{
  public Class<com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment> getMasterClass()
  {
    return com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment.class;
  }

  public void applyLogger(com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment master, NamedLoggerProvider<?> provider)
  {
    // The provider's result is cast to Logger, so the provider must hand back that type for this
    // name.
    master.logger = (Logger)provider.get("HistoryItemActionsFragment");
  }

  public void applySaveRetains(com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment master, Bundle bundle)
  {
    // BookingDetails is stored as a Serializable, so it must be serializable. Restoring it later
    // uses this same key.
    bundle.putSerializable("HistoryItemActionsFragment_bookingDetails", master.bookingDetails);
  }

  public void applyRestoreRetains(com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment master, Bundle bundle)
  {
    // The key must match the one used in applySaveRetains. If the bundle has no entry for it,
    // bookingDetails becomes null.
    master.bookingDetails = ((com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails)(bundle.getSerializable("HistoryItemActionsFragment_bookingDetails")));
  }

  public void inject(final MetaScope<?> scope, final com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryItemActionsFragment master)
  {
    // In any other scope storageBean is left untouched. The cast below is only reached once this
    // check passes.
    if (scope.isAssignable(ClientAppScope.class))
    {
      master.storageBean = ((com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * Has no static members to inject, so the body is empty.
   */
  public void injectStatic(final MetaScope<?> scope)
  {
  }
}

/*
 * Sets up a BaseListWithAddButtonModalFragment instance from outside. It assigns the fragment's
 * logger from a named provider, looks up its toolbar and add button by view id, and writes and
 * reads its customerType to and from a Bundle. The Activity overload of applyFindViews searches
 * the window's decor view and hands off to the View overload. Save and restore use the same Bundle
 * key, so a value written by applySaveRetains is read back by applyRestoreRetains.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * @see BaseListWithAddButtonModalFragment
 */
public class BaseListWithAddButtonModalFragment_Metacode implements Metacode<BaseListWithAddButtonModalFragment>,
    LogMetacode<BaseListWithAddButtonModalFragment>, FindViewMetacode<BaseListWithAddButtonModalFragment>,
    RetainMetacode<BaseListWithAddButtonModalFragment> {
  
  @Override
  public Class<BaseListWithAddButtonModalFragment> getMasterClass() {
    return BaseListWithAddButtonModalFragment.class;
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public void applyLogger(BaseListWithAddButtonModalFragment master, NamedLoggerProvider<?> loggerProvider) {
    // The logger is requested under a fixed name string and cast to Logger, so the provider must
    // hand back a Logger for that name.
    master.logger = (Logger) loggerProvider.get("BaseListWithAddButtonModalFragment");
  }
  
  @Override
  public void applyFindViews(BaseListWithAddButtonModalFragment master, Activity source) {
    applyFindViews(master, source.getWindow().getDecorView());
  }
  
  @Override
  public void applyFindViews(BaseListWithAddButtonModalFragment master, View source) {
    // The lookups are cast without null checks, so both ids must exist in the searched hierarchy.
    // A missing view just leaves its field null.
    master.toolbarView = (ToolbarView) source.findViewById(R.id.baseListModalFragment_toolbarView);
    master.addButton = (CustomerTypeButton) source.findViewById(R.id.baseListModalFragment_addButton);
  }
  
  @Override
  public void applySaveRetains(BaseListWithAddButtonModalFragment master, Bundle target) {
    target.putSerializable("BaseListWithAddButtonModalFragment_customerType", master.customerType);
  }
  
  @Override
  public void applyRestoreRetains(BaseListWithAddButtonModalFragment master, Bundle source) {
    // If the key was never saved, getSerializable returns null and customerType becomes null.
    master.customerType = (CustomerType) source.getSerializable("BaseListWithAddButtonModalFragment_customerType");
  }
}

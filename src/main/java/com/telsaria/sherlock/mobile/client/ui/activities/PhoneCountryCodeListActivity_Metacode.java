/*
 * Gives a PhoneCountryCodeListActivity its logger, named after the activity, and binds its search
 * toolbar field to the view with id search_toolbar, searching the whole window.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class PhoneCountryCodeListActivity_Metacode
    implements Metacode<PhoneCountryCodeListActivity>, LogMetacode<PhoneCountryCodeListActivity>,
        FindViewMetacode<PhoneCountryCodeListActivity> {

  public Class<PhoneCountryCodeListActivity> getMasterClass() {
    return PhoneCountryCodeListActivity.class;
  }

  public void applyLogger(PhoneCountryCodeListActivity master, NamedLoggerProvider<?> loggerProvider) {
    // The cast needs the provider to return a Logger for the name "PhoneCountryCodeListActivity".
    master.logger = (Logger)loggerProvider.get("PhoneCountryCodeListActivity");
  }

  /**
   * Uses the decor view as the root, so the search covers the whole window.
   */
  public void applyFindViews(PhoneCountryCodeListActivity master, Activity root) {
    applyFindViews(master, root.getWindow().getDecorView());
  }

  public void applyFindViews(PhoneCountryCodeListActivity master, View root) {
    // If the layout has no search_toolbar id, findViewById returns null and the field is set to
    // null.
    master.searchToolbarView = (SearchToolbarView)root.findViewById(R.id.search_toolbar);
  }

}

/*
 * Binds a ProfileDiscountListActivity to a named logger, its toolbar view, and SharedPreferences
 * and ActionExecutor values drawn from ChinaAppScope. The activity form of applyFindViews searches
 * the window's decor view, so it belongs after the content view is set. MetaProducerImpl lets
 * ClientAppScope hand out this class or a new instance.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.discount;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ProfileDiscountListActivity_Metacode implements Metacode<ProfileDiscountListActivity>, LogMetacode<ProfileDiscountListActivity>, FindViewMetacode<ProfileDiscountListActivity>, InjectMetacode<ProfileDiscountListActivity> {

	/**
	 * The scope is stored on construction but is not used by the methods below.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer {

	  public ClientAppScope __scope__;


	  public MetaProducerImpl(ClientAppScope __scope__) {
	    this.__scope__ = __scope__;
	  }

	  @Override
	  public boolean isImplemented() {
	    return true;
	  }

	  @Override
	  public Class<? extends ProfileDiscountListActivity> getEntityClass() {
	    return ProfileDiscountListActivity.class;
	  }

	  @Override
	  public ProfileDiscountListActivity getInstance() {
	    // Each call returns a new, uncached object.
	    return new ProfileDiscountListActivity();
	  }
	}

  @Override
  public Class<ProfileDiscountListActivity> getMasterClass() {
    return ProfileDiscountListActivity.class;
  }



  @Override
  public void applyLogger(ProfileDiscountListActivity master, NamedLoggerProvider<?> provider) {
    // A provider that returns a non-Logger for this name makes the cast throw ClassCastException.
    master.logger = (Logger) provider.get("ProfileDiscountListActivity");
  }




  @Override
  public void applyFindViews(ProfileDiscountListActivity master, Activity activity) {
	  applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ProfileDiscountListActivity master, View view) {
    // The shared id R.id.toolbar must resolve to a ToolbarView in this layout, or the cast throws;
    // if no view has that id, the field becomes null.
    master.toolbarView = (com.telsaria.sherlock.mobile.client.ui.views.ToolbarView) view.findViewById(R.id.toolbar);
  }



  @Override
  public void inject(final MetaScope<?> scope, final ProfileDiscountListActivity master) {
    // A scope not assignable to ChinaAppScope leaves both fields unchanged. For a matching scope,
    // the cast assumes the ChinaAppScope_Metacode implementation.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope0 = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      master.prefs = scope0.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      master.actionExecutor = scope0.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(final MetaScope<?> scope) {
  }
}

/*
 * Wires a ProfilePaymentTypeActivity to a named logger, twelve views looked up by resource id, and
 * values taken from the app scopes: SharedPreferences, an ActionExecutor and two activity classes.
 * The activity overload of applyFindViews hands the window's decor view to the view overload, so
 * the layout must already be inflated into that window or each lookup yields null. inject fills
 * fields separately for each scope kind it recognises, and MetaProducerImpl lets ClientAppScope
 * hand out this activity's class or a fresh instance.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile;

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

public class ProfilePaymentTypeActivity_Metacode implements Metacode<ProfilePaymentTypeActivity>, LogMetacode<ProfilePaymentTypeActivity>, FindViewMetacode<ProfilePaymentTypeActivity>, InjectMetacode<ProfilePaymentTypeActivity> {

	/**
	 * Producer registered against ClientAppScope; it keeps the scope it was built with, but none
	 * of its methods read it.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer {

	  public ClientAppScope __scope__;


	  public MetaProducerImpl(ClientAppScope __scope__) {
	    this.__scope__ = __scope__;
	  }

	  @Override
	  public boolean isImplemented() {
	    return true;
	  }

	  @Override
	  public Class<? extends ProfilePaymentTypeActivity> getEntityClass() {
	    return ProfilePaymentTypeActivity.class;
	  }

	  @Override
	  public ProfilePaymentTypeActivity getInstance() {
	    // Every call returns a separate new object; nothing is cached here.
	    return new ProfilePaymentTypeActivity();
	  }
	}

  @Override
  public Class<ProfilePaymentTypeActivity> getMasterClass() {
    return ProfilePaymentTypeActivity.class;
  }



  @Override
  public void applyLogger(ProfilePaymentTypeActivity master, NamedLoggerProvider<?> provider) {
    // The cast assumes the provider yields a Logger for this name; any other type throws
    // ClassCastException at this assignment.
    master.logger = (Logger) provider.get("ProfilePaymentTypeActivity");
  }




  @Override
  public void applyFindViews(ProfilePaymentTypeActivity master, Activity activity) {
	  // Searching from the decor view covers the whole window, toolbar area included, rather than
	  // only the content frame.
	  applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ProfilePaymentTypeActivity master, View view) {
    // Each cast must match the widget class declared for that id in the layout, or
    // ClassCastException is thrown; an id absent from the tree leaves its field null instead of
    // failing.
    master.addPaymentImage = (android.widget.ImageView) view.findViewById(R.id.profilePaymentTypeActivity_addPaymentImage);
    master.contentContainer = (androidx.core.widget.NestedScrollView) view.findViewById(R.id.profilePaymentTypeActivity_contentContainer);
    master.listProgressBar = (com.pnikosis.materialishprogress.ProgressWheel) view.findViewById(R.id.profilePaymentTypeActivity_listProgressBar);
    master.toolbarLeftButtonImageView = (androidx.appcompat.widget.AppCompatImageView) view.findViewById(R.id.profilePaymentTypeActivity_toolbarLeftButtonImageView);
    // The toolbar uses the shared id R.id.toolbar rather than a screen-prefixed one, so it gets
    // the first view with that id that findViewById meets under this root.
    master.toolbarView = (android.widget.RelativeLayout) view.findViewById(R.id.toolbar);
    master.cityProfileHeaderView = (com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2) view.findViewById(R.id.profilePaymentTypeActivity_cityProfileHeaderView);
    master.addPaymentTextView = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) view.findViewById(R.id.profilePaymentTypeActivity_addPaymentTextView);
    master.progressContainer = (android.widget.LinearLayout) view.findViewById(R.id.profilePaymentTypeActivity_progressContainer);
    master.profilePaymentsLayout = (android.widget.LinearLayout) view.findViewById(R.id.profilePaymentTypeActivity_profilePaymentsLayout);
    master.addPaymentLayout = (android.widget.RelativeLayout) view.findViewById(R.id.profilePaymentTypeActivity_addPaymentLayout);
    master.emptyLayout = (com.telsaria.sherlock.mobile.client.ui.views.ProfileRecyclerEmptyLayout) view.findViewById(R.id.profilePaymentTypeActivity_emptyLayout);
    master.toolbarRightButtonTextView = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) view.findViewById(R.id.profilePaymentTypeActivity_toolbarRightButtonTextView);
  }



  @Override
  public void inject(final MetaScope<?> scope, final ProfilePaymentTypeActivity master) {
    // The two scope checks are independent: a scope assignable to both kinds fills all four
    // fields, and one matching neither leaves them untouched. The cast assumes that a matching
    // scope is the ChinaAppScope_Metacode implementation.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope0 = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      master.prefs = scope0.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      master.actionExecutor = scope0.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
    if (scope.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> scope0 = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
      // These store class objects from the producers' getEntityClass, not instances, so nothing is
      // constructed during injection.
      master.redirectActivityClass = scope0.com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.baseActionActivityClass = scope0.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }

  /**
   * Nothing static is injected for this activity, so the body is empty.
   */
  @Override
  public void injectStatic(final MetaScope<?> scope) {
  }
}

/*
 * Hooks a ProfileReferralProgramActivity up to a named logger, eight views looked up by id, and
 * SharedPreferences and ActionExecutor values from ChinaAppScope. Calling applyFindViews with the
 * activity searches its decor view, so the content view must be set beforehand or the fields come
 * back null. MetaProducerImpl lets ClientAppScope hand out this class or a fresh instance, and
 * inject does nothing for a scope that is only a ClientAppScope.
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

public class ProfileReferralProgramActivity_Metacode implements Metacode<ProfileReferralProgramActivity>, LogMetacode<ProfileReferralProgramActivity>, FindViewMetacode<ProfileReferralProgramActivity>, InjectMetacode<ProfileReferralProgramActivity> {

	/**
	 * Holds the ClientAppScope passed at construction, though its methods never read it.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer {

	  public ClientAppScope __scope__;


	  public MetaProducerImpl(ClientAppScope __scope__) {
	    this.__scope__ = __scope__;
	  }

	  @Override
	  public boolean isImplemented() {
	    return true;
	  }

	  @Override
	  public Class<? extends ProfileReferralProgramActivity> getEntityClass() {
	    return ProfileReferralProgramActivity.class;
	  }

	  @Override
	  public ProfileReferralProgramActivity getInstance() {
	    // Returns a new, uncached object on each call.
	    return new ProfileReferralProgramActivity();
	  }
	}

  @Override
  public Class<ProfileReferralProgramActivity> getMasterClass() {
    return ProfileReferralProgramActivity.class;
  }



  @Override
  public void applyLogger(ProfileReferralProgramActivity master, NamedLoggerProvider<?> provider) {
    // Throws ClassCastException if the provider's object for this name is not a Logger.
    master.logger = (Logger) provider.get("ProfileReferralProgramActivity");
  }




  @Override
  public void applyFindViews(ProfileReferralProgramActivity master, Activity activity) {
	  // Delegates with the window's decor view, so every view in the window, the toolbar included,
	  // can be found.
	  applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ProfileReferralProgramActivity master, View view) {
    // Each cast must match the layout's widget type or ClassCastException follows; ids not found
    // under the root leave their fields null.
    master.cityProfileHeaderView = (com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2) view.findViewById(R.id.profileReferralProgramActivity_cityProfileHeaderView);
    // This view is not cast, so any View subclass with this id is accepted.
    master.centerGradientView = view.findViewById(R.id.profileReferralProgramActivity_centerGradientView);
    master.shareButton = (androidx.appcompat.widget.AppCompatImageView) view.findViewById(R.id.profileReferralProgramActivity_shareButton);
    master.shareCodeTextView = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) view.findViewById(R.id.profileReferralProgramActivity_shareCodeTextView);
    master.fragmentContainer = (android.widget.FrameLayout) view.findViewById(R.id.profileReferralProgramActivity_fragmentContainer);
    master.tabLayout = (com.google.android.material.tabs.TabLayout) view.findViewById(R.id.profileReferralProgramActivity_tabLayout);
    // Uses the shared toolbar id, which must resolve to a ToolbarView here or the cast throws.
    master.toolbarView = (com.telsaria.sherlock.mobile.client.ui.views.ToolbarView) view.findViewById(R.id.toolbar);
    master.shareLayout = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(R.id.profileReferralProgramActivity_shareLayout);
  }



  @Override
  public void inject(final MetaScope<?> scope, final ProfileReferralProgramActivity master) {
    // The cast assumes a scope assignable to ChinaAppScope is the ChinaAppScope_Metacode
    // implementation; a scope that fails the check leaves both fields as they were.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope0 = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      master.prefs = scope0.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      master.actionExecutor = scope0.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * There is nothing static to inject, so the body is empty.
   */
  @Override
  public void injectStatic(final MetaScope<?> scope) {
  }
}

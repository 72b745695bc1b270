/*
 * Equips a ProfileDiscountsActivity with a named logger, eight views looked up by id, an
 * ActionExecutor and SharedPreferences from ChinaAppScope, and two activity classes from
 * ClientAppScope. The activity overload of applyFindViews funnels into the view overload using the
 * decor view, so the layout has to be inflated first. inject handles each scope kind separately,
 * and MetaProducerImpl lets ClientAppScope hand out this class or a new instance.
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

public class ProfileDiscountsActivity_Metacode implements Metacode<ProfileDiscountsActivity>, LogMetacode<ProfileDiscountsActivity>, FindViewMetacode<ProfileDiscountsActivity>, InjectMetacode<ProfileDiscountsActivity> {

	/**
	 * Keeps the ClientAppScope it was built with; none of its methods read it.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer {

	  public ClientAppScope __scope__;


	  public MetaProducerImpl(ClientAppScope __scope__) {
	    this.__scope__ = __scope__;
	  }

	  @Override
	  public boolean isImplemented() {
	    return true;
	  }

	  @Override
	  public Class<? extends ProfileDiscountsActivity> getEntityClass() {
	    return ProfileDiscountsActivity.class;
	  }

	  @Override
	  public ProfileDiscountsActivity getInstance() {
	    // Every call builds a separate new object; nothing is cached.
	    return new ProfileDiscountsActivity();
	  }
	}

  @Override
  public Class<ProfileDiscountsActivity> getMasterClass() {
    return ProfileDiscountsActivity.class;
  }



  @Override
  public void applyLogger(ProfileDiscountsActivity master, NamedLoggerProvider<?> provider) {
    // The cast requires the provider's object for this name to be a Logger; otherwise
    // ClassCastException is thrown.
    master.logger = (Logger) provider.get("ProfileDiscountsActivity");
  }




  @Override
  public void applyFindViews(ProfileDiscountsActivity master, Activity activity) {
	  applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(ProfileDiscountsActivity master, View view) {
    // Casts must agree with the layout's widget classes, or ClassCastException is thrown; a
    // missing id leaves its field null.
    master.enterCodeEditText = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText) view.findViewById(R.id.profileDiscountsActivity_enterCodeEditText);
    master.toolbarView = (com.telsaria.sherlock.mobile.client.ui.views.ToolbarView) view.findViewById(R.id.toolbar);
    master.discountListLayout = (android.widget.LinearLayout) view.findViewById(R.id.profileDiscountsActivity_discountListLayout);
    master.enterCodeLayout = (android.widget.LinearLayout) view.findViewById(R.id.profileDiscountsActivity_enterCodeLayout);
    master.baseLayout = (android.widget.RelativeLayout) view.findViewById(R.id.profileDiscountsActivity_baseLayout);
    master.cityProfileHeaderView = (com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2) view.findViewById(R.id.profileDiscountsActivity_cityProfileHeaderView);
    // There is no cast here, so the divider can be any View subclass in the layout.
    master.enterCodeEditTextDivider = view.findViewById(R.id.profileDiscountsActivity_enterCodeEditTextDivider);
    master.scrollView = (androidx.core.widget.NestedScrollView) view.findViewById(R.id.profileDiscountsActivity_scrollView);
  }



  @Override
  public void inject(final MetaScope<?> scope, final ProfileDiscountsActivity master) {
    // A scope assignable to both kinds fills all four fields; one assignable to neither fills
    // none, and earlier values stay.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope0 = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      master.actionExecutor = scope0.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
      master.prefs = scope0.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
    if (scope.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> scope0 = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
      // Only class objects are stored, taken from the producers' getEntityClass, so no activity is
      // built during injection.
      master.profileDiscountListActivityClass = scope0.com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_ClientAppScope_MetaProducer().getEntityClass();
      master.profileReferralProgramActivityClass = scope0.com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
  }

  /**
   * Empty because nothing static needs injecting.
   */
  @Override
  public void injectStatic(final MetaScope<?> scope) {
  }
}

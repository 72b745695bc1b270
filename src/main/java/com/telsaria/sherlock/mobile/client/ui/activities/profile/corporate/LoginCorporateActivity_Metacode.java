/*
 * Connects a LoginCorporateActivity to a named logger, seven layout views looked up by id, and a
 * SharedPreferences instance from ChinaAppScope. Passing an Activity to applyFindViews resolves
 * the views against its decor view, so the layout must be inflated first. inject only touches
 * prefs, and MetaProducerImpl lets ClientAppScope hand out this class or a new instance.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate;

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

public class LoginCorporateActivity_Metacode implements Metacode<LoginCorporateActivity>, LogMetacode<LoginCorporateActivity>, FindViewMetacode<LoginCorporateActivity>, InjectMetacode<LoginCorporateActivity> {

	/**
	 * Registered with ClientAppScope; the scope is stored at construction, but no method here
	 * reads it.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer {

	  public ClientAppScope __scope__;


	  public MetaProducerImpl(ClientAppScope __scope__) {
	    this.__scope__ = __scope__;
	  }

	  @Override
	  public boolean isImplemented() {
	    return true;
	  }

	  @Override
	  public Class<? extends LoginCorporateActivity> getEntityClass() {
	    return LoginCorporateActivity.class;
	  }

	  @Override
	  public LoginCorporateActivity getInstance() {
	    // Every call makes a separate new object; nothing is cached.
	    return new LoginCorporateActivity();
	  }
	}

  @Override
  public Class<LoginCorporateActivity> getMasterClass() {
    return LoginCorporateActivity.class;
  }



  @Override
  public void applyLogger(LoginCorporateActivity master, NamedLoggerProvider<?> provider) {
    // The cast assumes the provider returns a Logger for this name; anything else throws
    // ClassCastException.
    master.logger = (Logger) provider.get("LoginCorporateActivity");
  }




  @Override
  public void applyFindViews(LoginCorporateActivity master, Activity activity) {
	  applyFindViews(master, activity.getWindow().getDecorView());
  }

  @Override
  public void applyFindViews(LoginCorporateActivity master, View view) {
    // A cast that disagrees with the layout's widget type throws ClassCastException; an id missing
    // from the tree leaves its field null rather than failing.
    master.centerImageLayout = (android.widget.RelativeLayout) view.findViewById(R.id.loginCorporateActivity_centerImageLayout);
    master.centerImageView = (android.widget.ImageView) view.findViewById(R.id.loginCorporateActivity_centerImageView);
    master.headerTextView = (android.widget.TextView) view.findViewById(R.id.loginCorporateActivity_headerTextView);
    master.circleImageView = (android.widget.ImageView) view.findViewById(R.id.loginCorporateActivity_circleImageView);
    master.subHeaderTextView = (android.widget.TextView) view.findViewById(R.id.loginCorporateActivity_subHeaderTextView);
    master.topLayout = (android.widget.LinearLayout) view.findViewById(R.id.loginCorporateActivity_topLayout);
    master.parentLayout = (android.widget.RelativeLayout) view.findViewById(R.id.loginCorporateActivity_parentLayout);
  }



  @Override
  public void inject(final MetaScope<?> scope, final LoginCorporateActivity master) {
    // Only a scope assignable to ChinaAppScope sets anything. Because no block checks for
    // ClientAppScope, a scope of that kind alone leaves prefs as it was.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> scope0 = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      // The preferences object is fetched from the scope's producer on each inject call, so its
      // lifetime is whatever that producer gives.
      master.prefs = scope0.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * No static fields are injected, so nothing happens here.
   */
  @Override
  public void injectStatic(final MetaScope<?> scope) {
  }
}

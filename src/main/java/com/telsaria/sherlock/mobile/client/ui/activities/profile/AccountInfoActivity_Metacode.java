/*
 * Prepares an AccountInfoActivity: a nested producer creates bare instances for the client app
 * scope, and inject fills four service fields only when given a scope assignable to ChinaAppScope.
 * applyLogger sets the logger by a fixed name, and applyFindViews binds nineteen view fields by
 * resource id. The Activity overload of applyFindViews searches the window's decor view, so it
 * finds nothing until the activity's content view has been set.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.log.LogMetacode;

public class AccountInfoActivity_Metacode implements Metacode<AccountInfoActivity>, LogMetacode<AccountInfoActivity>, FindViewMetacode<AccountInfoActivity>, InjectMetacode<AccountInfoActivity> {
  /**
   * Producer that ClientAppScope uses to make AccountInfoActivity objects; isImplemented always
   * reports true, so the scope can rely on this producer.
   */
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer {
    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope scope) {
      __scope__ = scope;
    }

    public Class<? extends AccountInfoActivity> getEntityClass() {
      return AccountInfoActivity.class;
    }

    public boolean isImplemented() {
      return true;
    }

    /**
     * Each call returns a new activity with all fields unset; inject, applyLogger and
     * applyFindViews must run on it before those fields are usable.
     */
    public AccountInfoActivity getInstance() {
      AccountInfoActivity master = new AccountInfoActivity();
      return master;
    }
  }

  public Class<AccountInfoActivity> getMasterClass() {
    return AccountInfoActivity.class;
  }

  /**
   * For a scope not assignable to ChinaAppScope the master is left untouched, so prefs,
   * encryptedPrefsProvider, actionExecutor and bus stay as they were; the cast to MetaScopeImpl is
   * reached only after that check passes.
   */
  public void inject(org.brooth.jeta.inject.MetaScope<?> metaScope, AccountInfoActivity master) {
    if (metaScope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;

      // Each field asks its own producer for an instance; whether two activities share one object
      // depends on that producer's getInstance, not on this method.
      master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
      master.encryptedPrefsProvider = __scope__.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
      master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
      master.bus = __scope__.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * No static members of AccountInfoActivity are injected, so this does nothing for any scope.
   */
  public void injectStatic(org.brooth.jeta.inject.MetaScope<?> metaScope) {

  }

  public void applyLogger(AccountInfoActivity master, org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The name "AccountInfoActivity" is fixed here, and the provider's result must be a
    // com.telsaria.china.log.Logger or the cast throws ClassCastException.
    master.logger = (com.telsaria.china.log.Logger) provider.get("AccountInfoActivity");
  }

  public void applyFindViews(AccountInfoActivity master, android.app.Activity activity) {
    // The decor view is the root of the whole window, so ids in the toolbar and in the content
    // layout are both reachable from it.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  /**
   * An id missing from the tree makes findViewById return null and leaves that field null; an id
   * bound to a view of another type throws ClassCastException at its cast.
   */
  public void applyFindViews(AccountInfoActivity master, android.view.View view) {
    master.destinationUnknownLayout = (android.widget.LinearLayout) view.findViewById(R.id.accountInfoActivity_destinationUnknownLayout);
    master.editProfileTextView = (android.widget.TextView) view.findViewById(R.id.accountInfoActivity_editProfileTextView);
    master.profileLayout = (android.widget.LinearLayout) view.findViewById(R.id.accountInfoActivity_profileLayout);
    master.destinationUnknownImageView = (android.widget.ImageView) view.findViewById(R.id.accountInfoActivity_destinationUnknownImageView);
    master.showPassengerLocationLayout = (android.widget.LinearLayout) view.findViewById(R.id.accountInfoActivity_showPassengerLocationLayout);
    master.profileImageView = (android.widget.ImageView) view.findViewById(R.id.accountInfoActivity_profileImageView);
    master.activityHeader = (android.widget.TextView) view.findViewById(R.id.accountInfoActivity_activityHeader);
    master.accountNameProgressBar = (com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar) view.findViewById(R.id.accountInfoActivity_accountNameProgressBar);
    master.nameTextView = (android.widget.TextView) view.findViewById(R.id.accountInfoActivity_nameTextView);
    master.cityProfileHeaderView = (com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2) view.findViewById(R.id.accountInfoActivity_cityProfileHeaderView);
    master.logoutButton = (com.telsaria.sherlock.mobile.client.ui.views.BottomButton) view.findViewById(R.id.accountInfoActivity_logoutButton);
    master.emailTextView = (android.widget.TextView) view.findViewById(R.id.accountInfoActivity_emailTextView);
    master.changePasswordLayout = (android.widget.LinearLayout) view.findViewById(R.id.accountInfoActivity_changePasswordLayout);
    master.activitySubHeader = (android.widget.TextView) view.findViewById(R.id.accountInfoActivity_activitySubHeader);
    master.showPassengerLocationDesc = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) view.findViewById(R.id.accountInfoActivity_showPassengerLocationDesc);
    master.settingsLayout = (android.widget.LinearLayout) view.findViewById(R.id.accountInfoActivity_settingsLayout);
    // The toolbar uses the shared R.id.toolbar rather than an accountInfoActivity_ id, so the
    // layout must include a view with that id.
    master.toolbarView = (com.telsaria.sherlock.mobile.client.ui.views.ToolbarView) view.findViewById(R.id.toolbar);
    master.phoneTextView = (android.widget.TextView) view.findViewById(R.id.accountInfoActivity_phoneTextView);
    master.destinationUnknownDesc = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) view.findViewById(R.id.accountInfoActivity_destinationUnknownDesc);
  }
}

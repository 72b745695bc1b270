/*
 * Connects NavigationMenuFragment to the Jeta meta framework through four hooks: static provider
 * setup, logger assignment, view binding by resource id, and dependency injection from the app
 * scopes. injectStatic gives the fragment's static provider a supplier that asks the
 * ClientAppScope producer for an instance; MetaProducerImpl creates a new fragment on every call.
 * inject fills shared services from ChinaAppScope and activity classes from ClientAppScope. Each
 * scope check is independent, so a scope matching only one of them leaves the other group of
 * fields unset.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class NavigationMenuFragment_Metacode
        implements Metacode<NavigationMenuFragment>, LogMetacode<NavigationMenuFragment>, FindViewMetacode<NavigationMenuFragment>, InjectMetacode<NavigationMenuFragment> {

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // The provider is assigned only for a ClientAppScope; for any other scope it stays null,
        // and newInstance would then fail.
        if(scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            NavigationMenuFragment.provider =
                    new Provider<NavigationMenuFragment>() {
                        @Override
                        public NavigationMenuFragment get() {
                            // Each get() goes through the scope's producer, which returns a new
                            // fragment every time.
                            return s.com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_ClientAppScope_MetaProducer().getInstance();
                        }
                    };
        }
    }

    /**
     * The producer the ClientAppScope uses to supply this fragment type. It keeps a reference to
     * its scope but does not use it when creating instances.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends NavigationMenuFragment> getEntityClass() {
            return NavigationMenuFragment.class;
        }

        @Override
        public NavigationMenuFragment getInstance() {
            // The fragment is constructed directly, with nothing injected yet; fields are filled
            // later by the inject and applyFindViews hooks.
            NavigationMenuFragment instance = new NavigationMenuFragment();
            return instance;
        }
    }

    @Override
    public Class<NavigationMenuFragment> getMasterClass() {
        return NavigationMenuFragment.class;
    }

    @Override
    public void applyLogger(NavigationMenuFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named by the fragment's simple class name, so its entries are tagged
        // "NavigationMenuFragment".
        master.logger = (Logger) loggerProvider.get("NavigationMenuFragment");
    }

    @Override
    public void applyFindViews(NavigationMenuFragment master, Activity activity) {
        // Searches the activity's whole window, so the menu views must be present in that
        // activity's hierarchy.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(NavigationMenuFragment master, View view) {
        // Each field is bound by id. findViewById returns null for an id missing from the layout,
        // and a view of a different type throws ClassCastException at its cast.
        master.profileNameTextView = (TextView) view.findViewById(R.id.navigationMenuFragment_profileNameTextView);
        master.switchAccountTextView = (TextView) view.findViewById(R.id.navigationMenuFragment_switchAccountTextView);
        master.switchAccountLayout = (LinearLayout) view.findViewById(R.id.navigationMenuFragment_switchAccountLayout);
        master.serviceItemLayout = (LinearLayout) view.findViewById(R.id.navigationMenuFragment_serviceItemLayout);
        master.paymentTypeTextView = (TextView) view.findViewById(R.id.navigationMenuFragment_paymentTypeTextView);
        master.companyLogoLayout = (RelativeLayout) view.findViewById(R.id.navigationMenuFragment_companyLogoLayout);
        master.companyLogoImageView = (ImageView) view.findViewById(R.id.navigationMenuFragment_companyLogoImageView);
        master.triangleLayout = (RelativeLayout) view.findViewById(R.id.navigationMenuFragment_triangleLayout);
        master.paymentLayout = (LinearLayout) view.findViewById(R.id.navigationMenuFragment_paymentLayout);
        master.profileImageView = (ImageView) view.findViewById(R.id.navigationMenuFragment_profileImageView);
        master.profileTypeTextView = (TextView) view.findViewById(R.id.navigationMenuFragment_profileTypeTextView);
        master.profileLayout = (LinearLayout) view.findViewById(R.id.navigationMenuFragment_profileLayout);
        master.switchAccountImageView = (ImageView) view.findViewById(R.id.navigationMenuFragment_switchAccountImageView);
        master.myAddressesLayout = (LinearLayout) view.findViewById(R.id.navigationMenuFragment_myAddressesLayout);
        master.discountsLayout = (LinearLayout) view.findViewById(R.id.navigationMenuFragment_discountsLayout);
        master.discountsDividerView = (View) view.findViewById(R.id.navigationMenuFragment_discountsDividerView);
    }

    @Override
    public void inject(final MetaScope<?> scope, final NavigationMenuFragment master) {
        // Shared services (plain preferences, encrypted preferences and the action executor) come
        // from ChinaAppScope.
        if(scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.encryptedSharedPrefs = s.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if(scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // Only the entity classes are taken from these producers, so the fragment receives
            // Class objects for its Intents, never activity instances.
            master.myAddressesActivity = s.com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.customerServiceActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.loginIndividualActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.discountsActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.profilePaymentTypeActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.accountInfoActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.loginCorporateActivityClass = s.com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }
}

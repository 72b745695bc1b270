package com.telsaria.sherlock.mobile.client.meta;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction_Metacode;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils_Metacode;
import com.telsaria.sherlock.mobile.client.prefs.SherlockClientSharedPreferencesInitializer_Metacode;
import com.telsaria.sherlock.mobile.client.rest.ClientOkHttpClientInterceptor;
import com.telsaria.sherlock.mobile.client.rest.ClientOkHttpClientInterceptor_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirportsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapContainerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapContainerFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteAddressesListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteAddressesListFragment_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * Metacode for ClientAppScope. It extends the parent app scope's producer set with client types
 * and replaces two of the parent's producers with client subclasses.
 */
public class ClientAppScope_Metacode
        implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {

    // Lazily creates and caches the producers registered in the application scope.
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {

        private com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer entity85;

        /**
         * Returns the cached ProfileDiscountsActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_ClientAppScope_MetaProducer() {
            if (this.entity85 == null) {
                // The lock is the producer interface's Class object, not this scope instance.
                // Every MetaScopeImpl in the process therefore shares this one lock for this
                // producer type, while each scope still keeps its own cached field. The second
                // null check inside the block stops two threads that both saw null outside from
                // each building a producer.
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer.class) {
                    if (this.entity85 == null) {
                        this.entity85 = new ProfileDiscountsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity85;
        }

        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer entity86;

        /**
         * Returns the cached MyAddressMapContainerFragment producer, creating it on the first
         * call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_ClientAppScope_MetaProducer() {
            if (this.entity86 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer.class) {
                    if (this.entity86 == null) {
                        this.entity86 = new MyAddressMapContainerFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity86;
        }

        private com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer entity87;

        /**
         * Returns the cached LoginCorporateActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer() {
            if (this.entity87 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer.class) {
                    if (this.entity87 == null) {
                        this.entity87 = new LoginCorporateActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity87;
        }

        private com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer entity88;

        /**
         * Returns the cached TerminalsFragment producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_ClientAppScope_MetaProducer() {
            if (this.entity88 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer.class) {
                    if (this.entity88 == null) {
                        this.entity88 = new TerminalsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity88;
        }

        private com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer entity89;

        /**
         * Returns the cached ClientOkHttpClientInterceptor producer, creating it on the first
         * call. The base interceptor accessor also reaches this method.
         */
        public com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_ClientAppScope_MetaProducer() {
            if (this.entity89 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer.class) {
                    if (this.entity89 == null) {
                        this.entity89 = new ClientOkHttpClientInterceptor_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity89;
        }

        /**
         * Overrides the parent scope's interceptor producer so that any request for the base
         * ChinaOkHttpClientInterceptor producer gets the client-specific one. Both accessors
         * therefore return the same cached entity89, and no separate base producer is ever created
         * through this scope.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer() {
            // Delegating here, instead of building a new producer, keeps one interceptor producer
            // per scope however it is looked up.
            return com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_ClientAppScope_MetaProducer();
        }

        private com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer entity90;

        /**
         * Returns the cached TrainStationDetailsActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer() {
            if (this.entity90 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer.class) {
                    if (this.entity90 == null) {
                        this.entity90 = new TrainStationDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity90;
        }

        private com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer entity91;

        /**
         * Returns the cached HistoryActionMenuFragment producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_ClientAppScope_MetaProducer() {
            if (this.entity91 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer.class) {
                    if (this.entity91 == null) {
                        this.entity91 = new HistoryActionMenuFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity91;
        }

        private com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer entity92;

        /**
         * Returns the cached WelcomeActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer() {
            if (this.entity92 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer.class) {
                    if (this.entity92 == null) {
                        this.entity92 = new WelcomeActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity92;
        }

        private com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer entity93;

        /**
         * Returns the cached HistoryListActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_ClientAppScope_MetaProducer() {
            if (this.entity93 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer.class) {
                    if (this.entity93 == null) {
                        this.entity93 = new HistoryListActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity93;
        }

        private com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer entity94;

        /**
         * Returns the cached BookingItemPreviewMapFragment producer, creating it on the first
         * call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_ClientAppScope_MetaProducer() {
            if (this.entity94 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer.class) {
                    if (this.entity94 == null) {
                        this.entity94 = new BookingItemPreviewMapFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity94;
        }

        private com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer entity95;

        /**
         * Returns the cached HistoryItemMapFragment producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_ClientAppScope_MetaProducer() {
            if (this.entity95 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer.class) {
                    if (this.entity95 == null) {
                        this.entity95 = new HistoryItemMapFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity95;
        }

        private com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer entity96;

        /**
         * Returns the cached HistoryItemActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer() {
            if (this.entity96 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer.class) {
                    if (this.entity96 == null) {
                        this.entity96 = new HistoryItemActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity96;
        }

        private com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer entity97;

        /**
         * Returns the cached FavoriteAddressesListFragment producer, creating it on the first
         * call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_ClientAppScope_MetaProducer() {
            if (this.entity97 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer.class) {
                    if (this.entity97 == null) {
                        this.entity97 = new FavoriteAddressesListFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity97;
        }

        private com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_MetaProducer entity98;

        /**
         * Returns the cached BookingDetailsActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer() {
            if (this.entity98 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_MetaProducer.class) {
                    if (this.entity98 == null) {
                        this.entity98 = new BookingDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity98;
        }

        /**
         * Returns the cached BookingDetailsMapFragment producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_ClientAppScope_MetaProducer() {
            if (this.entity99 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer.class) {
                    if (this.entity99 == null) {
                        this.entity99 = new BookingDetailsMapFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity99;
        }

        /**
         * Returns the cached AirportsFragment producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_ClientAppScope_MetaProducer() {
            if (this.entity100 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_MetaProducer.class) {
                    if (this.entity100 == null) {
                        this.entity100 = new AirportsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity100;
        }

        /**
         * Returns the cached CalculatePriceAction producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_ClientAppScope_MetaProducer() {
            if (this.entity101 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_MetaProducer.class) {
                    if (this.entity101 == null) {
                        this.entity101 = new CalculatePriceAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity101;
        }

        /**
         * Returns the cached RecoveryPasswordActivity producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer() {
            if (this.entity102 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer.class) {
                    if (this.entity102 == null) {
                        this.entity102 = new RecoveryPasswordActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity102;
        }

        /**
         * Returns the cached ReloginRetailAction producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_ClientAppScope_MetaProducer() {
            if (this.entity103 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_MetaProducer.class) {
                    if (this.entity103 == null) {
                        this.entity103 = new ReloginRetailAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity103;
        }

        /**
         * Returns the cached LocationUtils producer, creating it on the first call.
         */
        public com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_MetaProducer com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_ClientAppScope_MetaProducer() {
            if (this.entity104 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_MetaProducer.class) {
                    if (this.entity104 == null) {
                        this.entity104 = new LocationUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity104;
        }

        /**
         * Returns the cached SherlockClientSharedPreferencesInitializer producer, creating it on
         * the first call. The base preferences-initializer accessor also reaches this method.
         */
        public com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer() {
            if (this.entity105 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer.class) {
                    if (this.entity105 == null) {
                        this.entity105 = new SherlockClientSharedPreferencesInitializer_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity105;
        }

        /**
         * Overrides the parent scope's preferences-initializer producer in the same way. Requests
         * for the base SharedPreferencesInitializer producer are answered with the cached
         * SherlockClientSharedPreferencesInitializer producer, so the base and client accessors
         * share one instance.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer() {
            // Delegating keeps one preferences-initializer producer per scope whichever accessor
            // is called first.
            return com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer();
        }

    }

    /**
     * Each interface below fixes the type that getInstance() returns for one producer, so the
     * scope accessors are typed per class.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer extends MetaProducer<FavoriteAddressesListFragment> {
        FavoriteAddressesListFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer extends MetaProducer<HistoryItemActivity> {
        HistoryItemActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer extends MetaProducer<HistoryItemMapFragment> {
        HistoryItemMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer extends MetaProducer<BookingItemPreviewMapFragment> {
        BookingItemPreviewMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer extends MetaProducer<HistoryListActivity> {
        HistoryListActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer extends MetaProducer<WelcomeActivity> {
        WelcomeActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer extends MetaProducer<HistoryActionMenuFragment> {
        HistoryActionMenuFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer extends MetaProducer<TrainStationDetailsActivity> {
        TrainStationDetailsActivity getInstance();
    }

    /**
     * This interface extends the parent scope's interceptor producer interface rather than
     * MetaProducer directly, so a value of this type can be returned from the override of the base
     * accessor. It narrows getInstance() to ClientOkHttpClientInterceptor, so callers of the
     * client accessor need no cast.
     */
    public interface com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer {
        ClientOkHttpClientInterceptor getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer extends MetaProducer<TerminalsFragment> {
        TerminalsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer extends MetaProducer<LoginCorporateActivity> {
        LoginCorporateActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer extends MetaProducer<MyAddressMapContainerFragment> {
        MyAddressMapContainerFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer extends MetaProducer<ProfileDiscountsActivity> {
        ProfileDiscountsActivity getInstance();
    }

}

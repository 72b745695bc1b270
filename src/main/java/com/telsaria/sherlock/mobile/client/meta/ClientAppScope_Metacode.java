package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadBookingSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.prefs.SherlockClientSharedPreferencesInitializer;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceContactsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirportsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectServiceModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCardFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;
import retrofit.client.Client;

/*
 * Generated metacode for the app scope. It holds producer interfaces for the app's types,
 * plus the scope implementation that lazily creates and caches producers.
 */
public class ClientAppScope_Metacode
        implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {
    @Override
    public Class<ClientAppScope> getMasterClass() {
        // This ties the metacode to ClientAppScope, so the framework can find this class from the
        // scope type.
        return ClientAppScope.class;
    }

    @Override
    public MetaScope<ClientAppScope> getMetaScope(ClientAppScope masterScope) {
        // A new scope implementation is built on every call, and nothing is cached here. Callers
        // that need one shared set of producers must keep the returned MetaScope themselves.
        return new MetaScopeImpl<>(masterScope);
    }

    /**
     * Each interface below is named from the fully qualified class name with dots replaced by
     * underscores. The name must match the one the accessor methods and other generated code refer
     * to.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer
        extends MetaProducer<LoadBookingSettingsAction>{
        /**
         * The customer type list is supplied by the caller at each request. The producer takes it
         * as a construction argument and does not resolve it from the scope.
         */
        public LoadBookingSettingsAction getInstance(java.util.List<CustomerType> customerTypeList);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer
        extends MetaProducer<MyAddressSearchByNameFragment>{
        public MyAddressSearchByNameFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer
        extends MetaProducer<JobService>{
        /**
         * This produces a new entity through the scope. The accessor caches only the producer, so
         * the shown code does not decide whether each call returns a new JobService.
         */
        public JobService getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer
        extends MetaProducer<Address>{
        /**
         * This has the same form as the JobService producer. It takes no arguments, so everything
         * the Address needs must come from the scope.
         */
        public Address getInstance();
    }

    /**
     * This redeclares the parent scope's Client producer under this scope. Code that asks for a
     * Client through the client scope then resolves to this interface. The return type stays
     * retrofit's Client.
     */
    public interface retrofit_client_Client_MetaProducer
        extends ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer{
        /**
         * The return type is unchanged from the parent. The override exists only so this interface
         * can be implemented and looked up in this scope.
         */
        @Override
        public Client getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer
        extends MetaProducer<ServiceInfoCardFragment>{
        public ServiceInfoCardFragment getInstance();
    }

    /**
     * This extends the parent's RestManager producer and narrows getInstance to ClientRestManager,
     * a covariant return. Callers holding the parent producer type get a ClientRestManager, and
     * client code gets it without a cast.
     */
    public interface com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer
        extends ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer{
        public ClientRestManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer
        extends MetaProducer<SystemSettings>{
        public SystemSettings getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer
        extends MetaProducer<ConfirmJobAction>{
        /**
         * All four values come from the caller on each request. The cut-off date is passed in
         * rather than read inside, so the caller decides which moment the action measures against.
         * The test mode flag is also chosen per call.
         */
        public ConfirmJobAction getInstance(JobContext jobContext, CustomerType customerType, boolean testMode, java.util.Date untilDate);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer
        extends MetaProducer<CustomerServiceContactsActivity>{
        public CustomerServiceContactsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer
        extends MetaProducer<LoginCorporateAccountNumberFragment>{
        public LoginCorporateAccountNumberFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer
        extends MetaProducer<WelcomeMapFragment>{
        public WelcomeMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer
        extends MetaProducer<ProfileDiscountListActivity>{
        public ProfileDiscountListActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer
        extends MetaProducer<SelectServiceModalFragment>{
        public SelectServiceModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer
        extends MetaProducer<BookingListDto>{
        /**
         * The DTO is produced without arguments, so any data it holds has to be set by the caller
         * after getInstance returns.
         */
        public BookingListDto getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_MetaProducer
        extends MetaProducer<AirportsFragment>{
        public AirportsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_MetaProducer
        extends MetaProducer<CalculatePriceAction>{
        /**
         * Like ConfirmJobAction, the current time is a parameter. A caller can price against a
         * fixed moment, and two calls with the same arguments get the same time input. The
         * JobService to price is passed in even though JobService also has its own scope producer.
         */
        public CalculatePriceAction getInstance(JobContext jobContext, CustomerType customerType, JobService jobService, boolean testMode, java.util.Date now);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer
        extends MetaProducer<RecoveryPasswordActivity>{
        public RecoveryPasswordActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_MetaProducer
        extends MetaProducer<ReloginRetailAction>{
        public ReloginRetailAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_MetaProducer
        extends MetaProducer<LocationUtils>{
        public LocationUtils getInstance();
    }

    /**
     * This narrows the parent's SharedPreferencesInitializer producer in the same way. The
     * client's preferences initializer is returned wherever the parent type is requested through
     * this scope.
     */
    public interface com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer
        extends ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer{
        public SherlockClientSharedPreferencesInitializer getInstance();
    }

    /**
     * This is the runtime scope for ClientAppScope. It extends the parent scope implementation, so
     * producers not held here are looked up through the parent. The type parameter allows
     * subclasses of ClientAppScope to reuse this implementation with their own scope type.
     */
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {
        /**
         * The scope is kept with its concrete type S, so getScope() returns S without a cast. The
         * parent keeps its own reference to the same object.
         */
        private final S scope;

        /**
         * Each field below caches one producer. It stays null until its accessor is first called
         * and is never reset afterwards. The numeric suffixes only name slots and say nothing
         * about order or priority.
         */
        private com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer entity0;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer entity1;
        private com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer entity2;
        private retrofit_RequestInterceptor_MetaProducer entity3;
        private com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer entity5;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer entity6;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer entity7;
        private com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer entity8;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer entity9;
        private com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer entity10;
        private retrofit_client_Client_MetaProducer entity11;
        private com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer entity12;
        private com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer entity13;
        private com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer entity14;
        private com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer entity15;
        private com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer entity16;
        private com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer entity17;
        private com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer entity18;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer entity19;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer entity20;
        private com_telsaria_china_orm_DbManager_MetaProducer entity21;
        private com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer entity22;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer entity23;
        private com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer entity24;
        private com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer entity25;
        private com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer entity26;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer entity27;
        private com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer entity28;
        private com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer entity29;
        private com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer entity30;
        private com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer entity31;
        private com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer entity32;
        private com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer entity33;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer entity34;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer entity35;
        private com_telsaria_china_log_Logger_MetaProducer entity36;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_MetaProducer entity37;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_MetaProducer entity38;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_MetaProducer entity39;
        private com_telsaria_sherlock_mobile_client_app_utils_StorageBean_MetaProducer entity40;
        private com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_MetaProducer entity41;
        private com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_MetaProducer entity42;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer entity43;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer entity45;
        private com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer entity46;
        private com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer entity47;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer entity48;
        private com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_MetaProducer entity49;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_MetaProducer entity50;
        private com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_MetaProducer entity51;
        private com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_MetaProducer entity52;
        private com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_MetaProducer entity53;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_MetaProducer entity54;
        private com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_MetaProducer entity55;
        private com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_MetaProducer entity56;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_MetaProducer entity57;
        private com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_MetaProducer entity58;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_MetaProducer entity59;
        private com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_MetaProducer entity60;
        private com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_MetaProducer entity61;
        private com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_MetaProducer entity62;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_MetaProducer entity63;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer entity64;
        private com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer entity65;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer entity66;
        private com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer entity67;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer entity68;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer entity69;
        private com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer entity70;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer entity71;
        private com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer entity72;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer entity73;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer entity74;
        private com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer entity75;
        private com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer entity76;
        private com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer entity77;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer entity78;
        private com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer entity79;
        private com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer entity80;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer entity81;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer entity82;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer entity83;
        private com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_MetaProducer entity84;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer entity85;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer entity86;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer entity87;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer entity88;
        private com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer entity89;
        private com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer entity90;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer entity91;
        private com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer entity92;
        private com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer entity93;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer entity94;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer entity95;
        private com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer entity96;
        private com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer entity97;
        private com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_MetaProducer entity98;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer entity99;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_MetaProducer entity100;
        private com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_MetaProducer entity101;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer entity102;
        private com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_MetaProducer entity103;
        private com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_MetaProducer entity104;
        private com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer entity105;
        private com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer entity44;
        private com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer entity4;

        public MetaScopeImpl(S scope) {
            // The same scope object goes to the parent, so lookups that fall through to the parent
            // use the same scope instance.
            super(scope);
            this.scope = scope;
        }

        @Override
        public S getScope() {
            return scope;
        }

        @Override
        public boolean isAssignable(Class clazz) {
            // The comparison is by Class identity, so only ClientAppScope itself matches at this
            // level. Any other class, including parent scope classes, is checked by the parent
            // chain through super.isAssignable.
            return clazz == ClientAppScope.class
                || super.isAssignable(clazz);
        }

        /**
         * The accessor name has the scope name added to the producer's type name. This keeps it
         * separate from accessors with the same type name that a parent scope's metacode may
         * declare.
         */
        public com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer
            com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer() {
            // Each producer is created lazily on the first call and then reused for the life of
            // this scope object. The first null check lets later calls skip the lock. The second
            // check, made inside the lock, stops two threads that both saw null from each building
            // a producer. Only one of them assigns the field.
            if (entity0 == null) {
                // The lock is the producer interface's Class object, not this scope instance. So
                // every MetaScopeImpl in the process shares this one lock for this producer.
                // First-time creation is serialized across scopes, but each scope still fills and
                // keeps its own entity0.
                synchronized (com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer.class) {
                    if (entity0 == null) {
                        // The producer is bound to getScope(), the concrete scope this object was
                        // built for. Anything it produces therefore belongs to this scope and not
                        // to a parent scope.
                        entity0 = new LoadBookingSettingsAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity0;
        }

    }

}

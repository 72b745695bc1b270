package com.telsaria.sherlock.mobile.client.meta;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateArrivalDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.json.SherlockJsonManager;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManager;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.prefs.SherlockClientSharedPreferencesInitializer;
import com.telsaria.sherlock.mobile.client.rest.ClientOkHttpClientInterceptor;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.DeliveryActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirportsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CreateFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressConfirmFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsToolbarFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapContainerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressStopListHeaderFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.DiscountsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.LoyaltyCardListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.VoucherListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryPayersListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliverySignatureModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteAddressesListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.NavigationMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.BaseLoginModelFragment;

import java.util.Date;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * Metacode for ClientAppScope. It lists one producer interface per type that can be supplied
 * within this scope, and it implements both the Metacode and MetaScopeMetacode contracts for that
 * scope. The interface names encode each type's full package path with dots replaced by
 * underscores. Renaming or moving a class therefore changes the name of its producer interface.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {

    // producer interfaces

    public interface com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer {
        /**
         * Narrows the inherited getInstance to return SherlockClientSharedPreferencesInitializer.
         * Java allows this covariant return, so a caller that holds this producer gets the client
         * type without a cast. A caller typed against the parent scope's
         * SharedPreferencesInitializer producer still gets a value it can use.
         */
        SherlockClientSharedPreferencesInitializer getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_MetaProducer
            extends MetaProducer<LocationUtils> {
        /**
         * Every no-argument getInstance below returns exactly the type its MetaProducer is
         * declared with. A type's generic argument and its return type must agree, or the
         * interface will not compile.
         */
        LocationUtils getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_MetaProducer
            extends MetaProducer<ReloginRetailAction> {
        /**
         * The retail and corporate relogin actions each get their own producer. They stay separate
         * types even though both handle logging in again.
         */
        ReloginRetailAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer
            extends MetaProducer<RecoveryPasswordActivity> {
        RecoveryPasswordActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_MetaProducer
            extends MetaProducer<CalculatePriceAction> {
        /**
         * Five parameters, in this exact order: job context, customer type, job service, the
         * isExpired flag, then the delivery date. Reordering them changes every call site.
         * isExpired is a primitive boolean, so it can never be null. deliveryDate is a
         * java.util.Date object and may be null as far as this signature goes.
         */
        CalculatePriceAction getInstance(JobContext jobContext, CustomerType customerType, JobService jobService, boolean isExpired, Date deliveryDate);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_MetaProducer
            extends MetaProducer<AirportsFragment> {
        AirportsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer
            extends MetaProducer<BookingDetailsMapFragment> {
        BookingDetailsMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_MetaProducer
            extends MetaProducer<BookingDetailsActivity> {
        BookingDetailsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer
            extends MetaProducer<FavoriteAddressesListFragment> {
        FavoriteAddressesListFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer
            extends MetaProducer<HistoryItemActivity> {
        HistoryItemActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer
            extends MetaProducer<HistoryItemMapFragment> {
        HistoryItemMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer
            extends MetaProducer<BookingItemPreviewMapFragment> {
        BookingItemPreviewMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer
            extends MetaProducer<HistoryListActivity> {
        HistoryListActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer
            extends MetaProducer<WelcomeActivity> {
        WelcomeActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer
            extends MetaProducer<HistoryActionMenuFragment> {
        HistoryActionMenuFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer
            extends MetaProducer<TrainStationDetailsActivity> {
        TrainStationDetailsActivity getInstance();
    }

    /**
     * Extends the parent scope's ChinaOkHttpClientInterceptor producer instead of MetaProducer
     * directly. Any code that asks that parent producer type for an interceptor can be given this
     * one. The return type must stay a ClientOkHttpClientInterceptor, or the override no longer
     * compiles against the parent.
     */
    public interface com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer {
        ClientOkHttpClientInterceptor getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer
            extends MetaProducer<TerminalsFragment> {
        TerminalsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer
            extends MetaProducer<LoginCorporateActivity> {
        LoginCorporateActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer
            extends MetaProducer<MyAddressMapContainerFragment> {
        MyAddressMapContainerFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer
            extends MetaProducer<ProfileDiscountsActivity> {
        ProfileDiscountsActivity getInstance();
    }

    /**
     * Declares no getInstance of its own, so the method and its return type come unchanged from
     * the parent scope's GcmMessageType producer. Adding a getInstance here would narrow that
     * return type the way the other client producers do.
     */
    public interface com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_gcm_GcmMessageType_MetaProducer {
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer
            extends MetaProducer<CreateFavoriteAddressModalFragment> {
        CreateFavoriteAddressModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer
            extends MetaProducer<LoginIndividualActivity> {
        LoginIndividualActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer
            extends MetaProducer<BookingDetailsActiveModelFragment> {
        BookingDetailsActiveModelFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer
            extends MetaProducer<AddCreditCardModalFragment> {
        AddCreditCardModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer
            extends MetaProducer<NavigationMenuFragment> {
        NavigationMenuFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer
            extends MetaProducer<LoyaltyCardListModalFragment> {
        LoyaltyCardListModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer
            extends MetaProducer<BaseActionActivity> {
        /**
         * BaseActionActivity is a base type, yet it is given its own producer like the concrete
         * activities. Any activity code that needs the base type can therefore be served without
         * naming a subclass.
         */
        BaseActionActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer
            extends MetaProducer<BaseLoginModelFragment> {
        /**
         * As with BaseActionActivity, the base login model fragment has its own producer, separate
         * from the individual and corporate login activities.
         */
        BaseLoginModelFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer
            extends MetaProducer<RedirectActivity> {
        RedirectActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer
            extends MetaProducer<MyAddressDetailsToolbarFragment> {
        MyAddressDetailsToolbarFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer
            extends MetaProducer<SelectAddressStopListHeaderFragment> {
        SelectAddressStopListHeaderFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer
            extends MetaProducer<ReloginCorporateAction> {
        ReloginCorporateAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer
            extends MetaProducer<SelectAddressFragment> {
        SelectAddressFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer
            extends MetaProducer<CustomerServiceActivity> {
        CustomerServiceActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer
            extends MetaProducer<ProfileReferralProgramActivity> {
        ProfileReferralProgramActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer
            extends MetaProducer<MyAddressMapFragment> {
        MyAddressMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer
            extends MetaProducer<MainActivity> {
        MainActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer
            extends MetaProducer<AccountInfoActivity> {
        AccountInfoActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer
            extends MetaProducer<GetDirectionDataAction> {
        /**
         * The direction data action is likewise built with no arguments. Route inputs are not part
         * of this producer's signature.
         */
        GetDirectionDataAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer
            extends MetaProducer<DiscountsModalFragment> {
        DiscountsModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_MetaProducer
            extends MetaProducer<MyAddressConfirmFragment> {
        MyAddressConfirmFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_MetaProducer
            extends MetaProducer<DeliveryActivity> {
        DeliveryActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_MetaProducer
            extends MetaProducer<DeliveryPayersListFragment> {
        DeliveryPayersListFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_MetaProducer
            extends MetaProducer<AnalyticsManager> {
        /**
         * AnalyticsManager is produced with no arguments, so this signature gives it no per-call
         * configuration.
         */
        AnalyticsManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_MetaProducer
            extends MetaProducer<MyAddressDetailsFragment> {
        MyAddressDetailsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_MetaProducer
            extends MetaProducer<SelectAddressActivity> {
        SelectAddressActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_MetaProducer
            extends MetaProducer<VoucherListModalFragment> {
        VoucherListModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_MetaProducer
            extends MetaProducer<DeliveryStopContactModalFragment> {
        DeliveryStopContactModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_MetaProducer
            extends MetaProducer<MyAddressesActivity> {
        MyAddressesActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_MetaProducer
            extends MetaProducer<SuccessRegistrationActivity> {
        SuccessRegistrationActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_MetaProducer
            extends MetaProducer<AccountInfoActiveModelFragment> {
        AccountInfoActiveModelFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_MetaProducer
            extends MetaProducer<LoadSystemAndBookingSettingsAction> {
        /**
         * The settings loader takes no arguments here. Whatever it loads must come from the
         * instance's own dependencies and not from the caller.
         */
        LoadSystemAndBookingSettingsAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_MetaProducer
            extends MetaProducer<SearchAddressOnMapActivity> {
        SearchAddressOnMapActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_MetaProducer
            extends MetaProducer<OptionsModalFragment> {
        OptionsModalFragment getInstance();
    }

    /**
     * Like the interceptor and preferences producers, this one builds on a parent-scope producer.
     * SherlockJsonManager must remain assignable to the parent's JsonManager type for the
     * getInstance override below to compile.
     */
    public interface com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer {
        SherlockJsonManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer
            extends MetaProducer<BookingDetailsOptionsFragment> {
        BookingDetailsOptionsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer
            extends MetaProducer<ClientDbManager> {
        /**
         * The database name and schema version are passed at creation rather than fixed here. Each
         * call can therefore name its own database. version is a primitive int, so a caller cannot
         * leave it unset.
         */
        ClientDbManager getInstance(String databaseName, int version);
    }

    /**
     * The only producer here with two getInstance overloads, so JobContext can be made either
     * empty or from existing booking data. Keep both signatures in step with the JobContext
     * constructors they stand for.
     */
    public interface com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer
            extends MetaProducer<JobContext> {
        JobContext getInstance();

        /**
         * Two-argument form that takes the BookingDetails and the BookingOperationType together. A
         * caller that passes null for either gets whatever JobContext itself does with null; this
         * interface adds no check.
         */
        JobContext getInstance(BookingDetails bookingDetails, BookingOperationType operationType);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer
            extends MetaProducer<ProfilePaymentTypeActivity> {
        ProfilePaymentTypeActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer
            extends MetaProducer<CalculateArrivalDelayAction> {
        /**
         * Takes the same JobContext and CustomerType pair that lead the CalculatePriceAction
         * producer, so both calculation actions can be built from one context. The order matches
         * that producer.
         */
        CalculateArrivalDelayAction getInstance(JobContext jobContext, CustomerType customerType);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer
            extends MetaProducer<AddDiscountModalFragment> {
        AddDiscountModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_MetaProducer
            extends MetaProducer<DeliverySignatureModalFragment> {
        DeliverySignatureModalFragment getInstance();
    }

}

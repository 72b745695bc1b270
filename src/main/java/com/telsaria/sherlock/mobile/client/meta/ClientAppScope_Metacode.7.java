package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateArrivalDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.gcm.enums.ClientGcmMessageType;
import com.telsaria.sherlock.mobile.client.json.SherlockJsonManager;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManager;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.prefs.SherlockClientSharedPreferencesInitializer;
import com.telsaria.sherlock.mobile.client.rest.ClientOkHttpClientInterceptor;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.DeliveryActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.GetLocationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceContactsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceLicensesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.SubmitButtonsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirportsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CreateFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalMeetingPointsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressConfirmFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsToolbarFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapContainerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressStopListHeaderFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TrainStationsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsStopListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.DiscountsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.LoyaltyCardListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectServiceModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.VoucherListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryPayersListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliverySignatureModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteAddressesListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.NavigationMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCardFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.BaseLoginModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Metacode for ClientAppScope. It implements both Metacode and MetaScopeMetacode for that scope
 * type. The nested MetaScopeImpl is where entity classes are resolved to producers.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {

    /**
     * The generic bound S extends ClientAppScope lets a narrower scope reuse this lookup through
     * the inherited MetaScopeImpl. That scope then gets all the mappings below plus those of the
     * shared parent scope.
     */
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {

        // Maps an entity class to its meta producer; defers to the parent scope when no entry matches.
        @SuppressWarnings("unchecked")
        @Override
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass) {
            // Each check compares Class objects by identity (==), not with isAssignableFrom. Only
            // the exact class matches: a subclass of a listed type does not match its parent's
            // entry and goes on to the later checks or the parent scope. Since every listed class
            // appears once, the order of the checks does not change which producer is returned.
            if (entityClass == LoadBookingSettingsAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressSearchByNameFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_ClientAppScope_MetaProducer();
            if (entityClass == JobService.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_JobService_ClientAppScope_MetaProducer();
            // RequestInterceptor is a retrofit interface, so the key here is an interface type
            // rather than a concrete class. Callers must ask for RequestInterceptor.class itself,
            // not for an implementation class, to reach this entry.
            if (entityClass == RequestInterceptor.class) return (MetaProducer<? extends E>) retrofit_RequestInterceptor_ClientAppScope_MetaProducer();
            if (entityClass == CalculateDelayAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_ClientAppScope_MetaProducer();
            if (entityClass == SubmitButtonsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_ClientAppScope_MetaProducer();
            if (entityClass == RegisterIndividualActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_ClientAppScope_MetaProducer();
            if (entityClass == SelectAddressAdapter.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_ClientAppScope_MetaProducer();
            if (entityClass == CustomerServiceLicensesActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_ClientAppScope_MetaProducer();
            if (entityClass == CancelBookingModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == Address.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_Address_ClientAppScope_MetaProducer();
            // retrofit.client.Client is also matched by its interface class. An implementation
            // class requested directly will not match this line.
            if (entityClass == Client.class) return (MetaProducer<? extends E>) retrofit_client_Client_ClientAppScope_MetaProducer();
            if (entityClass == ServiceInfoCardFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_ClientAppScope_MetaProducer();
            if (entityClass == ClientRestManager.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer();
            if (entityClass == SystemSettings.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_ClientAppScope_MetaProducer();
            if (entityClass == ConfirmJobAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_ClientAppScope_MetaProducer();
            if (entityClass == CustomerServiceContactsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_ClientAppScope_MetaProducer();
            if (entityClass == LoginCorporateAccountNumberFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_ClientAppScope_MetaProducer();
            if (entityClass == WelcomeMapFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_ClientAppScope_MetaProducer();
            if (entityClass == ProfileDiscountListActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_ClientAppScope_MetaProducer();
            if (entityClass == SelectServiceModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer();
            // DbManager and ClientDbManager have separate entries (see ClientDbManager further
            // down). A request for DbManager.class never reaches the ClientDbManager line, and the
            // reverse is also true. Each class gets its own producer method.
            if (entityClass == DbManager.class) return (MetaProducer<? extends E>) com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer();
            if (entityClass == InitBookingDataForCustomerAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_ClientAppScope_MetaProducer();
            if (entityClass == CruiseTerminalsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_ClientAppScope_MetaProducer();
            if (entityClass == ShipTerminalDetailsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer();
            if (entityClass == GetLocationPermissionsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_ClientAppScope_MetaProducer();
            if (entityClass == BookingListDto.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_ClientAppScope_MetaProducer();
            if (entityClass == HistoryDetailsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_ClientAppScope_MetaProducer();
            if (entityClass == BookingSettings.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_ClientAppScope_MetaProducer();
            if (entityClass == StripeCCProviderManager.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_ClientAppScope_MetaProducer();
            if (entityClass == MakeOfferAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetails.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressDetailsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_ClientAppScope_MetaProducer();
            if (entityClass == DataLoadingModel.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_model_DataLoadingModel_ClientAppScope_MetaProducer();
            if (entityClass == CruiseTerminalMeetingPointsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_ClientAppScope_MetaProducer();
            if (entityClass == TrainStationsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_ClientAppScope_MetaProducer();
            // Logger from the shared library package is mapped in this scope as well. A Logger
            // request is answered here and never reaches the parent's lookup.
            if (entityClass == Logger.class) return (MetaProducer<? extends E>) com_telsaria_china_log_Logger_ClientAppScope_MetaProducer();
            if (entityClass == HistoryMoreDetailsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetailsStopListFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_ClientAppScope_MetaProducer();
            if (entityClass == SearchAddressByNameFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_ClientAppScope_MetaProducer();
            if (entityClass == StorageBean.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer();
            if (entityClass == FlightDetailsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer();
            if (entityClass == DeliverySignatureModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == AddDiscountModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == CalculateArrivalDelayAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_ClientAppScope_MetaProducer();
            if (entityClass == ProfilePaymentTypeActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_ClientAppScope_MetaProducer();
            if (entityClass == JobContext.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_app_JobContext_ClientAppScope_MetaProducer();
            // Matched separately from DbManager.class above. Asking for the base type does not
            // reach this line.
            if (entityClass == ClientDbManager.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_ClientDbManager_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetailsOptionsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_ClientAppScope_MetaProducer();
            if (entityClass == SherlockJsonManager.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_ClientAppScope_MetaProducer();
            if (entityClass == OptionsModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == SearchAddressOnMapActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_ClientAppScope_MetaProducer();
            if (entityClass == LoadSystemAndBookingSettingsAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_ClientAppScope_MetaProducer();
            if (entityClass == AccountInfoActiveModelFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_ClientAppScope_MetaProducer();
            if (entityClass == SuccessRegistrationActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressesActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_ClientAppScope_MetaProducer();
            if (entityClass == DeliveryStopContactModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == VoucherListModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == SelectAddressActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressDetailsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_ClientAppScope_MetaProducer();
            if (entityClass == AnalyticsManager.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer();
            if (entityClass == DeliveryPayersListFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_ClientAppScope_MetaProducer();
            if (entityClass == DeliveryActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressConfirmFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_ClientAppScope_MetaProducer();
            if (entityClass == DiscountsModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == GetDirectionDataAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer();
            if (entityClass == AccountInfoActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_ClientAppScope_MetaProducer();
            if (entityClass == MainActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressMapFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_ClientAppScope_MetaProducer();
            if (entityClass == ProfileReferralProgramActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_ClientAppScope_MetaProducer();
            if (entityClass == CustomerServiceActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_ClientAppScope_MetaProducer();
            if (entityClass == SelectAddressFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_ClientAppScope_MetaProducer();
            if (entityClass == ReloginCorporateAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_ClientAppScope_MetaProducer();
            if (entityClass == SelectAddressStopListHeaderFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressDetailsToolbarFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_ClientAppScope_MetaProducer();
            if (entityClass == RedirectActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_ClientAppScope_MetaProducer();
            // BaseLoginModelFragment is matched only when it is requested as this exact class.
            // Fragments that extend it do not get this producer through this entry, because the
            // comparison is by identity.
            if (entityClass == BaseLoginModelFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer();
            // BaseActionActivity follows the same exact-class rule. Activities derived from it
            // only match if they have their own line, like MainActivity or WelcomeActivity above.
            if (entityClass == BaseActionActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer();
            if (entityClass == LoyaltyCardListModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == NavigationMenuFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_ClientAppScope_MetaProducer();
            if (entityClass == AddCreditCardModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetailsActiveModelFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer();
            if (entityClass == LoginIndividualActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer();
            if (entityClass == CreateFavoriteAddressModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_ClientAppScope_MetaProducer();
            // An enum type is also keyed here by its class literal, like the other entries.
            if (entityClass == ClientGcmMessageType.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer();
            if (entityClass == ProfileDiscountsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressMapContainerFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_ClientAppScope_MetaProducer();
            if (entityClass == LoginCorporateActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer();
            if (entityClass == TerminalsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_ClientAppScope_MetaProducer();
            // ClientOkHttpClientInterceptor is matched by its own class. Requests for the
            // RequestInterceptor interface are answered by the earlier entry instead.
            if (entityClass == ClientOkHttpClientInterceptor.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_ClientAppScope_MetaProducer();
            if (entityClass == TrainStationDetailsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer();
            if (entityClass == HistoryActionMenuFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_ClientAppScope_MetaProducer();
            if (entityClass == WelcomeActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer();
            if (entityClass == HistoryListActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_ClientAppScope_MetaProducer();
            if (entityClass == BookingItemPreviewMapFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_ClientAppScope_MetaProducer();
            if (entityClass == HistoryItemMapFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_ClientAppScope_MetaProducer();
            if (entityClass == HistoryItemActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer();
            if (entityClass == FavoriteAddressesListFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetailsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetailsMapFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_ClientAppScope_MetaProducer();
            if (entityClass == AirportsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_ClientAppScope_MetaProducer();
            if (entityClass == CalculatePriceAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_ClientAppScope_MetaProducer();
            if (entityClass == RecoveryPasswordActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_ClientAppScope_MetaProducer();
            if (entityClass == ReloginRetailAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_ClientAppScope_MetaProducer();
            if (entityClass == LocationUtils.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_ClientAppScope_MetaProducer();
            if (entityClass == SherlockClientSharedPreferencesInitializer.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer();

            // Any class not listed above falls through to the parent scope's lookup. This scope
            // therefore extends the inherited mappings instead of replacing them. Whatever the
            // parent returns for an unknown class is passed back unchanged.
            return super.getMetaProducer(entityClass);
        }

    }

}

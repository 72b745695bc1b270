package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.GetLocationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceContactsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceLicensesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.SubmitButtonsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalMeetingPointsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TrainStationsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsStopListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectServiceModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCardFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnSelectAddressOptionListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Jeta scope metacode for ClientAppScope: one MetaProducer interface per type this scope can
 * supply, so injection sites can ask for an instance by type. A type needs a nested interface here
 * before the scope can produce it.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {
    /**
     * Producers with no-argument getInstance, like this one, let the scope create the instance
     * itself; no per-call data reaches it.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_MetaProducer
            extends MetaProducer<FlightDetailsActivity> {
        FlightDetailsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_app_utils_StorageBean_MetaProducer
            extends MetaProducer<StorageBean> {
        StorageBean getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_MetaProducer
            extends MetaProducer<SearchAddressByNameFragment> {
        SearchAddressByNameFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_MetaProducer
            extends MetaProducer<BookingDetailsStopListFragment> {
        BookingDetailsStopListFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_MetaProducer
            extends MetaProducer<HistoryMoreDetailsFragment> {
        HistoryMoreDetailsFragment getInstance();
    }

    /**
     * Extends the ChinaAppScope producer for Logger rather than plain MetaProducer, so this scope
     * supplies the Logger wherever the parent scope's producer type is expected. Removing the
     * parent link would stop ChinaAppScope consumers from receiving this scope's Logger.
     */
    public interface com_telsaria_china_log_Logger_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_log_Logger_MetaProducer {
        /**
         * The override narrows nothing; it re-declares getInstance so this scope's producer is the
         * one bound for Logger.
         */
        @Override
        Logger getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer
            extends MetaProducer<TrainStationsFragment> {
        TrainStationsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer
            extends MetaProducer<CruiseTerminalMeetingPointsFragment> {
        CruiseTerminalMeetingPointsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer
            extends MetaProducer<DataLoadingModel> {
        DataLoadingModel getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer
            extends MetaProducer<MyAddressDetailsActivity> {
        MyAddressDetailsActivity getInstance();
    }

    /**
     * ORM entities such as BookingDetails are also produced through the scope, so they can be
     * injected like services.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer
            extends MetaProducer<BookingDetails> {
        BookingDetails getInstance();
    }

    /**
     * Parameterised producer: each MakeOfferAction is built from the caller's job context,
     * service, price, customer type, ASAP flag and scheduled time. The argument order here is the
     * contract injection sites call with, so reordering or retyping parameters breaks every caller
     * at compile time.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer
            extends MetaProducer<MakeOfferAction> {
        /**
         * Both isAsap and scheduledTime are passed, so callers supply a Date even when the offer
         * is flagged as ASAP.
         */
        MakeOfferAction getInstance(JobContext jobContext, JobService jobService, Price price, CustomerType customerType, boolean isAsap, Date scheduledTime);
    }

    public interface com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer
            extends MetaProducer<StripeCCProviderManager> {
        StripeCCProviderManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer
            extends MetaProducer<BookingSettings> {
        BookingSettings getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer
            extends MetaProducer<HistoryDetailsFragment> {
        HistoryDetailsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer
            extends MetaProducer<BookingListDto> {
        BookingListDto getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer
            extends MetaProducer<GetLocationPermissionsActivity> {
        GetLocationPermissionsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer
            extends MetaProducer<ShipTerminalDetailsActivity> {
        ShipTerminalDetailsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer
            extends MetaProducer<CruiseTerminalsFragment> {
        CruiseTerminalsFragment getInstance();
    }

    /**
     * Built per call with the customer type and a map of traveller names keyed by CustomerType;
     * the map type is HashMap, not Map, so callers must pass that concrete type.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer
            extends MetaProducer<InitBookingDataForCustomerAction> {
        InitBookingDataForCustomerAction getInstance(JobContext jobContext, CustomerType customerType, HashMap<CustomerType, String> travellerNamesMap);
    }

    /**
     * Same parent-scope link as Logger: DbManager requests typed against ChinaAppScope's producer
     * are answered by this scope.
     */
    public interface com_telsaria_china_orm_DbManager_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer {
        @Override
        DbManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer
            extends MetaProducer<SelectServiceModalFragment> {
        SelectServiceModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer
            extends MetaProducer<ProfileDiscountListActivity> {
        ProfileDiscountListActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer
            extends MetaProducer<WelcomeMapFragment> {
        WelcomeMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer
            extends MetaProducer<LoginCorporateAccountNumberFragment> {
        LoginCorporateAccountNumberFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer
            extends MetaProducer<CustomerServiceContactsActivity> {
        CustomerServiceContactsActivity getInstance();
    }

    /**
     * ConfirmJobAction takes its inputs at creation time, like the other action producers, so one
     * instance corresponds to one confirmation request with fixed arguments.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer
            extends MetaProducer<ConfirmJobAction> {
        ConfirmJobAction getInstance(JobContext jobContext, CustomerType customerType, boolean isDynamicPrice, Date scheduledTime);
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer
            extends MetaProducer<SystemSettings> {
        SystemSettings getInstance();
    }

    /**
     * Extends the parent RestManager producer while returning ClientRestManager, so code asking
     * the parent scope for a RestManager gets the client subtype. The covariant return type
     * requires ClientRestManager to be a RestManager subtype; changing either side breaks the
     * override.
     */
    public interface com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer {
        ClientRestManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer
            extends MetaProducer<ServiceInfoCardFragment> {
        ServiceInfoCardFragment getInstance();
    }

    /**
     * Retrofit Client is overridden from the parent scope, so every REST call built through that
     * scope uses the transport this scope provides.
     */
    public interface retrofit_client_Client_MetaProducer
            extends ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer {
        @Override
        Client getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer
            extends MetaProducer<Address> {
        Address getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer
            extends MetaProducer<CancelBookingModalFragment> {
        CancelBookingModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer
            extends MetaProducer<CustomerServiceLicensesActivity> {
        CustomerServiceLicensesActivity getInstance();
    }

    /**
     * The adapter's eight constructor-style arguments, settings, service, search type, customer,
     * force-selection flag and three listeners, are fixed at creation. Adding a listener means
     * changing this signature and every call site.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer
            extends MetaProducer<SelectAddressAdapter> {
        SelectAddressAdapter getInstance(SystemSettings systemSettings, JobService jobService, AddressSearchType addressSearchType,
                CustomerType forCustomer, boolean doForceSelection, OnListItemSelectedListener<WrappedEntity<RecentAddress>> newAddressListener,
                OnFavouriteAddressActionListener favouriteClickListener, OnSelectAddressOptionListener selectAddressOptionListener);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer
            extends MetaProducer<RegisterIndividualActivity> {
        RegisterIndividualActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer
            extends MetaProducer<SubmitButtonsFragment> {
        SubmitButtonsFragment getInstance();
    }

    /**
     * Needs only the job context and customer type; the calculation inputs beyond those come from
     * elsewhere.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer
            extends MetaProducer<CalculateDelayAction> {
        CalculateDelayAction getInstance(JobContext jobContext, CustomerType customerType);
    }

    /**
     * The Retrofit RequestInterceptor is also taken over from the parent scope; whatever this
     * scope returns is the interceptor applied to outgoing requests built there.
     */
    public interface retrofit_RequestInterceptor_MetaProducer
            extends ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer {
        @Override
        RequestInterceptor getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer
            extends MetaProducer<JobService> {
        JobService getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer
            extends MetaProducer<MyAddressSearchByNameFragment> {
        MyAddressSearchByNameFragment getInstance();
    }

    /**
     * Receives the list of customer types whose booking settings are to be loaded; the list is
     * passed as given.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer
            extends MetaProducer<LoadBookingSettingsAction> {
        LoadBookingSettingsAction getInstance(List<CustomerType> customers);
    }

}

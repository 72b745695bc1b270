/*
 * Registers, for the Jeta injection scope ClientAppScope, how each client type is produced. Each
 * nested interface fixes the getInstance signature a type's producer must offer. MetaScopeImpl
 * extends the parent ChinaAppScope implementation and keeps one private field per type, which
 * starts null and is filled on the first accessor call with that type's MetaProducerImpl, built
 * with getScope(). getMetaProducer turns a requested Class into the matching accessor by reference
 * comparison and passes anything unmatched to the parent. Nine overridden parent accessors return
 * the client producers, so parent-level lookups of those base types reach the client
 * implementations and share their cached objects.
 */
package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateArrivalDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateArrivalDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadBookingSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.JobContext_Metacode;
import com.telsaria.sherlock.mobile.client.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.app.analytics.AnalyticsManager_Metacode;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager_Metacode;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils_Metacode;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean_Metacode;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto_Metacode;
import com.telsaria.sherlock.mobile.client.gcm.enums.ClientGcmMessageType;
import com.telsaria.sherlock.mobile.client.gcm.enums.ClientGcmMessageType_Metacode;
import com.telsaria.sherlock.mobile.client.json.SherlockJsonManager;
import com.telsaria.sherlock.mobile.client.json.SherlockJsonManager_Metacode;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel_Metacode;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManager;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManagerProvider_Metacode;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManager_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Address_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings_Metacode;
import com.telsaria.sherlock.mobile.client.prefs.SherlockClientSharedPreferencesInitializer;
import com.telsaria.sherlock.mobile.client.prefs.SherlockClientSharedPreferencesInitializer_Metacode;
import com.telsaria.sherlock.mobile.client.rest.ClientOkHttpClientInterceptor;
import com.telsaria.sherlock.mobile.client.rest.ClientOkHttpClientInterceptor_Metacode;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.DeliveryActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.DeliveryActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.GetLocationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.GetLocationPermissionsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.TrainStationDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceContactsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceContactsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceLicensesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceLicensesActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.corporate.LoginCorporateActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RecoveryPasswordActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.SubmitButtonsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.SubmitButtonsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirportsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.AirportsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CreateFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CreateFavoriteAddressModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalMeetingPointsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalMeetingPointsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressConfirmFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressConfirmFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsToolbarFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsToolbarFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapContainerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapContainerFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressByNameFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressStopListHeaderFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressStopListHeaderFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TrainStationsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TrainStationsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsActiveModelFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsStopListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsStopListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.DiscountsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.DiscountsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.LoyaltyCardListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.LoyaltyCardListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectServiceModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectServiceModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.VoucherListModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.VoucherListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.AddCreditCardModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryPayersListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryPayersListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliverySignatureModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliverySignatureModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryItemMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryMoreDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteAddressesListFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.FavoriteAddressesListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.NavigationMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.NavigationMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCardFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCardFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.BaseLoginModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.BaseLoginModelFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnSelectAddressOptionListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;
import retrofit.RequestInterceptor;
import retrofit.client.Client;

/*
 * Generated metacode for the app scope. It holds producer interfaces for the app's types,
 * plus the scope implementation that lazily creates and caches producers.
 *
 * This holds the producer contracts and the scope implementation for ClientAppScope. Each nested
 * interface fixes the exact getInstance signature that the matching _Metacode producer must
 * provide.
 *
 * Metacode for ClientAppScope: it holds the scope implementation that hands out producers for the
 * client classes bound to this scope, plus one producer interface per bound class.
 *
 * Metadata for ClientAppScope. The nested MetaScopeImpl builds one producer per injectable type on
 * demand, and each nested interface fixes the getInstance signatures that the matching producer
 * must offer.
 *
 * Metacode for ClientAppScope. It declares one producer interface for each type that this scope
 * produces, and MetaScopeImpl builds and caches those producers.
 *
 * Metacode for ClientAppScope. It extends the parent app scope's producer set with client types
 * and replaces two of the parent's producers with client subclasses.
 *
 * Metacode for ClientAppScope. It implements both Metacode and MetaScopeMetacode for that scope
 * type. The nested MetaScopeImpl is where entity classes are resolved to producers.
 *
 * Metacode for ClientAppScope. It lists one producer interface per type that can be supplied
 * within this scope, and it implements both the Metacode and MetaScopeMetacode contracts for that
 * scope. The interface names encode each type's full package path with dots replaced by
 * underscores. Renaming or moving a class therefore changes the name of its producer interface.
 *
 * Jeta scope metacode for ClientAppScope: one MetaProducer interface per type this scope can
 * supply, so injection sites can ask for an instance by type. A type needs a nested interface here
 * before the scope can produce it.
 */
public class ClientAppScope_Metacode
        implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {
    /**
     * Names ClientAppScope as the class this metacode serves. Jeta uses it to pair this class with
     * scope instances of that type, so it must match the type argument of both implemented
     * interfaces.
     */
    @Override
    public Class<ClientAppScope> getMasterClass() {
        return ClientAppScope.class;
    }

    /**
     * Each call wraps the given scope in a brand-new MetaScopeImpl. Producer caches therefore live
     * per returned object: calling twice with the same scope yields two independent sets of lazily
     * built producers, not one shared set.
     */
    @Override
    public MetaScope<ClientAppScope> getMetaScope(ClientAppScope masterScope) {
        // The diamond infers S as ClientAppScope from the declared return type, so the scope
        // passed here is what getScope() returns to every producer built later.
        return new MetaScopeImpl<>(masterScope);
    }

    // producer interfaces

    /**
     * Each interface below is named from the fully qualified class name with dots replaced by
     * underscores. The name must match the one the accessor methods and other generated code refer
     * to.
     *
     * Receives the list of customer types whose booking settings are to be loaded; the list is
     * passed as given.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer
        extends MetaProducer<LoadBookingSettingsAction>{
        /**
         * The argument is written as java.util.List, which is the same type as the imported List.
         * The producer built for this contract is
         * LoadBookingSettingsAction_Metacode.MetaProducerImpl, held in entity0.
         */
        public LoadBookingSettingsAction getInstance(java.util.List<CustomerType> customerTypeList);
    }

    /**
     * MyAddressSearchByNameFragment is made with no arguments. Its producer comes from
     * MyAddressSearchByNameFragment_Metacode and is cached in entity1. It is a different type from
     * SearchAddressByNameFragment, which has its own contract further down.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer
        extends MetaProducer<MyAddressSearchByNameFragment>{
        public MyAddressSearchByNameFragment getInstance();
    }

    /**
     * JobService is produced here with no arguments, and it is also an argument of the
     * SelectAddressAdapter, MakeOfferAction and CalculatePriceAction contracts. Its producer is
     * cached in entity2.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer
        extends MetaProducer<JobService>{
        public JobService getInstance();
    }

    /**
     * The Retrofit RequestInterceptor is also taken over from the parent scope; whatever this
     * scope returns is the interceptor applied to outgoing requests built there.
     *
     * This interface narrows the base scope's interceptor producer, so one implementation
     * satisfies both the client-scope and base-scope contracts.
     */
    public interface retrofit_RequestInterceptor_MetaProducer
            extends ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer {
        @Override
        RequestInterceptor getInstance();
    }

    /**
     * Needs only the job context and customer type; the calculation inputs beyond those come from
     * elsewhere.
     *
     * Unlike most producers here, a CalculateDelayAction is built from call-time arguments: a
     * JobContext and a CustomerType. Each call can therefore yield an instance tied to a different
     * job.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer
            extends MetaProducer<CalculateDelayAction> {
        /**
         * The two parameters match CalculateArrivalDelayAction's contract exactly. Code that must
         * tell them apart does so by the requested class, never by the arguments. The producer is
         * cached in entity4.
         */
        CalculateDelayAction getInstance(JobContext jobContext, CustomerType customerType);
    }

    /**
     * SubmitButtonsFragment needs no arguments, so its producer, from
     * SubmitButtonsFragment_Metacode and cached in entity5, can be asked at any time without
     * call-site data.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer
            extends MetaProducer<SubmitButtonsFragment> {
        SubmitButtonsFragment getInstance();
    }

    /**
     * Contract for RegisterIndividualActivity, whose producer comes from
     * RegisterIndividualActivity_Metacode and is held in entity6. A no-argument getInstance is all
     * it offers.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer
            extends MetaProducer<RegisterIndividualActivity> {
        RegisterIndividualActivity getInstance();
    }

    /**
     * The adapter's eight constructor-style arguments, settings, service, search type, customer,
     * force-selection flag and three listeners, are fixed at creation. Adding a listener means
     * changing this signature and every call site.
     *
     * The adapter is assembled from eight caller-supplied values: settings, the job service, the
     * search type, the customer type, a flag, and three listeners. Their order is fixed by this
     * signature, so callers must pass them positionally in exactly this order.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer
            extends MetaProducer<SelectAddressAdapter> {
        /**
         * The first listener is generic, OnListItemSelectedListener<WrappedEntity<RecentAddress>>,
         * so a caller must pass a listener of exactly that element type. A listener for another
         * wrapped type does not compile. The producer is cached in entity7.
         */
        SelectAddressAdapter getInstance(SystemSettings systemSettings, JobService jobService, AddressSearchType addressSearchType,
                CustomerType forCustomer, boolean doForceSelection, OnListItemSelectedListener<WrappedEntity<RecentAddress>> newAddressListener,
                OnFavouriteAddressActionListener favouriteClickListener, OnSelectAddressOptionListener selectAddressOptionListener);
    }

    /**
     * The no-argument producer for CustomerServiceLicensesActivity comes from
     * CustomerServiceLicensesActivity_Metacode and lives in entity8 once built.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer
            extends MetaProducer<CustomerServiceLicensesActivity> {
        CustomerServiceLicensesActivity getInstance();
    }

    /**
     * CancelBookingModalFragment is produced with no arguments. Its producer is kept in entity9
     * after the first request through the accessor or through getMetaProducer.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer
            extends MetaProducer<CancelBookingModalFragment> {
        CancelBookingModalFragment getInstance();
    }

    /**
     * Address is one of the ORM entity types produced here, with no arguments. The producer comes
     * from Address_Metacode and is cached in entity10.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer
        extends MetaProducer<Address>{
        public Address getInstance();
    }

    /**
     * This redeclares the parent scope's Client producer under this scope. Code that asks for a
     * Client through the client scope then resolves to this interface. The return type stays
     * retrofit's Client.
     *
     * Retrofit Client is overridden from the parent scope, so every REST call built through that
     * scope uses the transport this scope provides.
     *
     * This interface redeclares the base HTTP client producer, so the client provider can be
     * returned wherever the base scope expects one.
     */
    public interface retrofit_client_Client_MetaProducer
        extends ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer{
        /**
         * Like the interceptor contract, this keeps the parent's return type. The implementation
         * chosen below is ClientAppProviders_ClientProvider_Metacode, cached in entity11, so the
         * transport comes from a provider class and not from Client's own metacode.
         */
        @Override
        public Client getInstance();
    }

    /**
     * Contract for ServiceInfoCardFragment, produced with no arguments by
     * ServiceInfoCardFragment_Metacode and cached in entity12.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer
        extends MetaProducer<ServiceInfoCardFragment>{
        public ServiceInfoCardFragment getInstance();
    }

    /**
     * This extends the parent's RestManager producer and narrows getInstance to ClientRestManager,
     * a covariant return. Callers holding the parent producer type get a ClientRestManager, and
     * client code gets it without a cast.
     *
     * Extends the parent RestManager producer while returning ClientRestManager, so code asking
     * the parent scope for a RestManager gets the client subtype. The covariant return type
     * requires ClientRestManager to be a RestManager subtype; changing either side breaks the
     * override.
     *
     * This extends the base RestManager producer and returns ClientRestManager, a covariant
     * return. Callers of the client scope get the specific type without casting.
     */
    public interface com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer
        extends ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer{
        public ClientRestManager getInstance();
    }

    /**
     * SystemSettings is made without arguments here and is also the first parameter of the
     * SelectAddressAdapter contract. The producer is cached in entity14.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer
        extends MetaProducer<SystemSettings>{
        public SystemSettings getInstance();
    }

    /**
     * ConfirmJobAction needs four call-time values: the job context, the customer type, a testMode
     * flag and an untilDate. The date is written as java.util.Date, the same type as the imported
     * Date. The producer is cached in entity15.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer
        extends MetaProducer<ConfirmJobAction>{
        public ConfirmJobAction getInstance(JobContext jobContext, CustomerType customerType, boolean testMode, java.util.Date untilDate);
    }

    /**
     * No-argument contract for CustomerServiceContactsActivity. The producer from
     * CustomerServiceContactsActivity_Metacode is cached in entity16.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer
        extends MetaProducer<CustomerServiceContactsActivity>{
        public CustomerServiceContactsActivity getInstance();
    }

    /**
     * LoginCorporateAccountNumberFragment is produced without arguments by
     * LoginCorporateAccountNumberFragment_Metacode and cached in entity17.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer
        extends MetaProducer<LoginCorporateAccountNumberFragment>{
        public LoginCorporateAccountNumberFragment getInstance();
    }

    /**
     * WelcomeMapFragment contract with a plain getInstance(). Its producer lives in entity18 after
     * first use.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer
        extends MetaProducer<WelcomeMapFragment>{
        public WelcomeMapFragment getInstance();
    }

    /**
     * ProfileDiscountListActivity is produced without arguments. Its producer comes from
     * ProfileDiscountListActivity_Metacode and is cached in entity19.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer
        extends MetaProducer<ProfileDiscountListActivity>{
        public ProfileDiscountListActivity getInstance();
    }

    /**
     * SelectServiceModalFragment has a no-argument contract. The producer from
     * SelectServiceModalFragment_Metacode is held in entity20.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer
        extends MetaProducer<SelectServiceModalFragment>{
        public SelectServiceModalFragment getInstance();
    }

    /**
     * Redeclares the parent's DbManager contract under the same simple name inside this class. The
     * accessor fills it with ClientDbManagerProvider_Metacode and caches it in entity21. This
     * contract is separate from the ClientDbManager contract, which needs a database name and a
     * version.
     */
    public interface com_telsaria_china_orm_DbManager_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer {
        @Override
        DbManager getInstance();
    }

    /**
     * Three positional arguments. The third must be a HashMap keyed by CustomerType with String
     * values; a plain Map variable does not fit this signature. The producer is cached in
     * entity22.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer extends MetaProducer<InitBookingDataForCustomerAction> {
        InitBookingDataForCustomerAction getInstance(JobContext jobContextParam0, CustomerType customerTypeParam1, HashMap<CustomerType, String> customerTypeHashMapParam2);
    }

    /**
     * CruiseTerminalsFragment is produced without arguments by CruiseTerminalsFragment_Metacode
     * and cached in entity23.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer
            extends MetaProducer<CruiseTerminalsFragment> {
        CruiseTerminalsFragment getInstance();
    }

    /**
     * Contract for ShipTerminalDetailsActivity. Its producer, from
     * ShipTerminalDetailsActivity_Metacode, is kept in entity24.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer
            extends MetaProducer<ShipTerminalDetailsActivity> {
        ShipTerminalDetailsActivity getInstance();
    }

    /**
     * GetLocationPermissionsActivity is made with no arguments. The producer is cached in entity25
     * after the first request.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer
            extends MetaProducer<GetLocationPermissionsActivity> {
        GetLocationPermissionsActivity getInstance();
    }

    /**
     * BookingListDto, a DTO type, is produced with no arguments. BookingListDto_Metacode supplies
     * the producer, cached in entity26.
     */
    public interface com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer
        extends MetaProducer<BookingListDto>{
        public BookingListDto getInstance();
    }

    /**
     * HistoryDetailsFragment contract. The producer comes from HistoryDetailsFragment_Metacode and
     * is held in entity27.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer
            extends MetaProducer<HistoryDetailsFragment> {
        HistoryDetailsFragment getInstance();
    }

    /**
     * BookingSettings is made without arguments. Its producer, from BookingSettings_Metacode, is
     * cached in entity28.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer
            extends MetaProducer<BookingSettings> {
        BookingSettings getInstance();
    }

    /**
     * StripeCCProviderManager is produced with no arguments. The producer from
     * StripeCCProviderManager_Metacode is cached in entity29.
     */
    public interface com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer
            extends MetaProducer<StripeCCProviderManager> {
        StripeCCProviderManager getInstance();
    }

    /**
     * Parameterised producer: each MakeOfferAction is built from the caller's job context,
     * service, price, customer type, ASAP flag and scheduled time. The argument order here is the
     * contract injection sites call with, so reordering or retyping parameters breaks every caller
     * at compile time.
     *
     * Producer for MakeOfferAction. Unlike most producers here, getInstance takes arguments, so
     * each call can yield an action built for one job and offer.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer
            extends MetaProducer<MakeOfferAction> {
        /**
         * Price appears as a producer argument only in this contract. The producer behind it, from
         * MakeOfferAction_Metacode, is cached in entity30.
         */
        MakeOfferAction getInstance(JobContext jobContext, JobService jobService, Price price, CustomerType customerType, boolean isAsap, Date scheduledTime);
    }

    /**
     * BookingDetails is produced without arguments here and is also the first argument of
     * JobContext's two-argument getInstance. The producer is cached in entity31.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer
            extends MetaProducer<BookingDetails> {
        BookingDetails getInstance();
    }

    /**
     * MyAddressDetailsActivity contract. Its cache field entity32 is declared after its accessor,
     * which Java allows because field order does not affect instance methods.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer
            extends MetaProducer<MyAddressDetailsActivity> {
        MyAddressDetailsActivity getInstance();
    }

    /**
     * DataLoadingModel is produced without arguments by DataLoadingModel_Metacode and cached in
     * entity33.
     */
    public interface com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer
            extends MetaProducer<DataLoadingModel> {
        DataLoadingModel getInstance();
    }

    /**
     * CruiseTerminalMeetingPointsFragment has a no-argument contract. Its producer is held in
     * entity34.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer
            extends MetaProducer<CruiseTerminalMeetingPointsFragment> {
        CruiseTerminalMeetingPointsFragment getInstance();
    }

    /**
     * TrainStationsFragment is produced by TrainStationsFragment_Metacode with no arguments and
     * cached in entity35.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer
            extends MetaProducer<TrainStationsFragment> {
        TrainStationsFragment getInstance();
    }

    /**
     * Redeclares the parent's Logger contract with the same return type. The accessor backs it
     * with ClientAppProviders_LoggerProvider_Metacode, cached in entity36, and the parent-level
     * Logger accessor is overridden to return that same producer.
     */
    public interface com_telsaria_china_log_Logger_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_log_Logger_MetaProducer {
        @Override
        Logger getInstance();
    }

    /**
     * HistoryMoreDetailsFragment is produced with no arguments. Its producer is cached in
     * entity37.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_MetaProducer
            extends MetaProducer<HistoryMoreDetailsFragment> {
        HistoryMoreDetailsFragment getInstance();
    }

    /**
     * BookingDetailsStopListFragment contract. The producer from
     * BookingDetailsStopListFragment_Metacode is kept in entity38.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_MetaProducer
            extends MetaProducer<BookingDetailsStopListFragment> {
        BookingDetailsStopListFragment getInstance();
    }

    /**
     * SearchAddressByNameFragment has its own producer in entity39, separate from the
     * MyAddressSearchByNameFragment producer in entity1.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_MetaProducer
            extends MetaProducer<SearchAddressByNameFragment> {
        SearchAddressByNameFragment getInstance();
    }

    /**
     * StorageBean is produced without arguments by StorageBean_Metacode and cached in entity40.
     */
    public interface com_telsaria_sherlock_mobile_client_app_utils_StorageBean_MetaProducer
            extends MetaProducer<StorageBean> {
        StorageBean getInstance();
    }

    /**
     * FlightDetailsActivity contract with a plain getInstance(). Its producer lives in entity41.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_MetaProducer
            extends MetaProducer<FlightDetailsActivity> {
        FlightDetailsActivity getInstance();
    }

    /**
     * DeliverySignatureModalFragment is produced without arguments. The producer is cached in
     * entity42.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_MetaProducer
            extends MetaProducer<DeliverySignatureModalFragment> {
        DeliverySignatureModalFragment getInstance();
    }

    /**
     * AddDiscountModalFragment contract. AddDiscountModalFragment_Metacode supplies the producer,
     * held in entity43.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer
            extends MetaProducer<AddDiscountModalFragment> {
        AddDiscountModalFragment getInstance();
    }

    /**
     * Same parameter list as the CalculateDelayAction contract, but a distinct produced type.
     * getMetaProducer keeps the two apart by comparing classes by reference. The producer is
     * cached in entity44.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer
            extends MetaProducer<CalculateArrivalDelayAction> {
        CalculateArrivalDelayAction getInstance(JobContext jobContext, CustomerType customerType);
    }

    /**
     * ProfilePaymentTypeActivity is produced without arguments. Its producer is cached in
     * entity45.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer
            extends MetaProducer<ProfilePaymentTypeActivity> {
        ProfilePaymentTypeActivity getInstance();
    }

    /**
     * The only producer here with two getInstance overloads, so JobContext can be made either
     * empty or from existing booking data. Keep both signatures in step with the JobContext
     * constructors they stand for.
     *
     * Producer contract for JobContext. Callers choose between the no-argument form and the
     * booking-plus-operation-type form. An implementing producer must provide both.
     */
    public interface com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer
            extends MetaProducer<JobContext> {
        /**
         * Chosen when the call passes no arguments. Both overloads are served by the one producer
         * cached in entity46, built from JobContext_Metacode.
         */
        JobContext getInstance();

        /**
         * Chosen at compile time when a BookingDetails and a BookingOperationType are passed. A
         * call with only one of the two matches neither overload.
         */
        JobContext getInstance(BookingDetails bookingDetails, BookingOperationType operationType);
    }

    /**
     * ClientDbManager needs a database name and an int version at call time. Its producer, from
     * ClientDbManager_Metacode, is cached in entity47 and is separate from the DbManager producer
     * in entity21.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer
            extends MetaProducer<ClientDbManager> {
        ClientDbManager getInstance(String databaseName, int version);
    }

    /**
     * BookingDetailsOptionsFragment is produced with no arguments. The producer is held in
     * entity48.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer
            extends MetaProducer<BookingDetailsOptionsFragment> {
        BookingDetailsOptionsFragment getInstance();
    }

    /**
     * Like the interceptor and preferences producers, this one builds on a parent-scope producer.
     * SherlockJsonManager must remain assignable to the parent's JsonManager type for the
     * getInstance override below to compile.
     *
     * Unlike its siblings, this interface extends the base JsonManager producer interface instead
     * of MetaProducer directly. That lets it stand wherever the base type is expected. Its
     * getInstance narrows the return type to SherlockJsonManager, which Java allows because the
     * override returns a subtype of the inherited method's type.
     */
    public interface com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer {
        /**
         * Implemented below by SherlockJsonManager_Metacode.MetaProducerImpl, cached in entity49.
         * The parent's JsonManager accessor is overridden to return that same object.
         */
        SherlockJsonManager getInstance();
    }

    /**
     * OptionsModalFragment contract. Its producer from OptionsModalFragment_Metacode is cached in
     * entity50.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_MetaProducer
            extends MetaProducer<OptionsModalFragment> {
        OptionsModalFragment getInstance();
    }

    /**
     * SearchAddressOnMapActivity is produced without arguments. The producer is kept in entity51.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_MetaProducer
            extends MetaProducer<SearchAddressOnMapActivity> {
        SearchAddressOnMapActivity getInstance();
    }

    /**
     * Unlike LoadBookingSettingsAction, which takes a list of customer types, this action is
     * produced with no arguments. Its producer is cached in entity52.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_MetaProducer
            extends MetaProducer<LoadSystemAndBookingSettingsAction> {
        LoadSystemAndBookingSettingsAction getInstance();
    }

    /**
     * AccountInfoActiveModelFragment contract. The producer from
     * AccountInfoActiveModelFragment_Metacode is held in entity53.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_MetaProducer
            extends MetaProducer<AccountInfoActiveModelFragment> {
        AccountInfoActiveModelFragment getInstance();
    }

    /**
     * SuccessRegistrationActivity is produced without arguments. Its producer is cached in
     * entity54.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_MetaProducer
            extends MetaProducer<SuccessRegistrationActivity> {
        SuccessRegistrationActivity getInstance();
    }

    /**
     * MyAddressesActivity contract with no arguments. MyAddressesActivity_Metacode supplies the
     * producer, cached in entity55.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_MetaProducer
            extends MetaProducer<MyAddressesActivity> {
        MyAddressesActivity getInstance();
    }

    /**
     * DeliveryStopContactModalFragment is produced with no arguments. The producer lives in
     * entity56.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_MetaProducer
            extends MetaProducer<DeliveryStopContactModalFragment> {
        DeliveryStopContactModalFragment getInstance();
    }

    /**
     * VoucherListModalFragment contract. The producer from VoucherListModalFragment_Metacode is
     * cached in entity57.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_MetaProducer
            extends MetaProducer<VoucherListModalFragment> {
        VoucherListModalFragment getInstance();
    }

    /**
     * SelectAddressActivity is produced without arguments. Its producer is held in entity58.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_MetaProducer
            extends MetaProducer<SelectAddressActivity> {
        SelectAddressActivity getInstance();
    }

    /**
     * MyAddressDetailsFragment contract. The producer from MyAddressDetailsFragment_Metacode is
     * cached in entity59.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_MetaProducer
            extends MetaProducer<MyAddressDetailsFragment> {
        MyAddressDetailsFragment getInstance();
    }

    /**
     * AnalyticsManager is produced with no arguments. Its producer is cached in entity60.
     */
    public interface com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_MetaProducer
            extends MetaProducer<AnalyticsManager> {
        AnalyticsManager getInstance();
    }

    /**
     * DeliveryPayersListFragment contract. DeliveryPayersListFragment_Metacode supplies the
     * producer, held in entity61.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_MetaProducer
            extends MetaProducer<DeliveryPayersListFragment> {
        DeliveryPayersListFragment getInstance();
    }

    /**
     * DeliveryActivity is produced without arguments. The producer is cached in entity62.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_MetaProducer
            extends MetaProducer<DeliveryActivity> {
        DeliveryActivity getInstance();
    }

    /**
     * MyAddressConfirmFragment contract with a plain getInstance(). Its producer is kept in
     * entity63.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_MetaProducer
            extends MetaProducer<MyAddressConfirmFragment> {
        MyAddressConfirmFragment getInstance();
    }

    /**
     * DiscountsModalFragment is produced without arguments by DiscountsModalFragment_Metacode and
     * cached in entity64.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer
            extends MetaProducer<DiscountsModalFragment> {
        DiscountsModalFragment getInstance();
    }

    /**
     * GetDirectionDataAction takes no call-time arguments, unlike the booking calculation actions.
     * Its producer is cached in entity65.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer
            extends MetaProducer<GetDirectionDataAction> {
        GetDirectionDataAction getInstance();
    }

    /**
     * AccountInfoActivity contract. The producer from AccountInfoActivity_Metacode is held in
     * entity66.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer
            extends MetaProducer<AccountInfoActivity> {
        AccountInfoActivity getInstance();
    }

    /**
     * MainActivity is produced with no arguments. Its producer is cached in entity67.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer
            extends MetaProducer<MainActivity> {
        MainActivity getInstance();
    }

    /**
     * MyAddressMapFragment contract. The producer is cached in entity68, separate from the
     * MyAddressMapContainerFragment producer in entity86.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer
            extends MetaProducer<MyAddressMapFragment> {
        MyAddressMapFragment getInstance();
    }

    /**
     * ProfileReferralProgramActivity is produced without arguments. Its producer lives in
     * entity69.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer
            extends MetaProducer<ProfileReferralProgramActivity> {
        ProfileReferralProgramActivity getInstance();
    }

    /**
     * CustomerServiceActivity contract. The producer from CustomerServiceActivity_Metacode is
     * cached in entity70.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer
            extends MetaProducer<CustomerServiceActivity> {
        CustomerServiceActivity getInstance();
    }

    /**
     * SelectAddressFragment is produced with no arguments. Its producer is held in entity71.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer
            extends MetaProducer<SelectAddressFragment> {
        SelectAddressFragment getInstance();
    }

    /**
     * ReloginCorporateAction takes no arguments, as does ReloginRetailAction. Its producer is
     * cached in entity72.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer
            extends MetaProducer<ReloginCorporateAction> {
        ReloginCorporateAction getInstance();
    }

    /**
     * SelectAddressStopListHeaderFragment contract. The producer is cached in entity73.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer
            extends MetaProducer<SelectAddressStopListHeaderFragment> {
        SelectAddressStopListHeaderFragment getInstance();
    }

    /**
     * MyAddressDetailsToolbarFragment is produced without arguments. Its producer lives in
     * entity74.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer
            extends MetaProducer<MyAddressDetailsToolbarFragment> {
        MyAddressDetailsToolbarFragment getInstance();
    }

    /**
     * RedirectActivity contract. The producer from RedirectActivity_Metacode is cached in
     * entity75.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer
            extends MetaProducer<RedirectActivity> {
        RedirectActivity getInstance();
    }

    /**
     * BaseLoginModelFragment is produced with no arguments. Its producer is held in entity76.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer
            extends MetaProducer<BaseLoginModelFragment> {
        BaseLoginModelFragment getInstance();
    }

    /**
     * BaseActionActivity contract. The producer from BaseActionActivity_Metacode is cached in
     * entity77.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer
            extends MetaProducer<BaseActionActivity> {
        BaseActionActivity getInstance();
    }

    /**
     * LoyaltyCardListModalFragment is produced without arguments. Its producer is cached in
     * entity78.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer
            extends MetaProducer<LoyaltyCardListModalFragment> {
        LoyaltyCardListModalFragment getInstance();
    }

    /**
     * NavigationMenuFragment contract. The producer is kept in entity79.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer
            extends MetaProducer<NavigationMenuFragment> {
        NavigationMenuFragment getInstance();
    }

    /**
     * AddCreditCardModalFragment is produced with no arguments. Its producer is cached in
     * entity80.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer
            extends MetaProducer<AddCreditCardModalFragment> {
        AddCreditCardModalFragment getInstance();
    }

    /**
     * BookingDetailsActiveModelFragment contract. The producer from
     * BookingDetailsActiveModelFragment_Metacode is held in entity81.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer
            extends MetaProducer<BookingDetailsActiveModelFragment> {
        BookingDetailsActiveModelFragment getInstance();
    }

    /**
     * LoginIndividualActivity is produced without arguments. Its producer is cached in entity82.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer
            extends MetaProducer<LoginIndividualActivity> {
        LoginIndividualActivity getInstance();
    }

    /**
     * CreateFavoriteAddressModalFragment contract. The producer is cached in entity83.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer
            extends MetaProducer<CreateFavoriteAddressModalFragment> {
        CreateFavoriteAddressModalFragment getInstance();
    }

    /**
     * The body is empty, so this contract inherits getInstance from the parent's GcmMessageType
     * contract with the parent's return type unchanged. The accessor fills it with
     * ClientGcmMessageType_Metacode and caches it in entity84.
     */
    public interface com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_gcm_GcmMessageType_MetaProducer {
    }

    /**
     * ProfileDiscountsActivity is produced without arguments. Its producer is cached in entity85.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer
            extends MetaProducer<ProfileDiscountsActivity> {
        ProfileDiscountsActivity getInstance();
    }

    /**
     * MyAddressMapContainerFragment contract. The producer from
     * MyAddressMapContainerFragment_Metacode is held in entity86.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer
            extends MetaProducer<MyAddressMapContainerFragment> {
        MyAddressMapContainerFragment getInstance();
    }

    /**
     * LoginCorporateActivity is produced with no arguments. Its producer is cached in entity87.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer
            extends MetaProducer<LoginCorporateActivity> {
        LoginCorporateActivity getInstance();
    }

    /**
     * TerminalsFragment contract. The producer is cached in entity88, separate from the
     * cruise-terminal producer in entity23.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer
            extends MetaProducer<TerminalsFragment> {
        TerminalsFragment getInstance();
    }

    /**
     * Extends the parent scope's ChinaOkHttpClientInterceptor producer instead of MetaProducer
     * directly. Any code that asks that parent producer type for an interceptor can be given this
     * one. The return type must stay a ClientOkHttpClientInterceptor, or the override no longer
     * compiles against the parent.
     *
     * This interface extends the parent scope's interceptor producer interface rather than
     * MetaProducer directly, so a value of this type can be returned from the override of the base
     * accessor. It narrows getInstance() to ClientOkHttpClientInterceptor, so callers of the
     * client accessor need no cast.
     */
    public interface com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_MetaProducer
            extends ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer {
        /**
         * Backed below by ClientOkHttpClientInterceptor_Metacode, cached in entity89. The parent's
         * ChinaOkHttpClientInterceptor accessor is overridden to return that same producer.
         */
        ClientOkHttpClientInterceptor getInstance();
    }

    /**
     * TrainStationDetailsActivity is produced without arguments. Its producer is cached in
     * entity90.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer
            extends MetaProducer<TrainStationDetailsActivity> {
        TrainStationDetailsActivity getInstance();
    }

    /**
     * HistoryActionMenuFragment contract. The producer from HistoryActionMenuFragment_Metacode is
     * held in entity91.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_HistoryActionMenuFragment_MetaProducer
            extends MetaProducer<HistoryActionMenuFragment> {
        HistoryActionMenuFragment getInstance();
    }

    /**
     * WelcomeActivity is produced with no arguments. Its producer is cached in entity92.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_MetaProducer
            extends MetaProducer<WelcomeActivity> {
        WelcomeActivity getInstance();
    }

    /**
     * HistoryListActivity contract. The producer is cached in entity93.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_MetaProducer
            extends MetaProducer<HistoryListActivity> {
        HistoryListActivity getInstance();
    }

    /**
     * BookingItemPreviewMapFragment is produced without arguments. Its producer lives in entity94.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer
            extends MetaProducer<BookingItemPreviewMapFragment> {
        BookingItemPreviewMapFragment getInstance();
    }

    /**
     * HistoryItemMapFragment contract. The producer from HistoryItemMapFragment_Metacode is cached
     * in entity95.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer
            extends MetaProducer<HistoryItemMapFragment> {
        HistoryItemMapFragment getInstance();
    }

    /**
     * HistoryItemActivity is produced with no arguments. Its producer is held in entity96.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer
            extends MetaProducer<HistoryItemActivity> {
        HistoryItemActivity getInstance();
    }

    /**
     * FavoriteAddressesListFragment contract. The producer is cached in entity97.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer
            extends MetaProducer<FavoriteAddressesListFragment> {
        FavoriteAddressesListFragment getInstance();
    }

    /**
     * BookingDetailsActivity is produced without arguments. Its producer is cached in entity98.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_MetaProducer
            extends MetaProducer<BookingDetailsActivity> {
        BookingDetailsActivity getInstance();
    }

    /**
     * BookingDetailsMapFragment contract. The producer from BookingDetailsMapFragment_Metacode is
     * kept in entity99.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer
            extends MetaProducer<BookingDetailsMapFragment> {
        BookingDetailsMapFragment getInstance();
    }

    /**
     * AirportsFragment is produced with no arguments. Its producer is cached in entity100.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_AirportsFragment_MetaProducer
        extends MetaProducer<AirportsFragment>{
        public AirportsFragment getInstance();
    }

    /**
     * CalculatePriceAction takes five positional values: job context, customer type, job service,
     * a testMode flag and a now date. The date is written as java.util.Date. The producer is
     * cached in entity101.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_MetaProducer
        extends MetaProducer<CalculatePriceAction>{
        public CalculatePriceAction getInstance(JobContext jobContext, CustomerType customerType, JobService jobService, boolean testMode, java.util.Date now);
    }

    /**
     * RecoveryPasswordActivity contract. The producer from RecoveryPasswordActivity_Metacode is
     * held in entity102.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RecoveryPasswordActivity_MetaProducer
        extends MetaProducer<RecoveryPasswordActivity>{
        public RecoveryPasswordActivity getInstance();
    }

    /**
     * ReloginRetailAction is produced without arguments. Its producer is cached in entity103.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_MetaProducer
        extends MetaProducer<ReloginRetailAction>{
        public ReloginRetailAction getInstance();
    }

    /**
     * LocationUtils contract. The producer is cached in entity104.
     */
    public interface com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_MetaProducer
        extends MetaProducer<LocationUtils>{
        public LocationUtils getInstance();
    }

    /**
     * Extends the parent's SharedPreferencesInitializer contract and narrows getInstance to the
     * client subclass. The accessor caches the producer in entity105, and the parent-level
     * accessor is overridden to return it.
     */
    public interface com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer
        extends ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer{
        public SherlockClientSharedPreferencesInitializer getInstance();
    }

    /**
     * This is the runtime scope for ClientAppScope. It extends the parent scope implementation, so
     * producers not held here are looked up through the parent. The type parameter allows
     * subclasses of ClientAppScope to reuse this implementation with their own scope type.
     *
     * This is the client scope, layered over the base scope implementation. It holds one lazily
     * created producer per injectable type, and each producer is built with the scope from
     * getScope(). Where a type is also served by the base scope, an override makes both lookups
     * return the same cached instance.
     *
     * Extends the ChinaAppScope implementation, so every producer of the parent scope stays
     * reachable. The bounded type parameter lets scopes that extend ClientAppScope reuse these
     * producers.
     *
     * Extends the ChinaAppScope scope implementation, so every producer that scope exposes stays
     * available here. Any of them can be replaced by overriding its accessor, as the JsonManager
     * accessor below does. The type bound S keeps getScope() typed as the concrete ClientAppScope
     * subtype passed to each producer.
     *
     * The bound S extends ClientAppScope makes the value from getScope(), which is passed to every
     * producer constructor, a client scope rather than just the base app scope.
     *
     * The generic bound S extends ClientAppScope lets a narrower scope reuse this lookup through
     * the inherited MetaScopeImpl. That scope then gets all the mappings below plus those of the
     * shared parent scope.
     */
    // Lazily creates and caches the producers registered in the application scope.
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {
        /**
         * Set once in the constructor and returned by getScope(). It is typed S, so producers
         * receive the concrete ClientAppScope subtype without a cast.
         */
        private final S scope;

        /**
         * Holds the LoadBookingSettingsAction producer. It stays null until the matching accessor
         * runs and is written only inside that accessor's synchronized block.
         */
        private com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer entity0;

        /**
         * Filled by the MyAddressSearchByNameFragment accessor on first call. It is null before
         * then.
         */
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer entity1;
        private com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer entity2;
        /**
         * Caches the RequestInterceptor producer. Both the client accessor and the overridden
         * parent accessor return this one object.
         */
        private retrofit_RequestInterceptor_MetaProducer entity3;
        private com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer entity5;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer entity6;
        /**
         * Caches the SelectAddressAdapter producer, whose getInstance takes eight arguments.
         */
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer entity7;
        private com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer entity8;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer entity9;
        private com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer entity10;
        /**
         * Caches the Client producer. The overridden parent Client accessor returns this same
         * object.
         */
        private retrofit_client_Client_MetaProducer entity11;
        private com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer entity12;
        /**
         * Caches the ClientRestManager producer. The overridden parent RestManager accessor
         * returns it as well.
         */
        private com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer entity13;
        private com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer entity14;
        private com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer entity15;
        private com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer entity16;
        private com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer entity17;
        private com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer entity18;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer entity19;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer entity20;
        /**
         * Caches the DbManager producer built from ClientDbManagerProvider_Metacode. The parent's
         * DbManager accessor is overridden to return it.
         */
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
        private com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer entity33;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer entity34;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer entity35;
        /**
         * Caches the Logger producer built from ClientAppProviders_LoggerProvider_Metacode. The
         * parent's Logger accessor is redirected to it.
         */
        private com_telsaria_china_log_Logger_MetaProducer entity36;
        private com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_MetaProducer entity37;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_MetaProducer entity38;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_MetaProducer entity39;
        private com_telsaria_sherlock_mobile_client_app_utils_StorageBean_MetaProducer entity40;
        private com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_MetaProducer entity41;
        private com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_MetaProducer entity42;

        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer entity43;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer entity45;
        /**
         * Caches the JobContext producer that serves both getInstance overloads.
         */
        private com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer entity46;
        private com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer entity47;
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer entity48;
        /**
         * Caches the SherlockJsonManager producer. The parent's JsonManager accessor returns this
         * same object.
         */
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

        // lazily created producer singletons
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
        /**
         * Caches the ClientGcmMessageType producer. The parent's GcmMessageType accessor is
         * overridden to return it.
         */
        private com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_MetaProducer entity84;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer entity85;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_MetaProducer entity86;
        private com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_MetaProducer entity87;
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_MetaProducer entity88;
        /**
         * Caches the client OkHttp interceptor producer. The parent's ChinaOkHttpClientInterceptor
         * accessor returns it too.
         */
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
        /**
         * Caches the client shared-preferences initializer producer. The parent's
         * SharedPreferencesInitializer accessor is redirected here.
         */
        private com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer entity105;
        /**
         * The CalculateArrivalDelayAction cache field. Declared near the end, but field position
         * has no effect on its accessor.
         */
        private com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer entity44;
        /**
         * The CalculateDelayAction cache field. It is also declared late and, like every cache
         * field, is read and written only by its own accessor.
         */
        private com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer entity4;

        /**
         * Java requires super(scope) to run first. The subclass's own scope field is assigned only
         * after the parent constructor returns.
         */
        public MetaScopeImpl(S scope) {
            super(scope);
            // Kept separately, typed S, so getScope() can return the narrower client scope type
            // instead of the parent's.
            this.scope = scope;
        }

        /**
         * Overrides the parent's getScope() to return the S-typed field. Every accessor below
         * passes getScope(), not the field directly, so a subclass overriding getScope changes
         * which scope producers receive.
         */
        @Override
        public S getScope() {
            return scope;
        }

        /**
         * Adds ClientAppScope as an accepted scope class on top of whatever the parent accepts.
         * Example: isAssignable(ClientAppScope.class) returns true here without asking the parent.
         * Any other class, including a subclass of ClientAppScope, is decided by
         * super.isAssignable.
         */
        @Override
        public boolean isAssignable(Class clazz) {
            // The comparison is by reference, so only the exact ClientAppScope class object
            // matches this branch.
            return clazz == ClientAppScope.class
                || super.isAssignable(clazz);
        }

        /**
         * Returns the LoadBookingSettingsAction producer, creating it on first call. Every later
         * call returns the same object for this MetaScopeImpl instance.
         */
        public com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer
            com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer() {
            // Fast path: once the field is set, the method returns without taking the lock.
            if (entity0 == null) {
                // The lock is the contract interface's Class object, which is shared by all
                // MetaScopeImpl instances. Two scope instances building this producer at the same
                // moment therefore take turns, though each still fills its own field.
                synchronized (com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_MetaProducer.class) {
                    // Re-checked under the lock because another thread may have created the
                    // producer between the first check and acquiring the lock. Without it, two
                    // producers could be built and one would overwrite the other.
                    if (entity0 == null) {
                        // The generated MetaProducerImpl gets the current scope, so whatever it
                        // builds is tied to this scope.
                        entity0 = new LoadBookingSettingsAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            // Returns the cached producer, which is non-null from here on for this instance.
            return entity0;
        }

        /**
         * Lazily builds the SelectServiceModalFragment producer into entity20, using the same
         * check, lock and re-check pattern as the accessor above.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer() {
            if (entity20 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer.class) {
                    if (entity20 == null) {
                        entity20 = new SelectServiceModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity20;
        }

        /**
         * Returns the ConfirmJobAction producer, created once into entity15. The producer is
         * shared, while the four getInstance arguments are supplied per call.
         */
        public com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_ClientAppScope_MetaProducer() {
            if (entity15 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer.class) {
                    if (entity15 == null) {
                        entity15 = new ConfirmJobAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity15;
        }

        /**
         * Lazily fills entity1 with the MyAddressSearchByNameFragment producer, locking on its
         * contract's class.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_ClientAppScope_MetaProducer() {
            if (entity1 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer.class) {
                    if (entity1 == null) {
                        entity1 = new MyAddressSearchByNameFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity1;
        }

        /**
         * Builds the JobService producer into entity2 on first use and returns it unchanged
         * afterwards.
         */
        public com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer com_telsaria_sherlock_mobile_client_orm_entity_JobService_ClientAppScope_MetaProducer() {
            if (entity2 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer.class) {
                    if (entity2 == null) {
                        entity2 = new JobService_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity2;
        }

        /**
         * Creates the RequestInterceptor producer from
         * ClientAppProviders_RequestInterceptorProvider_Metacode into entity3. This provider
         * metacode, not the interceptor type, decides what getInstance returns.
         */
        public retrofit_RequestInterceptor_MetaProducer retrofit_RequestInterceptor_ClientAppScope_MetaProducer() {
            if (entity3 == null) {
                synchronized (retrofit_RequestInterceptor_MetaProducer.class) {
                    if (entity3 == null) {
                        entity3 = new ClientAppProviders_RequestInterceptorProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity3;
        }

        /**
         * Replaces the parent's RequestInterceptor accessor. Code that asks the parent-level
         * method receives the client producer cached in entity3.
         */
        @Override
        public ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer retrofit_RequestInterceptor_ChinaAppScope_MetaProducer() {
            // Delegating to the client accessor keeps one cached object for both routes and gives
            // the lazy creation and locking for free.
            return retrofit_RequestInterceptor_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily builds the CalculateDelayAction producer into entity4. The per-call JobContext
         * and CustomerType go to its getInstance, not to this accessor.
         */
        public com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_ClientAppScope_MetaProducer() {
            if (entity4 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer.class) {
                    if (entity4 == null) {
                        entity4 = new CalculateDelayAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity4;
        }

        /**
         * Returns the SubmitButtonsFragment producer, creating it once into entity5.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_ClientAppScope_MetaProducer() {
            if (entity5 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer.class) {
                    if (entity5 == null) {
                        entity5 = new SubmitButtonsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity5;
        }

        /**
         * Lazily creates the RegisterIndividualActivity producer into entity6.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_ClientAppScope_MetaProducer() {
            if (entity6 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer.class) {
                    if (entity6 == null) {
                        entity6 = new RegisterIndividualActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity6;
        }

        /**
         * Builds the SelectAddressAdapter producer once into entity7. The eight adapter arguments
         * are passed later to its getInstance.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_ClientAppScope_MetaProducer() {
            if (entity7 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer.class) {
                    if (entity7 == null) {
                        entity7 = new SelectAddressAdapter_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity7;
        }

        /**
         * Returns the CustomerServiceLicensesActivity producer, cached in entity8 after the first
         * call.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_ClientAppScope_MetaProducer() {
            if (entity8 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer.class) {
                    if (entity8 == null) {
                        entity8 = new CustomerServiceLicensesActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity8;
        }

        /**
         * Lazily fills entity9 with the CancelBookingModalFragment producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_ClientAppScope_MetaProducer() {
            if (entity9 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer.class) {
                    if (entity9 == null) {
                        entity9 = new CancelBookingModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity9;
        }

        /**
         * Creates the Address entity producer into entity10 on first request.
         */
        public com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer com_telsaria_sherlock_mobile_client_orm_entity_Address_ClientAppScope_MetaProducer() {
            if (entity10 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer.class) {
                    if (entity10 == null) {
                        entity10 = new Address_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity10;
        }

        /**
         * Builds the Client producer from ClientAppProviders_ClientProvider_Metacode into
         * entity11, locking on the client-scope Client contract class.
         */
        public retrofit_client_Client_MetaProducer retrofit_client_Client_ClientAppScope_MetaProducer() {
            if (entity11 == null) {
                synchronized (retrofit_client_Client_MetaProducer.class) {
                    if (entity11 == null) {
                        entity11 = new ClientAppProviders_ClientProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity11;
        }

        /**
         * Overrides the parent's Client accessor so that it yields the producer cached in
         * entity11.
         */
        @Override
        public ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer retrofit_client_Client_ChinaAppScope_MetaProducer() {
            return retrofit_client_Client_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily creates the ServiceInfoCardFragment producer into entity12.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_ClientAppScope_MetaProducer() {
            if (entity12 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer.class) {
                    if (entity12 == null) {
                        entity12 = new ServiceInfoCardFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity12;
        }

        /**
         * Builds the ClientRestManager producer from
         * ClientAppProviders_RestManagerProvider_Metacode into entity13.
         */
        public com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer() {
            if (entity13 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer.class) {
                    if (entity13 == null) {
                        entity13 = new ClientAppProviders_RestManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity13;
        }

        /**
         * Overrides the parent's RestManager accessor. Its return type is the parent contract, and
         * the client contract extends it, so returning the client producer compiles without a
         * cast.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily fills entity14 with the SystemSettings producer.
         */
        public com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_ClientAppScope_MetaProducer() {
            if (entity14 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_MetaProducer.class) {
                    if (entity14 == null) {
                        entity14 = new SystemSettings_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity14;
        }

        /**
         * Returns the CustomerServiceContactsActivity producer, created once into entity16.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_ClientAppScope_MetaProducer() {
            if (entity16 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_MetaProducer.class) {
                    if (entity16 == null) {
                        entity16 = new CustomerServiceContactsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity16;
        }

        /**
         * Lazily creates the LoginCorporateAccountNumberFragment producer into entity17.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_ClientAppScope_MetaProducer() {
            if (entity17 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_MetaProducer.class) {
                    if (entity17 == null) {
                        entity17 = new LoginCorporateAccountNumberFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity17;
        }

        /**
         * Builds the WelcomeMapFragment producer into entity18 on first use.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_ClientAppScope_MetaProducer() {
            if (entity18 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer.class) {
                    if (entity18 == null) {
                        entity18 = new WelcomeMapFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity18;
        }

        /**
         * Returns the ProfileDiscountListActivity producer, cached in entity19.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_ClientAppScope_MetaProducer() {
            if (entity19 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_MetaProducer.class) {
                    if (entity19 == null) {
                        entity19 = new ProfileDiscountListActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity19;
        }

        /**
         * Creates the DbManager producer from ClientDbManagerProvider_Metacode into entity21, so
         * DbManager requests made through this scope go to that provider.
         */
        public com_telsaria_china_orm_DbManager_MetaProducer com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer() {
            if (entity21 == null) {
                synchronized (com_telsaria_china_orm_DbManager_MetaProducer.class) {
                    if (entity21 == null) {
                        entity21 = new ClientDbManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity21;
        }

        /**
         * Overrides the parent's DbManager accessor to return the client-side producer in
         * entity21.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer();
        }

        /**
         * Overrides the parent's Logger accessor. It delegates to the client Logger accessor
         * defined further down, which builds the producer into entity36 on first call.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_log_Logger_MetaProducer com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer() {
            return com_telsaria_china_log_Logger_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily creates the MyAddressDetailsActivity producer into entity32, the field declared
         * just after this method.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_ClientAppScope_MetaProducer() {
            if (entity32 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer.class) {
                    if (entity32 == null) {
                        entity32 = new MyAddressDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity32;
        }

        private com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer entity32;

        /**
         * Builds the BookingDetails producer once into entity31.
         */
        public com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_ClientAppScope_MetaProducer() {
            if (entity31 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer.class) {
                    if (entity31 == null) {
                        entity31 = new BookingDetails_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity31;
        }

        /**
         * Returns the MakeOfferAction producer, created once into entity30. Offer details are
         * passed to its getInstance per call.
         */
        public com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_ClientAppScope_MetaProducer() {
            if (entity30 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer.class) {
                    if (entity30 == null) {
                        entity30 = new MakeOfferAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity30;
        }

        /**
         * Lazily fills entity29 with the StripeCCProviderManager producer.
         */
        public com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_ClientAppScope_MetaProducer() {
            if (entity29 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer.class) {
                    if (entity29 == null) {
                        entity29 = new StripeCCProviderManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity29;
        }

        /**
         * Creates the BookingSettings producer into entity28 on first request.
         */
        public com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_ClientAppScope_MetaProducer() {
            if (entity28 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer.class) {
                    if (entity28 == null) {
                        entity28 = new BookingSettings_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity28;
        }

        /**
         * Returns the HistoryDetailsFragment producer, cached in entity27.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_ClientAppScope_MetaProducer() {
            if (entity27 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer.class) {
                    if (entity27 == null) {
                        entity27 = new HistoryDetailsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity27;
        }

        /**
         * Lazily builds the BookingListDto producer into entity26.
         */
        public com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_ClientAppScope_MetaProducer() {
            if (entity26 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer.class) {
                    if (entity26 == null) {
                        entity26 = new BookingListDto_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity26;
        }

        /**
         * Creates the GetLocationPermissionsActivity producer into entity25 on first use.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_ClientAppScope_MetaProducer() {
            if (entity25 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer.class) {
                    if (entity25 == null) {
                        entity25 = new GetLocationPermissionsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity25;
        }

        /**
         * Returns the ShipTerminalDetailsActivity producer, built once into entity24.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer() {
            if (entity24 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer.class) {
                    if (entity24 == null) {
                        entity24 = new ShipTerminalDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity24;
        }

        /**
         * Lazily fills entity23 with the CruiseTerminalsFragment producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_ClientAppScope_MetaProducer() {
            if (entity23 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer.class) {
                    if (entity23 == null) {
                        entity23 = new CruiseTerminalsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity23;
        }

        /**
         * Builds the InitBookingDataForCustomerAction producer into entity22. The three call-time
         * arguments go to its getInstance.
         */
        public com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_ClientAppScope_MetaProducer() {
            if (entity22 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer.class) {
                    if (entity22 == null) {
                        entity22 = new InitBookingDataForCustomerAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity22;
        }

        /**
         * Lazily creates the CruiseTerminalMeetingPointsFragment producer into entity34.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_ClientAppScope_MetaProducer() {
            if (entity34 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer.class) {
                    if (entity34 == null) {
                        entity34 = new CruiseTerminalMeetingPointsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity34;
        }

        /**
         * Returns the DataLoadingModel producer, cached in entity33 after the first call.
         */
        public com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer com_telsaria_sherlock_mobile_client_model_DataLoadingModel_ClientAppScope_MetaProducer() {
            if (entity33 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer.class) {
                    if (entity33 == null) {
                        entity33 = new DataLoadingModel_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity33;
        }

        /**
         * Creates the TrainStationsFragment producer into entity35 on first use.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_ClientAppScope_MetaProducer() {
            if (entity35 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer.class) {
                    if (entity35 == null) {
                        entity35 = new TrainStationsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity35;
        }

        /**
         * Builds the Logger producer from ClientAppProviders_LoggerProvider_Metacode into
         * entity36. The earlier parent-level Logger override returns whatever this method returns.
         */
        public com_telsaria_china_log_Logger_MetaProducer com_telsaria_china_log_Logger_ClientAppScope_MetaProducer() {
            if (entity36 == null) {
                synchronized (com_telsaria_china_log_Logger_MetaProducer.class) {
                    if (entity36 == null) {
                        entity36 = new ClientAppProviders_LoggerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity36;
        }

        /**
         * Lazily fills entity37 with the HistoryMoreDetailsFragment producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_ClientAppScope_MetaProducer() {
            if (entity37 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryMoreDetailsFragment_MetaProducer.class) {
                    if (entity37 == null) {
                        entity37 = new HistoryMoreDetailsFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity37;
        }

        /**
         * Returns the BookingDetailsStopListFragment producer, created once into entity38.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_ClientAppScope_MetaProducer() {
            if (entity38 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsStopListFragment_MetaProducer.class) {
                    if (entity38 == null) {
                        entity38 = new BookingDetailsStopListFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity38;
        }

        /**
         * Lazily creates the SearchAddressByNameFragment producer into entity39.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_ClientAppScope_MetaProducer() {
            if (entity39 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_SearchAddressByNameFragment_MetaProducer.class) {
                    if (entity39 == null) {
                        entity39 = new SearchAddressByNameFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity39;
        }

        /**
         * Builds the StorageBean producer into entity40 on first request.
         */
        public com_telsaria_sherlock_mobile_client_app_utils_StorageBean_MetaProducer com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer() {
            if (entity40 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_app_utils_StorageBean_MetaProducer.class) {
                    if (entity40 == null) {
                        entity40 = new StorageBean_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity40;
        }

        /**
         * Returns the FlightDetailsActivity producer, cached in entity41.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer() {
            if (entity41 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_MetaProducer.class) {
                    if (entity41 == null) {
                        entity41 = new FlightDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity41;
        }

        /**
         * Lazily fills entity42 with the DeliverySignatureModalFragment producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_ClientAppScope_MetaProducer() {
            if (entity42 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliverySignatureModalFragment_MetaProducer.class) {
                    if (entity42 == null) {
                        entity42 = new DeliverySignatureModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity42;
        }

        /**
         * Creates the AddDiscountModalFragment producer into entity43. The constructor call is
         * only wrapped across lines and behaves like the others.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_ClientAppScope_MetaProducer() {
            if (entity43 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer.class) {
                    if (entity43 == null) {
                        entity43 = new AddDiscountModalFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity43;
        }

        /**
         * Builds the CalculateArrivalDelayAction producer into entity44, locking on its own
         * contract class rather than the CalculateDelayAction one.
         */
        public com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_ClientAppScope_MetaProducer() {
            if (entity44 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer.class) {
                    if (entity44 == null) {
                        entity44 = new CalculateArrivalDelayAction_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity44;
        }

        /**
         * Lazily creates the ProfilePaymentTypeActivity producer into entity45.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_ClientAppScope_MetaProducer() {
            if (entity45 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer.class) {
                    if (entity45 == null) {
                        entity45 = new ProfilePaymentTypeActivity_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity45;
        }

        /**
         * Returns the JobContext producer, built once into entity46. Both getInstance overloads
         * are then served by this one object.
         */
        public com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer com_telsaria_sherlock_mobile_client_app_JobContext_ClientAppScope_MetaProducer() {
            if (entity46 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer.class) {
                    if (entity46 == null) {
                        entity46 = new JobContext_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity46;
        }

        /**
         * Creates the ClientDbManager producer into entity47. The database name and version go to
         * its getInstance, so one producer can serve different databases.
         */
        public com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer com_telsaria_sherlock_mobile_client_orm_ClientDbManager_ClientAppScope_MetaProducer() {
            if (entity47 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer.class) {
                    if (entity47 == null) {
                        entity47 = new ClientDbManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity47;
        }

        /**
         * Lazily fills entity48 with the BookingDetailsOptionsFragment producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_ClientAppScope_MetaProducer() {
            if (entity48 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer.class) {
                    if (entity48 == null) {
                        entity48 = new BookingDetailsOptionsFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity48;
        }

        /**
         * Builds the SherlockJsonManager producer into entity49 on first request.
         */
        public com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_MetaProducer com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_ClientAppScope_MetaProducer() {
            if (entity49 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_MetaProducer.class) {
                    if (entity49 == null) {
                        entity49 = new SherlockJsonManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity49;
        }

        /**
         * Overrides the parent's JsonManager accessor so the client producer in entity49 answers
         * both the parent-level and the client-level request.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_ClientAppScope_MetaProducer();
        }

        /**
         * Returns the OptionsModalFragment producer, created once into entity50.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_ClientAppScope_MetaProducer() {
            if (entity50 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_MetaProducer.class) {
                    if (entity50 == null) {
                        entity50 = new OptionsModalFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity50;
        }

        /**
         * Lazily creates the SearchAddressOnMapActivity producer into entity51.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_ClientAppScope_MetaProducer() {
            if (entity51 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_MetaProducer.class) {
                    if (entity51 == null) {
                        entity51 = new SearchAddressOnMapActivity_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity51;
        }

        /**
         * Builds the LoadSystemAndBookingSettingsAction producer into entity52 on first use.
         */
        public com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_ClientAppScope_MetaProducer() {
            if (entity52 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_MetaProducer.class) {
                    if (entity52 == null) {
                        entity52 = new LoadSystemAndBookingSettingsAction_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity52;
        }

        /**
         * Returns the AccountInfoActiveModelFragment producer, cached in entity53.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_ClientAppScope_MetaProducer() {
            if (entity53 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_MetaProducer.class) {
                    if (entity53 == null) {
                        entity53 = new AccountInfoActiveModelFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity53;
        }

        /**
         * Lazily fills entity54 with the SuccessRegistrationActivity producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_ClientAppScope_MetaProducer() {
            if (entity54 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_MetaProducer.class) {
                    if (entity54 == null) {
                        entity54 = new SuccessRegistrationActivity_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity54;
        }

        /**
         * Creates the MyAddressesActivity producer into entity55 on first request.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_ClientAppScope_MetaProducer() {
            if (entity55 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_MetaProducer.class) {
                    if (entity55 == null) {
                        entity55 = new MyAddressesActivity_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity55;
        }

        /**
         * Returns the DeliveryStopContactModalFragment producer, built once into entity56.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_ClientAppScope_MetaProducer() {
            if (entity56 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryStopContactModalFragment_MetaProducer.class) {
                    if (entity56 == null) {
                        entity56 = new DeliveryStopContactModalFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity56;
        }

        /**
         * Lazily creates the VoucherListModalFragment producer into entity57.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_ClientAppScope_MetaProducer() {
            if (entity57 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_MetaProducer.class) {
                    if (entity57 == null) {
                        entity57 = new VoucherListModalFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity57;
        }

        /**
         * Builds the SelectAddressActivity producer into entity58 on first use.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer() {
            if (entity58 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_MetaProducer.class) {
                    if (entity58 == null) {
                        entity58 = new SelectAddressActivity_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity58;
        }

        /**
         * Returns the MyAddressDetailsFragment producer, cached in entity59.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_ClientAppScope_MetaProducer() {
            if (entity59 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsFragment_MetaProducer.class) {
                    if (entity59 == null) {
                        entity59 = new MyAddressDetailsFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity59;
        }

        /**
         * Lazily fills entity60 with the AnalyticsManager producer.
         */
        public com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_MetaProducer com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer() {
            if (entity60 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_MetaProducer.class) {
                    if (entity60 == null) {
                        entity60 = new AnalyticsManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity60;
        }

        /**
         * Creates the DeliveryPayersListFragment producer into entity61 on first request.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_ClientAppScope_MetaProducer() {
            if (entity61 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_MetaProducer.class) {
                    if (entity61 == null) {
                        entity61 = new DeliveryPayersListFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity61;
        }

        /**
         * Returns the DeliveryActivity producer, created once into entity62.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_ClientAppScope_MetaProducer() {
            if (entity62 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_MetaProducer.class) {
                    if (entity62 == null) {
                        entity62 = new DeliveryActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity62;
        }

        /**
         * Lazily creates the MyAddressConfirmFragment producer into entity63.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_ClientAppScope_MetaProducer() {
            if (entity63 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressConfirmFragment_MetaProducer.class) {
                    if (entity63 == null) {
                        entity63 = new MyAddressConfirmFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity63;
        }

        /**
         * Builds the DiscountsModalFragment producer into entity64. The inner check and assignment
         * share one line but follow the same check, lock and re-check order.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_ClientAppScope_MetaProducer() {
            if(entity64 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer.class) {
                    // The single-line if still re-checks under the lock, so a producer another
                    // thread has already stored is kept.
                    if(entity64 == null) entity64 = new DiscountsModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity64;
        }

        /**
         * Returns the GetDirectionDataAction producer, created once into entity65.
         */
        public com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer() {
            if(entity65 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer.class) {
                    if(entity65 == null) entity65 = new GetDirectionDataAction_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity65;
        }

        /**
         * Lazily creates the AccountInfoActivity producer into entity66.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_ClientAppScope_MetaProducer() {
            if(entity66 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer.class) {
                    if(entity66 == null) entity66 = new AccountInfoActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity66;
        }

        /**
         * Builds the MainActivity producer into entity67 on first use.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer() {
            if(entity67 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer.class) {
                    if(entity67 == null) entity67 = new MainActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity67;
        }

        /**
         * Returns the MyAddressMapFragment producer, cached in entity68.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_ClientAppScope_MetaProducer() {
            if(entity68 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer.class) {
                    if(entity68 == null) entity68 = new MyAddressMapFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity68;
        }

        /**
         * Lazily fills entity69 with the ProfileReferralProgramActivity producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_ClientAppScope_MetaProducer() {
            if(entity69 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer.class) {
                    if(entity69 == null) entity69 = new ProfileReferralProgramActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity69;
        }

        /**
         * Creates the CustomerServiceActivity producer into entity70 on first request.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_ClientAppScope_MetaProducer() {
            if(entity70 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer.class) {
                    if(entity70 == null) entity70 = new CustomerServiceActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity70;
        }

        /**
         * Returns the SelectAddressFragment producer, built once into entity71.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_ClientAppScope_MetaProducer() {
            if(entity71 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer.class) {
                    if(entity71 == null) entity71 = new SelectAddressFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity71;
        }

        /**
         * Lazily creates the ReloginCorporateAction producer into entity72.
         */
        public com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_ClientAppScope_MetaProducer() {
            if(entity72 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer.class) {
                    if(entity72 == null) entity72 = new ReloginCorporateAction_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity72;
        }

        /**
         * Builds the SelectAddressStopListHeaderFragment producer into entity73 on first use.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_ClientAppScope_MetaProducer() {
            if(entity73 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer.class) {
                    if(entity73 == null) entity73 = new SelectAddressStopListHeaderFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity73;
        }

        /**
         * Returns the MyAddressDetailsToolbarFragment producer, cached in entity74.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_ClientAppScope_MetaProducer() {
            if(entity74 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer.class) {
                    if(entity74 == null) entity74 = new MyAddressDetailsToolbarFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity74;
        }

        /**
         * Lazily fills entity75 with the RedirectActivity producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_ClientAppScope_MetaProducer() {
            if(entity75 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer.class) {
                    if(entity75 == null) entity75 = new RedirectActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity75;
        }

        /**
         * Creates the BaseLoginModelFragment producer into entity76 on first request.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer() {
            if(entity76 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer.class) {
                    if(entity76 == null) entity76 = new BaseLoginModelFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity76;
        }

        /**
         * Returns the BaseActionActivity producer, created once into entity77.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer() {
            if(entity77 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer.class) {
                    if(entity77 == null) entity77 = new BaseActionActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity77;
        }

        /**
         * Lazily creates the LoyaltyCardListModalFragment producer into entity78.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer() {
            if(entity78 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer.class) {
                    if(entity78 == null) entity78 = new LoyaltyCardListModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity78;
        }

        /**
         * Builds the NavigationMenuFragment producer into entity79 on first use.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_ClientAppScope_MetaProducer() {
            if(entity79 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer.class) {
                    if(entity79 == null) entity79 = new NavigationMenuFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity79;
        }

        /**
         * Returns the AddCreditCardModalFragment producer, cached in entity80.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_ClientAppScope_MetaProducer() {
            if(entity80 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer.class) {
                    if(entity80 == null) entity80 = new AddCreditCardModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity80;
        }

        /**
         * Lazily fills entity81 with the BookingDetailsActiveModelFragment producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer() {
            if(entity81 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer.class) {
                    if(entity81 == null) entity81 = new BookingDetailsActiveModelFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity81;
        }

        /**
         * Creates the LoginIndividualActivity producer into entity82 on first request.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer() {
            if(entity82 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer.class) {
                    if(entity82 == null) entity82 = new LoginIndividualActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity82;
        }

        /**
         * Returns the CreateFavoriteAddressModalFragment producer, built once into entity83.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_ClientAppScope_MetaProducer() {
            if(entity83 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer.class) {
                    if(entity83 == null) entity83 = new CreateFavoriteAddressModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity83;
        }

        /**
         * Builds the ClientGcmMessageType producer into entity84. Its contract declares no methods
         * of its own, so what it offers is the parent GcmMessageType contract.
         */
        public com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_MetaProducer com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer() {
            if(entity84 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_MetaProducer.class) {
                    if(entity84 == null) entity84 = new ClientGcmMessageType_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity84;
        }

        // the client's message type producer replaces the base scope's one
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_gcm_GcmMessageType_MetaProducer com_telsaria_china_gcm_GcmMessageType_ChinaAppScope_MetaProducer() {
            // The client contract extends the parent one, so the cached entity84 producer is
            // returned as the parent type with no cast.
            return com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily creates the ProfileDiscountsActivity producer into entity85. The explicit this.
         * qualifier changes nothing in behaviour.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_ClientAppScope_MetaProducer() {
            if (this.entity85 == null) {
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_MetaProducer.class) {
                    if (this.entity85 == null) {
                        this.entity85 = new ProfileDiscountsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.entity85;
        }

        /**
         * Returns the MyAddressMapContainerFragment producer, created once into entity86.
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

        /**
         * Lazily creates the LoginCorporateActivity producer into entity87.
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

        /**
         * Builds the TerminalsFragment producer into entity88 on first use.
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

        /**
         * Creates the ClientOkHttpClientInterceptor producer into entity89. The parent-level
         * interceptor override below returns this same object.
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
         * Overrides the parent's ChinaOkHttpClientInterceptor accessor so parent-level requests
         * reach the client interceptor producer in entity89.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_rest_ClientOkHttpClientInterceptor_ClientAppScope_MetaProducer();
        }

        /**
         * Returns the TrainStationDetailsActivity producer, cached in entity90.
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

        /**
         * Lazily fills entity91 with the HistoryActionMenuFragment producer.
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

        /**
         * Creates the WelcomeActivity producer into entity92 on first request.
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

        /**
         * Returns the HistoryListActivity producer, built once into entity93.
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

        /**
         * Lazily creates the BookingItemPreviewMapFragment producer into entity94.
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

        /**
         * Builds the HistoryItemMapFragment producer into entity95 on first use.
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

        /**
         * Returns the HistoryItemActivity producer, cached in entity96.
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

        /**
         * Lazily fills entity97 with the FavoriteAddressesListFragment producer.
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

        /**
         * Creates the BookingDetailsActivity producer into entity98 on first request.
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
         * Returns the BookingDetailsMapFragment producer, created once into entity99.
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
         * Lazily creates the AirportsFragment producer into entity100.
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
         * Builds the CalculatePriceAction producer into entity101. The five pricing inputs go to
         * its getInstance per call.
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
         * Returns the RecoveryPasswordActivity producer, cached in entity102.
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
         * Lazily fills entity103 with the ReloginRetailAction producer.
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
         * Creates the LocationUtils producer into entity104 on first request.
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
         * Builds the SherlockClientSharedPreferencesInitializer producer into entity105, locking
         * on the client contract's class.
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
         * Overrides the parent's SharedPreferencesInitializer accessor so it returns the client
         * producer cached in entity105.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer();
        }

        // Maps an entity class to its meta producer; defers to the parent scope when no entry matches.
        @SuppressWarnings("unchecked")
        @Override
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass) {
            // Classes are compared by reference, so only the exact class listed matches; a
            // subclass or supertype falls through to the next test. Each match goes through the
            // lazy accessor, so a lookup here creates the producer on first use. The cast is
            // unchecked, and its correctness rests on each line pairing a class with its own
            // producer.
            if (entityClass == LoadBookingSettingsAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressSearchByNameFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_ClientAppScope_MetaProducer();
            if (entityClass == JobService.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_JobService_ClientAppScope_MetaProducer();
            // RequestInterceptor is matched by its own class object. The result is the same
            // provider-backed producer that the parent-level RequestInterceptor accessor returns.
            if (entityClass == RequestInterceptor.class) return (MetaProducer<? extends E>) retrofit_RequestInterceptor_ClientAppScope_MetaProducer();
            if (entityClass == CalculateDelayAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_ClientAppScope_MetaProducer();
            if (entityClass == SubmitButtonsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_ClientAppScope_MetaProducer();
            if (entityClass == RegisterIndividualActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_ClientAppScope_MetaProducer();
            if (entityClass == SelectAddressAdapter.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_ClientAppScope_MetaProducer();
            if (entityClass == CustomerServiceLicensesActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_ClientAppScope_MetaProducer();
            if (entityClass == CancelBookingModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == Address.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_Address_ClientAppScope_MetaProducer();
            // Asking for Client.class returns the ClientProvider-backed producer in entity11.
            if (entityClass == Client.class) return (MetaProducer<? extends E>) retrofit_client_Client_ClientAppScope_MetaProducer();
            if (entityClass == ServiceInfoCardFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_ClientAppScope_MetaProducer();
            // Only ClientRestManager.class matches here. A request for the parent's RestManager
            // class matches no line and is passed to super.getMetaProducer.
            if (entityClass == ClientRestManager.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer();
            if (entityClass == SystemSettings.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_entity_settings_SystemSettings_ClientAppScope_MetaProducer();
            if (entityClass == ConfirmJobAction.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_ClientAppScope_MetaProducer();
            if (entityClass == CustomerServiceContactsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceContactsActivity_ClientAppScope_MetaProducer();
            if (entityClass == LoginCorporateAccountNumberFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_profile_corporate_LoginCorporateAccountNumberFragment_ClientAppScope_MetaProducer();
            if (entityClass == WelcomeMapFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_ClientAppScope_MetaProducer();
            if (entityClass == ProfileDiscountListActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_ClientAppScope_MetaProducer();
            if (entityClass == SelectServiceModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer();
            // DbManager.class resolves to the ClientDbManagerProvider-backed producer in entity21,
            // not to the ClientDbManager producer, which the ClientDbManager.class line below
            // returns.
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
            // Example: getMetaProducer(Logger.class) returns the entity36 producer, built from
            // ClientAppProviders_LoggerProvider_Metacode on the first such call.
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
            // One producer is returned for JobContext, and the caller then picks either
            // getInstance overload on it.
            if (entityClass == JobContext.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_app_JobContext_ClientAppScope_MetaProducer();
            // ClientDbManager.class gets the producer whose getInstance needs a database name and
            // version, distinct from the DbManager entry above.
            if (entityClass == ClientDbManager.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_orm_ClientDbManager_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetailsOptionsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_ClientAppScope_MetaProducer();
            // Only the SherlockJsonManager class is matched here. A request for the parent's
            // JsonManager class is left to super.getMetaProducer.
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
            if (entityClass == BaseLoginModelFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer();
            if (entityClass == BaseActionActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer();
            if (entityClass == LoyaltyCardListModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == NavigationMenuFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_ClientAppScope_MetaProducer();
            if (entityClass == AddCreditCardModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_ClientAppScope_MetaProducer();
            if (entityClass == BookingDetailsActiveModelFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer();
            if (entityClass == LoginIndividualActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer();
            if (entityClass == CreateFavoriteAddressModalFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_ClientAppScope_MetaProducer();
            // ClientGcmMessageType.class returns the entity84 producer. The parent's
            // GcmMessageType class is not tested in this method.
            if (entityClass == ClientGcmMessageType.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer();
            if (entityClass == ProfileDiscountsActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountsActivity_ClientAppScope_MetaProducer();
            if (entityClass == MyAddressMapContainerFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapContainerFragment_ClientAppScope_MetaProducer();
            if (entityClass == LoginCorporateActivity.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer();
            if (entityClass == TerminalsFragment.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_ui_fragments_address_TerminalsFragment_ClientAppScope_MetaProducer();
            // Matches only the client interceptor class. The parent's ChinaOkHttpClientInterceptor
            // class falls through to super.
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
            // Last client entry. Tests run top to bottom, so a class listed twice would always be
            // served by its earlier line.
            if (entityClass == SherlockClientSharedPreferencesInitializer.class) return (MetaProducer<? extends E>) com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_ClientAppScope_MetaProducer();

            // Any class not listed above is left to the parent scope's lookup, which keeps every
            // parent-only type reachable through this scope.
            return super.getMetaProducer(entityClass);
        }
    }

}

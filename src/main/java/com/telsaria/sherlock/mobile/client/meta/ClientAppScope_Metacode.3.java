package com.telsaria.sherlock.mobile.client.meta;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.actions.offer.MakeOfferAction_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager;
import com.telsaria.sherlock.mobile.client.app.payment.StripeCCProviderManager_Metacode;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean_Metacode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto_Metacode;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.model.DataLoadingModel_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.FlightDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.GetLocationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.GetLocationPermissionsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.ShipTerminalDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalMeetingPointsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalMeetingPointsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CruiseTerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressByNameFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.TrainStationsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsStopListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliverySignatureModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryDetailsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.item.HistoryMoreDetailsFragment_Metacode;

import java.util.Date;
import java.util.HashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * Metacode for ClientAppScope: it holds the scope implementation that hands out producers for the
 * client classes bound to this scope, plus one producer interface per bound class.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {
    /**
     * Extends the ChinaAppScope implementation, so every producer of the parent scope stays
     * reachable. The bounded type parameter lets scopes that extend ClientAppScope reuse these
     * producers.
     */
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {

        /**
         * Redirects the parent scope's DbManager producer to this scope's own. Code that asks
         * through the ChinaAppScope accessor then gets the client binding, not the parent one.
         * Removing this override would let the two scopes hand out different DbManager producers.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_china_orm_DbManager_ClientAppScope_MetaProducer();
        }

        /**
         * Same redirection for Logger. Parent-scope lookups land on the ClientAppScope producer
         * below, which is built by ClientAppProviders_LoggerProvider_Metacode.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_log_Logger_MetaProducer com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer() {
            return com_telsaria_china_log_Logger_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily builds the producer on first request and returns the same instance on every later
         * call on this scope object. All the accessors below follow this same pattern.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_ClientAppScope_MetaProducer() {
            // The first check skips the lock once the field is set, so later calls cost only a
            // null test.
            if (entity32 == null) {
                // The lock is the producer interface's Class object, not this scope instance. All
                // scope instances in the class loader therefore serialize creation of this
                // producer type. Each still fills its own field.
                synchronized (com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer.class) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building a producer; the later one would overwrite the first.
                    if (entity32 == null) {
                        // The producer gets this scope through getScope(), so anything it creates
                        // is tied to this scope.
                        entity32 = new MyAddressDetailsActivity_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity32;
        }

        /**
         * Cache for the producer above. It is null until the first call and never reset
         * afterwards.
         */
        private com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer entity32;

        /**
         * Producer accessor for BookingDetails. It is created at most once per scope object and
         * guarded by the BookingDetails producer class lock.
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

        private com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer entity31;

        /**
         * Producer accessor for MakeOfferAction. The producer is cached, but the actions it makes
         * take per-call arguments (see the interface below).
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

        private com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer entity30;

        /**
         * Producer accessor for StripeCCProviderManager. It follows the same lazy, once-per-scope
         * rule.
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

        private com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer entity29;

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

        private com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer entity28;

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

        private com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer entity27;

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

        private com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer entity26;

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

        private com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer entity25;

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

        private com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer entity24;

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

        private com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer entity23;

        /**
         * Producer accessor for InitBookingDataForCustomerAction. Its instances are built from
         * arguments passed to getInstance.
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

        private com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer entity22;

        /**
         * This accessor and the ones after it follow the same pattern. Each field is checked and
         * set only under its own producer interface's lock.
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

        private com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer entity34;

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

        private com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer entity33;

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

        private com_telsaria_sherlock_mobile_client_ui_fragments_address_TrainStationsFragment_MetaProducer entity35;

        /**
         * Logger producer for this scope. The parent-scope Logger accessor above also returns this
         * same cached object.
         */
        public com_telsaria_china_log_Logger_MetaProducer com_telsaria_china_log_Logger_ClientAppScope_MetaProducer() {
            if (entity36 == null) {
                synchronized (com_telsaria_china_log_Logger_MetaProducer.class) {
                    if (entity36 == null) {
                        // The Logger comes from the client provider metacode rather than a Logger
                        // class metacode, so the provider decides how the Logger is built.
                        entity36 = new ClientAppProviders_LoggerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity36;
        }

        private com_telsaria_china_log_Logger_MetaProducer entity36;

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
         * Producer accessor for StorageBean. Like the others, it is created once per scope object
         * and returned as is afterwards.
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
    }

    /**
     * One producer interface per bound class. Scope accessors return these types, and the matching
     * _Metacode.MetaProducerImpl classes implement them.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer extends MetaProducer<MyAddressDetailsActivity> {
        MyAddressDetailsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_BookingDetails_MetaProducer extends MetaProducer<BookingDetails> {
        BookingDetails getInstance();
    }

    /**
     * Producer for MakeOfferAction. Unlike most producers here, getInstance takes arguments, so
     * each call can yield an action built for one job and offer.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer extends MetaProducer<MakeOfferAction> {
        /**
         * Takes the job context, job service, final price, customer type, a pay-at-destination
         * flag and an arrival date. The boolean is primitive, so it cannot be null; the object
         * parameters carry no null rule in this interface.
         */
        MakeOfferAction getInstance(JobContext objectParam0, JobService jobServiceParam1, Price finalPriceParam2, CustomerType customerTypeParam3, boolean payAtDestParam4, Date arrivalDateParam5);
    }

    public interface com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_MetaProducer extends MetaProducer<StripeCCProviderManager> {
        StripeCCProviderManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_settings_BookingSettings_MetaProducer extends MetaProducer<BookingSettings> {
        BookingSettings getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryDetailsFragment_MetaProducer extends MetaProducer<HistoryDetailsFragment> {
        HistoryDetailsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_dto_history_BookingListDto_MetaProducer extends MetaProducer<BookingListDto> {
        BookingListDto getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_GetLocationPermissionsActivity_MetaProducer extends MetaProducer<GetLocationPermissionsActivity> {
        GetLocationPermissionsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_MetaProducer extends MetaProducer<ShipTerminalDetailsActivity> {
        ShipTerminalDetailsActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalsFragment_MetaProducer extends MetaProducer<CruiseTerminalsFragment> {
        CruiseTerminalsFragment getInstance();
    }

    /**
     * Producer for InitBookingDataForCustomerAction. Its instances are parameterized per call
     * rather than having no arguments.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer extends MetaProducer<InitBookingDataForCustomerAction> {
        /**
         * Takes the job context, the customer type, and a HashMap keyed by CustomerType with
         * String values. The declared type is the concrete HashMap, so callers must pass a
         * HashMap, not just any Map.
         */
        InitBookingDataForCustomerAction getInstance(JobContext jobContextParam0, CustomerType customerTypeParam1, HashMap<CustomerType, String> customerTypeHashMapParam2);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_CruiseTerminalMeetingPointsFragment_MetaProducer extends MetaProducer<CruiseTerminalMeetingPointsFragment> {
        CruiseTerminalMeetingPointsFragment getInstance();
    }

    /**
     * Producer for DataLoadingModel. It takes no arguments, like the other plain getInstance
     * producers.
     */
    public interface com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer extends MetaProducer<DataLoadingModel> {
        DataLoadingModel getInstance();
    }
}

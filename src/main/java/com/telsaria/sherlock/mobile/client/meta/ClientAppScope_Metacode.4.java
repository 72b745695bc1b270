package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateArrivalDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateArrivalDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.JobContext_Metacode;
import com.telsaria.sherlock.mobile.client.app.analytics.AnalyticsManager_Metacode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.json.SherlockJsonManager_Metacode;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManager;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManager_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.DeliveryActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressConfirmFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.VoucherListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryPayersListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.delivery.DeliveryStopContactModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * Metadata for ClientAppScope. The nested MetaScopeImpl builds one producer per injectable type on
 * demand, and each nested interface fixes the getInstance signatures that the matching producer
 * must offer.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>,
        MetaScopeMetacode<ClientAppScope> {
    /**
     * Extends the ChinaAppScope scope implementation, so every producer that scope exposes stays
     * available here. Any of them can be replaced by overriding its accessor, as the JsonManager
     * accessor below does. The type bound S keeps getScope() typed as the concrete ClientAppScope
     * subtype passed to each producer.
     */
    public static class MetaScopeImpl<S extends ClientAppScope> extends
            ChinaAppScope_Metacode.MetaScopeImpl<S> {
        /**
         * Each entityNN field caches one producer and stays null until its accessor is first
         * called. After that the accessor only ever returns this same object, so each type gets
         * one producer per MetaScopeImpl instance.
         */
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer entity43;

        private com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer entity44;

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

        /**
         * Lazily creates and caches the AddDiscountModalFragment producer. The outer null check
         * skips the lock on every call after the first. The inner check stops two threads that
         * both saw null from each building a producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_ClientAppScope_MetaProducer() {
            if (entity43 == null) {
                // The lock is the producer interface's Class object, not this instance. Every
                // MetaScopeImpl in the process therefore shares one lock per producer type, and
                // creating one type's producer never blocks another type's.
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer.class) {
                    if (entity43 == null) {
                        // The producer gets the current scope so that the instances it builds can
                        // resolve their own dependencies from the same scope.
                        entity43 = new AddDiscountModalFragment_Metacode.MetaProducerImpl(
                                getScope());
                    }
                }
            }
            return entity43;
        }

        /**
         * Lazily creates and caches the CalculateArrivalDelayAction producer. Its getInstance
         * takes a JobContext and a CustomerType, so callers supply those values rather than the
         * scope.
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
         * Lazily creates and caches the JobContext producer. Its interface offers two getInstance
         * overloads: one with no arguments, and one taking a BookingDetails and a
         * BookingOperationType.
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
         * Lazily creates and caches the ClientDbManager producer. Callers pass a database name and
         * version to getInstance, so the producer is shared while the managers it returns are
         * built from whatever name and version each call gives.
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
         * Lazily creates and caches the SherlockJsonManager producer. The same cached object is
         * also handed out through the inherited JsonManager accessor below.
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
         * Redirects the base scope's JsonManager accessor to the SherlockJsonManager producer.
         * Code that asks the ChinaAppScope level for a JsonManager producer receives this scope's
         * producer. Both accessors share the entity49 cache, so they always return one and the
         * same producer object.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer() {
            // This return type-checks only because the SherlockJsonManager producer interface
            // extends the base JsonManager producer interface. Changing that interface's parent
            // would break this override.
            return com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_ClientAppScope_MetaProducer();
        }

        /**
         * Lazily creates and caches the OptionsModalFragment producer, using the same check, lock
         * and re-check pattern as the other accessors.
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
         * Lazily creates and caches the LoadSystemAndBookingSettingsAction producer. Its
         * getInstance takes no arguments.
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
         * The accessors from here to the end of the class follow the same lazy, class-locked
         * creation pattern. Each one returns the producer it cached on its first call.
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
         * Lazily creates and caches the AnalyticsManager producer for this scope.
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
    }

    /**
     * Producer contract for AddDiscountModalFragment. A single no-argument getInstance; any
     * dependencies come from the scope the producer was created with.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer extends
            MetaProducer<AddDiscountModalFragment> {
        com.telsaria.sherlock.mobile.client.ui.fragments.booking.AddDiscountModalFragment getInstance();
    }

    /**
     * Producer contract for CalculateArrivalDelayAction. Both the JobContext and the CustomerType
     * are caller-supplied on every getInstance call rather than resolved from the scope.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer extends
            MetaProducer<CalculateArrivalDelayAction> {
        com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateArrivalDelayAction getInstance(
                com.telsaria.sherlock.mobile.client.app.JobContext jobContext,
                CustomerType customerType);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_ProfilePaymentTypeActivity_MetaProducer extends
            MetaProducer<ProfilePaymentTypeActivity> {
        com.telsaria.sherlock.mobile.client.ui.activities.profile.ProfilePaymentTypeActivity getInstance();
    }

    /**
     * Producer contract for JobContext. Callers choose between the no-argument form and the
     * booking-plus-operation-type form. An implementing producer must provide both.
     */
    public interface com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer extends
            MetaProducer<JobContext> {
        com.telsaria.sherlock.mobile.client.app.JobContext getInstance();

        com.telsaria.sherlock.mobile.client.app.JobContext getInstance(
                com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails booking,
                com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType mode);
    }

    /**
     * Producer contract for ClientDbManager. The database name and integer version are parameters
     * of getInstance, not scope state, so one producer can build managers for different databases
     * or versions.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_ClientDbManager_MetaProducer extends
            MetaProducer<ClientDbManager> {
        com.telsaria.sherlock.mobile.client.orm.ClientDbManager getInstance(String dbName,
                int dbVersion);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer extends
            MetaProducer<BookingDetailsOptionsFragment> {
        com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsOptionsFragment getInstance();
    }

    /**
     * Unlike its siblings, this interface extends the base JsonManager producer interface instead
     * of MetaProducer directly. That lets it stand wherever the base type is expected. Its
     * getInstance narrows the return type to SherlockJsonManager, which Java allows because the
     * override returns a subtype of the inherited method's type.
     */
    public interface com_telsaria_sherlock_mobile_client_json_SherlockJsonManager_MetaProducer extends
            ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer {
        com.telsaria.sherlock.mobile.client.json.SherlockJsonManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_OptionsModalFragment_MetaProducer extends
            MetaProducer<OptionsModalFragment> {
        com.telsaria.sherlock.mobile.client.ui.fragments.booking.OptionsModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_SearchAddressOnMapActivity_MetaProducer extends
            MetaProducer<SearchAddressOnMapActivity> {
        com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity getInstance();
    }

    /**
     * Producer contract for LoadSystemAndBookingSettingsAction, with a single no-argument
     * getInstance.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_settings_LoadSystemAndBookingSettingsAction_MetaProducer extends
            MetaProducer<LoadSystemAndBookingSettingsAction> {
        com.telsaria.sherlock.mobile.client.actions.settings.LoadSystemAndBookingSettingsAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_AccountInfoActiveModelFragment_MetaProducer extends
            MetaProducer<AccountInfoActiveModelFragment> {
        com.telsaria.sherlock.mobile.client.ui.fragments.profile.AccountInfoActiveModelFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_SuccessRegistrationActivity_MetaProducer extends
            MetaProducer<SuccessRegistrationActivity> {
        com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.SuccessRegistrationActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_MetaProducer extends
            MetaProducer<MyAddressesActivity> {
        com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity getInstance();
    }
}

package com.telsaria.sherlock.mobile.client.meta;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculateDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.job.ConfirmJobAction_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.ClientDbManagerProvider_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Address_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings_Metacode;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceContactsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceLicensesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceLicensesActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.RegisterIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.SubmitButtonsFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.SubmitButtonsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressSearchByNameFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.SelectServiceModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.CancelBookingModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCardFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceInfoCardFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.WelcomeMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate.LoginCorporateAccountNumberFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnSelectAddressOptionListener;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * This holds the producer contracts and the scope implementation for ClientAppScope. Each nested
 * interface fixes the exact getInstance signature that the matching _Metacode producer must
 * provide.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {

    /**
     * A producer with no arguments. Whether each call returns a fresh JobService or a shared one
     * depends on the implementation in JobService_Metacode.
     */
    public interface com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer extends MetaProducer<JobService> {
        JobService getInstance();
    }

    /**
     * This interface narrows the base scope's interceptor producer, so one implementation
     * satisfies both the client-scope and base-scope contracts.
     */
    public interface retrofit_RequestInterceptor_MetaProducer extends ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer {
        @Override
        RequestInterceptor getInstance();
    }

    /**
     * Unlike most producers here, a CalculateDelayAction is built from call-time arguments: a
     * JobContext and a CustomerType. Each call can therefore yield an instance tied to a different
     * job.
     */
    public interface com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer extends MetaProducer<CalculateDelayAction> {
        CalculateDelayAction getInstance(JobContext p0, CustomerType p1);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_SubmitButtonsFragment_MetaProducer extends MetaProducer<SubmitButtonsFragment> {
        SubmitButtonsFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_RegisterIndividualActivity_MetaProducer extends MetaProducer<RegisterIndividualActivity> {
        RegisterIndividualActivity getInstance();
    }

    /**
     * The adapter is assembled from eight caller-supplied values: settings, the job service, the
     * search type, the customer type, a flag, and three listeners. Their order is fixed by this
     * signature, so callers must pass them positionally in exactly this order.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer extends MetaProducer<SelectAddressAdapter> {
        SelectAddressAdapter getInstance(SystemSettings p0, JobService p1, AddressSearchType p2, CustomerType p3, boolean p4, OnListItemSelectedListener<WrappedEntity<RecentAddress>> p5, OnFavouriteAddressActionListener p6, OnSelectAddressOptionListener p7);
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceLicensesActivity_MetaProducer extends MetaProducer<CustomerServiceLicensesActivity> {
        CustomerServiceLicensesActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer extends MetaProducer<CancelBookingModalFragment> {
        CancelBookingModalFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_orm_entity_Address_MetaProducer extends MetaProducer<Address> {
        Address getInstance();
    }

    /**
     * This interface redeclares the base HTTP client producer, so the client provider can be
     * returned wherever the base scope expects one.
     */
    public interface retrofit_client_Client_MetaProducer extends ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer {
        @Override
        Client getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer extends MetaProducer<ServiceInfoCardFragment> {
        ServiceInfoCardFragment getInstance();
    }

    /**
     * This extends the base RestManager producer and returns ClientRestManager, a covariant
     * return. Callers of the client scope get the specific type without casting.
     */
    public interface com_telsaria_sherlock_mobile_client_rest_ClientRestManager_MetaProducer extends ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer {
        ClientRestManager getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer extends MetaProducer<MyAddressSearchByNameFragment> {
        MyAddressSearchByNameFragment getInstance();
    }

    /**
     * This is the client scope, layered over the base scope implementation. It holds one lazily
     * created producer per injectable type, and each producer is built with the scope from
     * getScope(). Where a type is also served by the base scope, an override makes both lookups
     * return the same cached instance.
     */
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {

        /**
         * Each field starts as null and is set at most once by its accessor. After that, every
         * caller of the accessor gets the same producer.
         */
        private com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer entity1;
        private com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer entity2;
        private retrofit_RequestInterceptor_MetaProducer entity3;
        private com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer entity4;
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

        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer() {
            // This pattern repeats in every accessor below. A null check runs outside the lock so
            // that later calls skip locking. A second check runs inside the lock so that two
            // threads racing past the first check still create only one producer.
            if (entity20 == null) {
                // The lock is the producer interface's Class object, not this instance. Every
                // scope object in the process therefore serializes on the same monitor for this
                // type. Any other code that synchronizes on that Class object also contends with
                // this accessor.
                synchronized (com_telsaria_sherlock_mobile_client_ui_fragments_booking_SelectServiceModalFragment_MetaProducer.class) {
                    if (entity20 == null) {
                        // The producer captures the scope returned by getScope() when it is
                        // created. If the scope changes later, this cached producer still uses the
                        // scope it first saw.
                        entity20 = new SelectServiceModalFragment_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return entity20;
        }

        /**
         * This follows the same lazy, once-only creation as the other accessors, keyed on the
         * ConfirmJobAction producer interface.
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
         * Creates the address-search fragment producer on first use and reuses it afterwards.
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
         * Creates the JobService producer once and reuses it on every later call.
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
         * The request interceptor is supplied by the RequestInterceptorProvider rather than by the
         * interceptor type itself. Replacing that provider changes the interceptor seen by both
         * scopes.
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
         * The base scope asks for its request interceptor producer through this override, so code
         * written against the base scope receives the same cached producer that this scope builds,
         * not a separate one.
         */
        @Override
        public ChinaAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer retrofit_RequestInterceptor_ChinaAppScope_MetaProducer() {
            return retrofit_RequestInterceptor_ClientAppScope_MetaProducer();
        }

        /**
         * Only the producer is cached here. Each getInstance(context, type) call on it still
         * receives its own arguments.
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
         * Caches the SubmitButtonsFragment producer after its first creation.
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
         * Caches the producer for the individual registration activity.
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
         * Only the producer is cached. The eight adapter arguments are supplied on every
         * getInstance call and are not stored in this scope.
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
         * Caches the producer for the licenses activity.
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
         * Caches the producer for the cancel-booking modal.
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
         * Caches the Address producer. Whether it hands out shared or new Address objects is
         * decided by Address_Metacode.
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
         * The HTTP client comes from ClientProvider and is cached after the first call.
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
         * This routes the base scope's HTTP client lookup to the client provider, so both scopes
         * hand out the single producer held in entity11.
         */
        @Override
        public ChinaAppScope_Metacode.retrofit_client_Client_MetaProducer retrofit_client_Client_ChinaAppScope_MetaProducer() {
            return retrofit_client_Client_ClientAppScope_MetaProducer();
        }

        /**
         * Caches the producer for the service info card fragment.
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
         * The REST manager is built by RestManagerProvider. Because of the override below, this
         * one cached producer serves both scopes.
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
         * Code that asks the base scope for a RestManager producer is handed the ClientRestManager
         * producer. This works because that producer interface extends the base RestManager
         * producer. Both lookups share one cached object in entity13.
         */
        @Override
        public ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer() {
            return com_telsaria_sherlock_mobile_client_rest_ClientRestManager_ClientAppScope_MetaProducer();
        }

        /**
         * Caches the SystemSettings producer.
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
         * Caches the producer for the contacts activity.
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
         * Caches the producer for the corporate account-number login fragment.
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
         * Caches the producer for the welcome map fragment.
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
         * Caches the producer for the discount list activity.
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
         * The DbManager producer comes from ClientDbManagerProvider, so database access in this
         * scope goes through the client provider. It is cached once like the other producers.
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
    }
}

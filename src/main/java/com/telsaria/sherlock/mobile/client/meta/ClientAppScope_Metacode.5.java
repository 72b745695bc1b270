package com.telsaria.sherlock.mobile.client.meta;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction_Metacode;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.actions.map.GetDirectionDataAction_Metacode;
import com.telsaria.sherlock.mobile.client.gcm.enums.ClientGcmMessageType_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.RedirectActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.customer_service.CustomerServiceActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.AccountInfoActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileReferralProgramActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.CreateFavoriteAddressModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsToolbarFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressDetailsToolbarFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.MyAddressMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressStopListHeaderFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SelectAddressStopListHeaderFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BookingDetailsActiveModelFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.DiscountsModalFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.DiscountsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.LoyaltyCardListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.credit_card.AddCreditCardModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.NavigationMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.BaseLoginModelFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.profile.BaseLoginModelFragment_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * Metacode for ClientAppScope. It declares one producer interface for each type that this scope
 * produces, and MetaScopeImpl builds and caches those producers.
 */
public class ClientAppScope_Metacode implements Metacode<ClientAppScope>, MetaScopeMetacode<ClientAppScope> {

    /**
     * Redeclares getInstance with the concrete return type, so callers get a
     * BaseLoginModelFragment without a cast. The other producer interfaces below follow the same
     * pattern for their own types.
     */
    public interface com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer extends MetaProducer<BaseLoginModelFragment> {
        BaseLoginModelFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer extends MetaProducer<RedirectActivity> {
        RedirectActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer extends MetaProducer<MyAddressDetailsToolbarFragment> {
        MyAddressDetailsToolbarFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer extends MetaProducer<SelectAddressStopListHeaderFragment> {
        SelectAddressStopListHeaderFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer extends MetaProducer<ReloginCorporateAction> {
        ReloginCorporateAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer extends MetaProducer<SelectAddressFragment> {
        SelectAddressFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer extends MetaProducer<CustomerServiceActivity> {
        CustomerServiceActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer extends MetaProducer<ProfileReferralProgramActivity> {
        ProfileReferralProgramActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer extends MetaProducer<MyAddressMapFragment> {
        MyAddressMapFragment getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer extends MetaProducer<MainActivity> {
        MainActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer extends MetaProducer<AccountInfoActivity> {
        AccountInfoActivity getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer extends MetaProducer<GetDirectionDataAction> {
        GetDirectionDataAction getInstance();
    }

    public interface com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer extends MetaProducer<DiscountsModalFragment> {
        DiscountsModalFragment getInstance();
    }

    /**
     * The bound S extends ClientAppScope makes the value from getScope(), which is passed to every
     * producer constructor, a client scope rather than just the base app scope.
     */
    public static class MetaScopeImpl<S extends ClientAppScope> extends ChinaAppScope_Metacode.MetaScopeImpl<S> {

        // lazily created producer singletons
        private com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer entity64;
        /**
         * Each producer field stays null until its accessor first runs. After that, this scope
         * instance reuses it, and no code here ever clears it.
         */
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

        /**
         * Returns this scope's single DiscountsModalFragment producer and builds it on the first
         * call. The accessors that follow do the same for their own types, each with its own
         * field.
         */
        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_ClientAppScope_MetaProducer() {
            // Checks before locking, so once the producer exists, later calls return it without
            // entering the synchronized block.
            if(entity64 == null) {
                // Locks on the producer interface's Class object. That lock is shared by every
                // MetaScopeImpl instance, so two scopes building the same producer type at once
                // wait for each other, while different producer types never block one another.
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer.class) {
                    // Checks again under the lock, because another thread may have created the
                    // producer after the first check. Without this second check, two producers
                    // could be built, and one caller would hold an instance that the field no
                    // longer refers to.
                    if(entity64 == null) entity64 = new DiscountsModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            // Every call on this scope instance returns the same producer object once it has been
            // set.
            return entity64;
        }

        /**
         * Lazily builds and caches the GetDirectionDataAction producer, using the same check, lock
         * and recheck steps as above.
         */
        public com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer() {
            if(entity65 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_MetaProducer.class) {
                    if(entity65 == null) entity65 = new GetDirectionDataAction_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity65;
        }

        public com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_ClientAppScope_MetaProducer() {
            if(entity66 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_profile_AccountInfoActivity_MetaProducer.class) {
                    if(entity66 == null) entity66 = new AccountInfoActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity66;
        }

        /**
         * The MainActivity producer is created here only on first request, not when the scope is
         * constructed.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer() {
            if(entity67 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer.class) {
                    if(entity67 == null) entity67 = new MainActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity67;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_ClientAppScope_MetaProducer() {
            if(entity68 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressMapFragment_MetaProducer.class) {
                    if(entity68 == null) entity68 = new MyAddressMapFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity68;
        }

        public com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_ClientAppScope_MetaProducer() {
            if(entity69 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileReferralProgramActivity_MetaProducer.class) {
                    if(entity69 == null) entity69 = new ProfileReferralProgramActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity69;
        }

        public com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_ClientAppScope_MetaProducer() {
            if(entity70 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_customer_service_CustomerServiceActivity_MetaProducer.class) {
                    if(entity70 == null) entity70 = new CustomerServiceActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity70;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_ClientAppScope_MetaProducer() {
            if(entity71 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer.class) {
                    if(entity71 == null) entity71 = new SelectAddressFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity71;
        }

        /**
         * The ReloginCorporateAction producer is cached per scope instance. A different scope
         * instance builds its own producer, though the build is serialized through the shared
         * class lock.
         */
        public com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_ClientAppScope_MetaProducer() {
            if(entity72 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_MetaProducer.class) {
                    if(entity72 == null) entity72 = new ReloginCorporateAction_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity72;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_ClientAppScope_MetaProducer() {
            if(entity73 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressStopListHeaderFragment_MetaProducer.class) {
                    if(entity73 == null) entity73 = new SelectAddressStopListHeaderFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity73;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_ClientAppScope_MetaProducer() {
            if(entity74 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer.class) {
                    if(entity74 == null) entity74 = new MyAddressDetailsToolbarFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity74;
        }

        /**
         * Same lazy, cached creation, here for the RedirectActivity producer.
         */
        public com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_ClientAppScope_MetaProducer() {
            if(entity75 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_MetaProducer.class) {
                    if(entity75 == null) entity75 = new RedirectActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity75;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer() {
            if(entity76 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_profile_BaseLoginModelFragment_MetaProducer.class) {
                    if(entity76 == null) entity76 = new BaseLoginModelFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity76;
        }

        public com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer() {
            if(entity77 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer.class) {
                    if(entity77 == null) entity77 = new BaseActionActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity77;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer() {
            if(entity78 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer.class) {
                    if(entity78 == null) entity78 = new LoyaltyCardListModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity78;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_ClientAppScope_MetaProducer() {
            if(entity79 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_main_NavigationMenuFragment_MetaProducer.class) {
                    if(entity79 == null) entity79 = new NavigationMenuFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity79;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_ClientAppScope_MetaProducer() {
            if(entity80 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer.class) {
                    if(entity80 == null) entity80 = new AddCreditCardModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity80;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer() {
            if(entity81 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer.class) {
                    if(entity81 == null) entity81 = new BookingDetailsActiveModelFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity81;
        }

        public com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer() {
            if(entity82 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_activities_profile_individual_LoginIndividualActivity_MetaProducer.class) {
                    if(entity82 == null) entity82 = new LoginIndividualActivity_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity82;
        }

        public com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_ClientAppScope_MetaProducer() {
            if(entity83 == null) {
                synchronized(com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer.class) {
                    if(entity83 == null) entity83 = new CreateFavoriteAddressModalFragment_Metacode.MetaProducerImpl(getScope());
                }

            }
            return entity83;
        }

        /**
         * This accessor is also reached through the base-scope override below, so calls by either
         * name create and return the same cached producer.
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
            // Delegates to the client accessor instead of building a new producer. Code that asks
            // the base scope for the message type producer therefore shares the instance held in
            // the client field, and whichever name is called first triggers its creation.
            return com_telsaria_sherlock_mobile_client_gcm_enums_ClientGcmMessageType_ClientAppScope_MetaProducer();
        }
    }


}

/*
 * Wires AddCreditCardModalFragment to its framework services: it assigns a named logger, binds
 * thirteen form views by resource id, copies two flags and the payment type into and out of a
 * Bundle, and fills dependencies from whichever app scopes the given scope matches. The save and
 * restore methods use the same class-prefixed keys, so each value written by applySaveRetains is
 * read back by applyRestoreRetains under the identical string. The nested producer lets the client
 * scope create and describe the fragment, and injectStatic publishes a static provider backed by
 * that scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.credit_card;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AddCreditCardModalFragment_Metacode implements Metacode<AddCreditCardModalFragment>,
        LogMetacode<AddCreditCardModalFragment>, FindViewMetacode<AddCreditCardModalFragment>,
        RetainMetacode<AddCreditCardModalFragment>, InjectMetacode<AddCreditCardModalFragment> {

    @Override
    public Class<AddCreditCardModalFragment> getMasterClass() {
        return AddCreditCardModalFragment.class;
    }

    @Override
    public void applyLogger(AddCreditCardModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name is a fixed string, so it does not vary with the instance or with any
        // subclass.
        String name = "AddCreditCardModalFragment";
        master.logger = (Logger) loggerProvider.get(name);
    }

    @Override
    public void applyFindViews(AddCreditCardModalFragment master, Activity activity) {
        // Lookup starts at the window's decor view, so ids are resolved across the whole activity
        // layout rather than only the fragment's own view; the View overload does the actual
        // binding.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AddCreditCardModalFragment master, View container) {
        // findViewById returns null when the id is absent from the container, and null passes the
        // cast, so a missing view shows up later as a null field rather than here; a view of
        // another type fails here with ClassCastException.
        master.securityCodeLayout = (TextInputLayout) container.findViewById(R.id.addCreditCardModalFragment_securityCodeLayout);
        master.cvcBaseLayout = (LinearLayout) container.findViewById(R.id.addCreditCardModalFragment_cvcBaseLayout);
        master.cardNumberLayout = (TextInputLayout) container.findViewById(R.id.addCreditCardModalFragment_cardNumberLayout);
        master.holderImageView = (ImageView) container.findViewById(R.id.addCreditCardModalFragment_holderImageView);
        master.cardNumberEditText = (CustomFontEditText) container.findViewById(R.id.addCreditCardModalFragment_cardNumberEditText);
        master.expiryDateImageView = (ImageView) container.findViewById(R.id.addCreditCardModalFragment_expiryDateImageView);
        master.expiryDateEditText = (CustomFontEditText) container.findViewById(R.id.addCreditCardModalFragment_expiryDateEditText);
        master.creditCardTypeImageView = (ImageView) container.findViewById(R.id.addCreditCardModalFragment_creditCardTypeImageView);
        master.securityCodeImageView = (ImageView) container.findViewById(R.id.addCreditCardModalFragment_securityCodeImageView);
        master.holderNameLayout = (TextInputLayout) container.findViewById(R.id.addCreditCardModalFragment_holderNameLayout);
        master.securityCodeEditText = (CustomFontEditText) container.findViewById(R.id.addCreditCardModalFragment_securityCodeEditText);
        master.holderNameEditText = (CustomFontEditText) container.findViewById(R.id.addCreditCardModalFragment_holderNameEditText);
        master.expiryDateLayout = (TextInputLayout) container.findViewById(R.id.addCreditCardModalFragment_expiryDateLayout);
    }

    @Override
    public void applySaveRetains(AddCreditCardModalFragment master, Bundle bundle) {
        // Each key carries the class name as a prefix, which keeps it apart from entries with the
        // same field names that other fragments put into the same Bundle.
        bundle.putBoolean("AddCreditCardModalFragment_addingFromProfile", master.addingFromProfile);
        bundle.putSerializable("AddCreditCardModalFragment_paymentType", master.paymentType);
        bundle.putBoolean("AddCreditCardModalFragment_isCvcRequired", master.isCvcRequired);
    }

    @Override
    public void applyRestoreRetains(AddCreditCardModalFragment master, Bundle bundle) {
        // getBoolean yields false for an absent key and getSerializable yields null, so restoring
        // from a Bundle that never went through applySaveRetains leaves both flags false and
        // paymentType null.
        master.addingFromProfile = bundle.getBoolean("AddCreditCardModalFragment_addingFromProfile");
        master.paymentType = (PaymentType) bundle.getSerializable("AddCreditCardModalFragment_paymentType");
        master.isCvcRequired = bundle.getBoolean("AddCreditCardModalFragment_isCvcRequired");
    }

    @Override
    public void inject(MetaScope<?> scope, final AddCreditCardModalFragment master) {
        // The two scope checks are independent: a scope assignable to both fills all three fields,
        // and a scope matching neither leaves them untouched. Each cast assumes the scope object
        // is that scope's MetaScopeImpl.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // Only the Class object reported by the producer is stored here, not an instance of
            // the redirect activity.
            master.redirectActivityClass = __scope__.com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.stripeCCProviderManager = __scope__.com_telsaria_sherlock_mobile_client_app_payment_StripeCCProviderManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl __scope__ = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // The provider captures the scope and asks its fragment producer on every get call, so
            // no fragment is cached here. Outside a client scope the static provider field is left
            // as it was.
            AddCreditCardModalFragment.provider = new Provider<AddCreditCardModalFragment>() {
                @Override
                public AddCreditCardModalFragment get() {
                    return __scope__.com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer the client scope uses for this fragment: it reports the concrete class, builds a
     * new fragment with no fields set on each getInstance call, and reports itself as implemented.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_credit_card_AddCreditCardModalFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends AddCreditCardModalFragment> getEntityClass() {
            return AddCreditCardModalFragment.class;
        }

        @Override
        public AddCreditCardModalFragment getInstance() {
            return new AddCreditCardModalFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}

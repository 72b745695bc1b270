/*
 * Gives CreditCardListModalFragment its logger, its ActionExecutor when the scope matches the base
 * app scope, and Bundle save and restore for the card list, payment type and card settings. Keys
 * are prefixed with the class name, and restore reads exactly the three keys that save writes. No
 * view binding is done here, and injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.credit_card;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.CreditCardSettings;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class CreditCardListModalFragment_Metacode implements Metacode<CreditCardListModalFragment>,
        LogMetacode<CreditCardListModalFragment>, RetainMetacode<CreditCardListModalFragment>,
        InjectMetacode<CreditCardListModalFragment> {

    @Override
    public Class<CreditCardListModalFragment> getMasterClass() {
        return CreditCardListModalFragment.class;
    }

    @Override
    public void applyLogger(CreditCardListModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        String name = "CreditCardListModalFragment";
        master.logger = (Logger) loggerProvider.get(name);
    }

    @Override
    public void applySaveRetains(CreditCardListModalFragment master, Bundle bundle) {
        // putSerializable requires the ArrayList and each CreditCardDto in it to be serializable
        // when the Bundle is written out; a null list is stored as null.
        bundle.putSerializable("CreditCardListModalFragment_creditCards", master.creditCards);
        bundle.putSerializable("CreditCardListModalFragment_paymentType", master.paymentType);
        bundle.putSerializable("CreditCardListModalFragment_creditCardSettings", master.creditCardSettings);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void applyRestoreRetains(CreditCardListModalFragment master, Bundle bundle) {
        // The cast is unchecked because the Bundle only returns a Serializable; a key that was
        // never written gives null for that field.
        master.creditCards = (ArrayList<CreditCardDto>) bundle.getSerializable("CreditCardListModalFragment_creditCards");
        master.paymentType = (PaymentType) bundle.getSerializable("CreditCardListModalFragment_paymentType");
        master.creditCardSettings = (CreditCardSettings) bundle.getSerializable("CreditCardListModalFragment_creditCardSettings");
    }

    @Override
    public void inject(MetaScope<?> scope, final CreditCardListModalFragment master) {
        // Only the base app scope is checked, so in a scope not assignable to it actionExecutor
        // stays null.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Leaves static state unchanged in every scope.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}

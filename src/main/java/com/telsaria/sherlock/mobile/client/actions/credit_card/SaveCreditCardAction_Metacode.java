/*
 * Injection of a SaveCreditCardAction goes through inject, which fills its context field only when
 * the scope is assignable to ChinaAppScope and leaves the field as it was for any other scope.
 * injectStatic does nothing, as no static field is filled.
 */
package com.telsaria.sherlock.mobile.client.actions.credit_card;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires SaveCreditCardAction for jeta, supplying context from the application scope.
 */
public class SaveCreditCardAction_Metacode implements Metacode<SaveCreditCardAction>, InjectMetacode<SaveCreditCardAction> {
    @Override
    public Class<SaveCreditCardAction> getMasterClass() {
        return SaveCreditCardAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final SaveCreditCardAction master) {
        // The cast on the next line depends on this check passing.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            // The Application instance from the scope's producer is what serves as the action's
            // Context.
            master.context = ((android.content.Context) scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}

package com.telsaria.china.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the injected fields of Action from a ChinaAppScope.
 */
public class Action_Metacode implements Metacode<Action>, InjectMetacode<Action> {

    @Override
    public Class<Action> getMasterClass() {
        return Action.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {    }

    /**
     * The executor is set eagerly, when the action is constructed, from the scope's producer.
     * Other scopes leave actionExecutor null.
     */
    @Override
    public void inject(MetaScope<?> scope, Action master) {
        // instanceof for this scope type 'com.telsaria.china.meta.ChinaAppScope'
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> typedScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // injections for this scope type 'com.telsaria.china.meta.ChinaAppScope'
            // com.telsaria.china.actions.ActionExecutor field injection in injectable class Action
            master.actionExecutor = typedScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}

/*
 * Gives each RestAction a Lazy RestManager that is fetched from ChinaAppScope on the first get.
 * Building an action therefore costs no RestManager lookup until the action runs. Injection acts
 * only when the scope is a ChinaAppScope; with any other scope, restManager is left unset.
 */
package com.telsaria.china.actions.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.rest.RestManager;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the injected fields of RestAction from a ChinaAppScope.
 */
public class RestAction_Metacode implements Metacode<RestAction>, InjectMetacode<RestAction> {

    @Override
    public Class<RestAction> getMasterClass() {
        return RestAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {    }

    @Override
    public void inject(MetaScope<?> scope, RestAction master) {
        // instanceof for this scope type 'com.telsaria.china.meta.ChinaAppScope'
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast relies on the isAssignable check above; a scope of another type never
            // reaches it.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> typedScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            // injections for this scope type 'com.telsaria.china.meta.ChinaAppScope'
            // com.telsaria.china.rest.RestManager field injection in injectable class RestAction
            master.restManager = new Lazy<RestManager>() {
                private RestManager instance;

                @Override
                public RestManager get() {
                    // The unlocked check avoids locking once the manager is set; the locked
                    // recheck keeps two first callers from both asking the producer.
                    if (instance == null) {
                        synchronized (this) {
                            if (instance == null) {
                                // Each RestAction gets its own Lazy, but all of them ask the same
                                // scope producer, so whether actions share one RestManager is
                                // decided by that producer.
                                instance = typedScope.com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer().getInstance();
                            }
                        }
                    }
                    return instance;
                }

                @Override
                public boolean isPresent() {
                    return instance != null;
                }

                @Override
                public RestManager release() {
                    // Hands back the cached manager and clears it, so a later get looks it up
                    // again; it gives null if get was never called.
                    synchronized (this) {
                        try {
                            return instance;
                        } finally {
                            instance = null;
                        }
                    }
                }
            };
        }
    }
}

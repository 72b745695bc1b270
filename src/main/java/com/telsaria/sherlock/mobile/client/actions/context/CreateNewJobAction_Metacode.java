/*
 * Wires the job provider of CreateNewJobAction. When the scope is assignable to ClientAppScope,
 * inject casts it and stores an anonymous provider that calls the scope's JobContext producer on
 * every get(). Any other scope leaves the field untouched.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Gives CreateNewJobAction a provider that asks the JobContext producer of a ClientAppScope for
 * a new job on every get().
 */
public class CreateNewJobAction_Metacode implements Metacode<CreateNewJobAction>,
        InjectMetacode<CreateNewJobAction> {
    @Override
    public Class<CreateNewJobAction> getMasterClass() {
        return CreateNewJobAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final CreateNewJobAction master) {
        if (appScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.jobContextProvider = new Provider<JobContext>() {
                @Override
                public JobContext get() {
                    // The producer is looked up through the captured scope at call time, not at
                    // injection time.
                    return scope.com_telsaria_sherlock_mobile_client_app_JobContext_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}

/*
 * Fills JobHelper's static fields from an injection scope. injectStatic asks the scope which scope
 * types it can be assigned to, and for each match casts the scope to that type's implementation
 * and reads one of its producers. The two checks are independent. A scope that matches both sets
 * both fields; a scope that matches neither leaves them as they were.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injection glue for JobHelper; it only does static injection, since JobHelper is used through
 * static members.
 */
public class JobHelper_Metacode implements Metacode<JobHelper>, InjectMetacode<JobHelper> {
    @Override
    public Class<JobHelper> getMasterClass() {
        return JobHelper.class;
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast is reached only after isAssignable has matched, so an unrelated scope never
            // gets here.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> casted = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            JobHelper.actionExecutor = casted.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> casted = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Stores the producer's entity class, not an instance, so JobHelper receives a Class
            // value.
            JobHelper.baseActionActivityClass = casted.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Empty because JobHelper has no instance fields to inject.
     */
    @Override
    public void inject(final MetaScope<?> scope, final JobHelper master) {}
}

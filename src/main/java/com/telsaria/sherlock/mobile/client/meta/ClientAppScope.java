package com.telsaria.sherlock.mobile.client.meta;

import android.app.Application;

import com.telsaria.china.meta.ChinaAppScope;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.util.Implementation;

/**
 * The passenger app's application scope: the framework's producers plus the app's own, some of
 * which replace the framework's (REST manager, database, JSON, preferences, HTTP interceptor).
 */
@Scope(ext = ChinaAppScope.class)
public class ClientAppScope extends ChinaAppScope {

    public ClientAppScope(Application application) {
        super(application);
    }

    /**
     * The priority must match the one returned by ClientAppScope_ProviderImpl_Metacode.
     */
    @Implementation(value = ChinaAppScope.Provider.class, priority = 1)
    public static class ProviderImpl implements ChinaAppScope.Provider {
        @Override
        public ClientAppScope get(Application application) {
            // Each call builds a new scope for the given application.
            return new ClientAppScope(application);
        }
    }
}

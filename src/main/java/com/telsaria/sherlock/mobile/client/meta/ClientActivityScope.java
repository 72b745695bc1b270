package com.telsaria.sherlock.mobile.client.meta;

import android.app.Activity;

import com.telsaria.china.meta.ActivityScope;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.util.Implementation;

/**
 * Scope of one of the passenger app's activities: the framework's activity scope, replaced by the
 * app so the app's activity-scoped producers can extend it.
 */
@Scope(ext = ActivityScope.class)
public class ClientActivityScope extends ActivityScope {

    public ClientActivityScope(Activity activity) {
        super(activity);
    }

    /**
     * The priority must match the one returned by ClientActivityScope_Provider_Metacode.
     */
    @Implementation(value = ActivityScope.Provider.class, priority = 1)
    public static class Provider extends ActivityScope.Provider {
        @Override
        public ClientActivityScope get(Activity activity) {
            // Each call builds a new scope for the given activity; nothing is cached.
            return new ClientActivityScope(activity);
        }
    }
}

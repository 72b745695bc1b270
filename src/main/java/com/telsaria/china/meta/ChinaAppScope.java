package com.telsaria.china.meta;

import android.app.Application;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.util.Implementation;

/**
 * Application-wide scope: its producers live as long as the application.
 */
@Scope
public class ChinaAppScope {

    /**
     * Protected, so a subclass that replaces the scope can reach it.
     */
    protected final Application application;

    public ChinaAppScope(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Creates the application's scope. MetaHelper uses the implementation with the highest
     * priority, so an app layer replaces the scope with its own subclass.
     */
    public interface Provider {
        ChinaAppScope get(Application application);
    }

    /**
     * The default, used unless an implementation with a higher priority is registered.
     */
    @Implementation(ChinaAppScope.Provider.class)
    public static class ProviderImpl implements Provider {
        @Override
        public ChinaAppScope get(Application application) {
            return new ChinaAppScope(application);
        }
    }
}

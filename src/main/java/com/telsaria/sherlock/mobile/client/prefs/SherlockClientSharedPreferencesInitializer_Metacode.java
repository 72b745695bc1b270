/*
 * Wires the preferences initializer into the meta framework: applyLogger sets the logger, field
 * injection is left to the base class, and MetaProducerImpl hands out one shared initializer. The
 * producer only constructs the object, so applyLogger has to run on it before onInit, which logs
 * through that logger.
 */
package com.telsaria.sherlock.mobile.client.prefs;

import com.telsaria.china.log.Logger;
import com.telsaria.china.prefs.SharedPreferencesInitializer;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Links SherlockClientSharedPreferencesInitializer to the meta framework: names its logger and
 * produces it once per producer, for the client scope and for the framework's initializer.
 */
public class SherlockClientSharedPreferencesInitializer_Metacode
    implements Metacode<SherlockClientSharedPreferencesInitializer>,
    LogMetacode<SherlockClientSharedPreferencesInitializer>,
    InjectMetacode<SherlockClientSharedPreferencesInitializer> {

    public Class<SherlockClientSharedPreferencesInitializer> getMasterClass() {
        return SherlockClientSharedPreferencesInitializer.class;
    }

    public void applyLogger(final SherlockClientSharedPreferencesInitializer master, final NamedLoggerProvider<?> provider) {
        // Casts the provider's result to Logger; the name passed is the class's simple name.
        master.logger = (Logger) provider.get("SherlockClientSharedPreferencesInitializer");
    }

    /**
     * Empty because the preferences and the application are the base class's fields, filled by
     * its own metacode.
     */
    public void inject(final MetaScope<?> scope, final SherlockClientSharedPreferencesInitializer master) {
    }

    /**
     * There are no static members to inject.
     */
    public void injectStatic(final MetaScope<?> scope) {
    }

    public static class MetaProducerImpl
        implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_prefs_SherlockClientSharedPreferencesInitializer_MetaProducer {

        /**
         * Volatile, so a thread that sees a non-null instance also sees it fully constructed.
         */
        private volatile SherlockClientSharedPreferencesInitializer instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(final ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Returns the subclass under the SharedPreferencesInitializer type, so the scope can
         * supply it where the base initializer is asked for.
         */
        public Class<? extends SharedPreferencesInitializer> getEntityClass() {
            return SherlockClientSharedPreferencesInitializer.class;
        }

        /**
         * Double-checked locking: the first call creates the initializer under the producer's
         * lock, and every later call, from any thread, returns that same object without locking.
         */
        public SherlockClientSharedPreferencesInitializer getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new SherlockClientSharedPreferencesInitializer();
                    }
                }
            }
            return instance;
        }

        public boolean isImplemented() {
            return true;
        }
    }
}

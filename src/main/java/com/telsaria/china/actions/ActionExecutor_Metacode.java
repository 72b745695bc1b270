/*
 * Wires ActionExecutor into ChinaAppScope in two ways. The inject method gives an executor a Lazy
 * logger that asks the scope's Logger producer only on the first get. MetaProducerImpl hands out a
 * single ActionExecutor per producer, built on the first request. Injection acts only when the
 * scope is a ChinaAppScope; with any other scope the logger field is left as it was.
 */
package com.telsaria.china.actions;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Meta class generated for {@link com.telsaria.china.actions.ActionExecutor}
 *
 */
public class ActionExecutor_Metacode implements Metacode<ActionExecutor>, InjectMetacode<ActionExecutor> {
    // metaclass adapter

    public ActionExecutor_Metacode() {
        super();
    }

    @Override
    public Class<ActionExecutor> getMasterClass() {
        return ActionExecutor.class;
    }

    // inject #logger

    @Override
    public void inject(final MetaScope<?> metaScope, final ActionExecutor master) {
        // With a scope of another type this block is skipped, so the executor's logger field stays
        // null.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #logger
            master.logger = new Lazy<Logger>() {
                private Logger instance;

                @Override
                public Logger get() {
                    // The check outside the lock skips locking once the logger is set; the second
                    // check inside the lock keeps two first callers from both asking the producer.
                    if (instance == null) {
                        synchronized (this) {
                            if (instance == null) {
                                instance = __scope__.com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer().getInstance();
                            }
                        }
                    }
                    return instance;
                }

                @Override
                public boolean isPresent() {
                    return instance != null;
                }

                // Hands back the cached logger and clears it, so the next get asks the scope
                // producer again; it gives null if get was never called.
                @Override
                public Logger release() {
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

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

    // meta producer

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_actions_ActionExecutor_MetaProducer {
        /**
         * The field is volatile so a thread that sees it non-null outside the lock also sees a
         * fully built executor.
         */
        private volatile ActionExecutor instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ActionExecutor> getEntityClass() {
            return ActionExecutor.class;
        }

        @Override
        public ActionExecutor getInstance() {
            // One executor per producer, so all actions share its thread pool.
            if(instance == null) {
                // The check is repeated under the lock so two first callers cannot each build an
                // executor, and with it a separate thread pool.
                synchronized (this) {
                    if(instance == null) {
                        instance = new ActionExecutor();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

    }

}

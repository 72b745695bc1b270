/*
 * Creates the delegator for an activity scope on the first getInstance call and returns that same
 * object on every later call to the same producer. The producer keeps the scope it was built with
 * and passes it to the delegator's constructor, which takes its activity from that scope.
 */
package com.telsaria.china.ui.activities;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Supplies the delegator of an activity scope: one per scope, so the activity and everything
 * injected with it share the same delegator.
 */
public class ChinaActivityDelegator_Metacode implements Metacode<ChinaActivityDelegator> {

    @Override
    public Class<ChinaActivityDelegator> getMasterClass() {
        return ChinaActivityDelegator.class;
    }

    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer {

        /**
         * Volatile, so a thread that reads a non-null value also sees a fully built delegator;
         * null until the first getInstance.
         */
        private volatile ChinaActivityDelegator instance;
        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope __scope__) {
            this.__scope__ = __scope__;
        }

        public Class<? extends ChinaActivityDelegator> getEntityClass() {
            return ChinaActivityDelegator.class;
        }

        public ChinaActivityDelegator getInstance() {
            // Double-checked locking: the outer test skips the lock once the delegator exists, and
            // the inner test stops two threads that both saw null from building two delegators.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ChinaActivityDelegator(__scope__);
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

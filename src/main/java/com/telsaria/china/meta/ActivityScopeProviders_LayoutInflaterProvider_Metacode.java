/*
 * Lets an ActivityScope's meta scope produce a LayoutInflater. MetaProducerImpl keeps the scope it
 * was built with. On each getInstance it wraps that scope in a fresh LayoutInflaterProvider and
 * returns its result, keeping no instance between calls, unlike the singleton producers of the
 * application scope.
 */
package com.telsaria.china.meta;

import android.view.LayoutInflater;

import org.brooth.jeta.Metacode;

public class ActivityScopeProviders_LayoutInflaterProvider_Metacode implements Metacode<ActivityScopeProviders.LayoutInflaterProvider> {

    @Override
    public Class<ActivityScopeProviders.LayoutInflaterProvider> getMasterClass() {
        return ActivityScopeProviders.LayoutInflaterProvider.class;
    }

    public static class MetaProducerImpl implements ActivityScope_Metacode.android_view_LayoutInflater_MetaProducer {

        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends LayoutInflater> getEntityClass() {
            return LayoutInflater.class;
        }

        @Override
        public LayoutInflater getInstance() {
            return new ActivityScopeProviders.LayoutInflaterProvider(__scope__).get();
        }

        /**
         * Returns true, unlike a scheme's producer, whose getInstance throws instead of producing.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}

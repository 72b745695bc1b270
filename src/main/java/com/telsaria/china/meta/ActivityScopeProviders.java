/*
 * Produces a LayoutInflater inside one activity's scope. The inflater is taken from that scope's
 * own activity, so each activity gets an inflater tied to its own context.
 */
package com.telsaria.china.meta;

import android.view.LayoutInflater;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;

/**
 * Producers of the activity scope for types the project does not own.
 */
public class ActivityScopeProviders {

    @Producer(scope = ActivityScope.class)
    public static class LayoutInflaterProvider implements Provider<LayoutInflater> {
        private final ActivityScope scope;

        public LayoutInflaterProvider(ActivityScope scope) {
            this.scope = scope;
        }

        @Override
        public LayoutInflater get() {
            // Resolved from the scope's activity on every get, and nothing is cached here. A
            // master injected in another activity's scope therefore gets that other activity's
            // inflater.
            return LayoutInflater.from(scope.getActivity());
        }
    }
}

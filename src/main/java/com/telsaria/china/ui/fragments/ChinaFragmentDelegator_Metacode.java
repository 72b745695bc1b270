package com.telsaria.china.ui.fragments;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Supplies fragment delegators within an activity scope.
 */
public class ChinaFragmentDelegator_Metacode implements Metacode<ChinaFragmentDelegator> {

    @Override
    public Class<ChinaFragmentDelegator> getMasterClass() {
        return ChinaFragmentDelegator.class;
    }

    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer {

        /**
         * Passed to every delegator made here. Its activity is what getActivity returns before a
         * fragment attaches.
         */
        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope __scope__) {
            this.__scope__ = __scope__;
        }

        public Class<? extends ChinaFragmentDelegator> getEntityClass() {
            return ChinaFragmentDelegator.class;
        }

        public ChinaFragmentDelegator getInstance() {
            // Each fragment attaches itself to the delegator it gets, so every call builds a new
            // one.
            return new ChinaFragmentDelegator(__scope__);
        }

        public boolean isImplemented() {
            return true;
        }

    }
}

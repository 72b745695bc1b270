package com.telsaria.china.ui.dialogs;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Supplies dialog fragment delegators within an activity scope.
 */
public class ChinaDialogFragmentDelegator_Metacode implements Metacode<ChinaDialogFragmentDelegator> {

    @Override
    public Class<ChinaDialogFragmentDelegator> getMasterClass() {
        return ChinaDialogFragmentDelegator.class;
    }

    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer {

        /**
         * Passed to every delegator made here. Its activity is what getActivity returns before any
         * fragment is attached.
         */
        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope __scope__) {
            this.__scope__ = __scope__;
        }

        public Class<? extends ChinaDialogFragmentDelegator> getEntityClass() {
            return ChinaDialogFragmentDelegator.class;
        }

        public ChinaDialogFragmentDelegator getInstance() {
            // Each dialog fragment attaches itself to the delegator it gets, so every call builds
            // a new one.
            return new ChinaDialogFragmentDelegator(__scope__);
        }

        public boolean isImplemented() {
            return true;
        }

    }
}

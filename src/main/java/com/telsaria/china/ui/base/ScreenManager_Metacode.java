/*
 * Provides the ScreenManager for the application scope: the producer builds it on the first
 * request and hands back the same instance on every later call.
 */
package com.telsaria.china.ui.base;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Supplies the single app-scope ScreenManager.
 */
public class ScreenManager_Metacode implements Metacode<ScreenManager> {

    @Override
    public Class<ScreenManager> getMasterClass() {
        return ScreenManager.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_base_ScreenManager_MetaProducer {
        private volatile ScreenManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ScreenManager> getEntityClass() {
            return ScreenManager.class;
        }

        @Override
        public ScreenManager getInstance() {
            // This is double-checked locking. Because the field is volatile, the unlocked read can
            // skip the lock once it is set, and the second check inside the lock stops two threads
            // that both saw null from each building a manager.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ScreenManager();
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

/*
 * Connects TtsManager to Jeta. applyLogger gives it the logger named "TtsManager", and inject sets
 * its application and audio manager from ChinaAppScope's producers. MetaProducerImpl creates one
 * TtsManager lazily and returns it on every later call, and VoiceControlService's injector reads
 * its tts field from the scope's TtsManager producer. A scope of another kind leaves the fields
 * unset, and injectStatic does nothing.
 */
package com.telsaria.china.ui;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class TtsManager_Metacode implements Metacode<TtsManager>, LogMetacode<TtsManager>, InjectMetacode<TtsManager> {
    @Override
	public Class<TtsManager> getMasterClass() {
		return TtsManager.class;
	}
	
	@Override
	public void applyLogger(TtsManager master, NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("TtsManager");
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final TtsManager master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast is valid only because of the isAssignable check just above.
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.application = _scope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            master.audioManager = _scope.android_media_AudioManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * One TtsManager per producer; it can call the package-private constructor because it shares
     * TtsManager's package.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_TtsManager_MetaProducer {
        private volatile TtsManager instance;
        public ChinaAppScope __scope__;
        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends TtsManager> getEntityClass() {
            return TtsManager.class;
        }

        @Override
        public TtsManager getInstance() {
            // Double-checked locking on the volatile field: the second check inside the lock keeps
            // racing first callers from building two managers, each with its own engine and speech
            // thread.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new TtsManager();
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
   @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}

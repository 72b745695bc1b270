/*
 * Gives Jeta its per-class hooks for AlertManager. There is a named logger, and inject fills the
 * vibrator, application and audio manager from ChinaAppScope. MetaProducerImpl builds one
 * AlertManager lazily and hands back that same object on every later call. The injectors for
 * VoiceControlService and BaseUiDelegator both read their alertManager from the scope's
 * AlertManager producer.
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

public class AlertManager_Metacode implements Metacode<AlertManager>, LogMetacode<AlertManager>, InjectMetacode<AlertManager> {
    @Override
	public Class<AlertManager> getMasterClass() {
		return AlertManager.class;
	}
	
	@Override
	public void applyLogger(AlertManager master, NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("AlertManager");
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final AlertManager master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast needs the scope to be the ChinaAppScope implementation, which the check
            // above guarantees for this branch.
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.vibrator = _scope.android_os_Vibrator_ChinaAppScope_MetaProducer().getInstance();
            master.application = _scope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            master.audioManager = _scope.android_media_AudioManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Holds at most one AlertManager per producer object; no code here reads the stored scope.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_AlertManager_MetaProducer {
        private volatile AlertManager instance;
        public ChinaAppScope __scope__;
        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends AlertManager> getEntityClass() {
            return AlertManager.class;
        }

        @Override
        public AlertManager getInstance() {
            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // object. The second check inside the lock stops two threads that both saw null from
            // each creating an AlertManager.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new AlertManager();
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

/*
 * Wires a VoiceControlService for Jeta. applyLogger gives it a named logger, and inject fills its
 * event bus, alert manager, telephony manager and text-to-speech manager from the app scope's
 * producers. inject changes nothing unless the scope is assignable to ChinaAppScope, and
 * injectStatic does nothing.
 */
package com.telsaria.china.services;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class VoiceControlService_Metacode implements Metacode<VoiceControlService>, LogMetacode<VoiceControlService>, InjectMetacode<VoiceControlService> {
    @Override
	public Class<VoiceControlService> getMasterClass() {
		return VoiceControlService.class;
	}
	
	@Override
	public void applyLogger(VoiceControlService master, NamedLoggerProvider<?> provider) {
		// The provider is looked up by the fixed name "VoiceControlService" and the result is cast
		// to the app's Logger, so a provider that returns another type fails here.
		master.logger = (Logger) provider.get("VoiceControlService");
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final VoiceControlService master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // This cast is reached only after the isAssignable check; the concrete scope type is
            // what exposes the typed producer methods.
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.bus = _scope.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
            master.alertManager = _scope.com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer().getInstance();
            master.telephonyManager = _scope.android_telephony_TelephonyManager_ChinaAppScope_MetaProducer().getInstance();
            master.tts = _scope.com_telsaria_china_ui_TtsManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

   @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}

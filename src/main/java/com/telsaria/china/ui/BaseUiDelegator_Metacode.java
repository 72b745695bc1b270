/*
 * Fills a BaseUiDelegator's UI helpers, event bus, activity manager, alert manager and telephony
 * manager from the producers of ChinaAppScope. A scope of any other kind leaves those fields as
 * they were, and injectStatic does nothing.
 */
package com.telsaria.china.ui;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseUiDelegator_Metacode implements Metacode<BaseUiDelegator>, InjectMetacode<BaseUiDelegator> {
    @Override
	public Class<BaseUiDelegator> getMasterClass() {
		return BaseUiDelegator.class;
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final BaseUiDelegator master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // Only the concrete scope implementation offers the typed producer methods. This
            // branch is entered only after isAssignable confirms the scope kind.
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.uiUtils = _scope.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            master.bus = _scope.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
            master.activityManager = _scope.android_app_ActivityManager_ChinaAppScope_MetaProducer().getInstance();
            master.alertManager = _scope.com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer().getInstance();
            master.telephonyManager = _scope.android_telephony_TelephonyManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

   @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}

/*
 * Sets PressAndHoldToRunListener's uiUtils from ChinaAppScope's UiUtils producer. With a scope of
 * another kind the field stays unset, and injectStatic does nothing.
 */
package com.telsaria.china.ui;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class PressAndHoldToRunListener_Metacode implements Metacode<PressAndHoldToRunListener>, InjectMetacode<PressAndHoldToRunListener> {
    @Override
	public Class<PressAndHoldToRunListener> getMasterClass() {
		return PressAndHoldToRunListener.class;
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final PressAndHoldToRunListener master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // onClick uses this field to show its toast, so the listener depends on this
            // assignment.
            master.uiUtils = _scope.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
        }
    }

   @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}

package com.telsaria.china.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Meta glue for OkHttpRestClientProvider: it gets the interceptor and prefs from ChinaAppScope.
 */
public class OkHttpRestClientProvider_Metacode
	implements Metacode<OkHttpRestClientProvider>,
	InjectMetacode<OkHttpRestClientProvider> {

	public Class<OkHttpRestClientProvider> getMasterClass() {
		return OkHttpRestClientProvider.class;
	}

	public void inject(final MetaScope<?> scope, final OkHttpRestClientProvider master) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.interceptor = impl.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer().getInstance();
			master.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(final MetaScope<?> scope) {
	}
}

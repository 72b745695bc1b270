package com.telsaria.china.meta;

import org.brooth.jeta.inject.Module;

/**
 * The framework's Jeta module and the scopes it declares.
 */
@Module(scopes = {ChinaAppScope.class, ActivityScope.class, ScreenScope.class})
public class ChinaModule {
}

package com.telsaria.sherlock.mobile.client.meta;

import org.brooth.jeta.inject.Module;

/**
 * The passenger app's Jeta module and the scopes it declares.
 */
@Module(scopes = {ClientAppScope.class, ClientActivityScope.class})
public class ClientModule {
}

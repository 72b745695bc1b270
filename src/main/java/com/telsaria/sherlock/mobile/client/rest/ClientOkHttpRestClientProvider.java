package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.rest.OkHttpRestClientProvider;

/**
 * Builds the HTTP clients of the booking server calls on the client's own cookie store, so the
 * session cookie is kept by name whatever host or path answered.
 */
public class ClientOkHttpRestClientProvider extends OkHttpRestClientProvider {

    public ClientOkHttpRestClientProvider() {
        super(new ClientCookieStore());
    }
}

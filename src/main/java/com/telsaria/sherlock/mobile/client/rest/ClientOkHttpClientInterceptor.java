package com.telsaria.sherlock.mobile.client.rest;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.app.C;

import java.io.IOException;

/**
 * The client's HTTP interceptor. Every call made through the shared OkHttp clients, REST calls and
 * file downloads alike, carries the Sherbook authentication token once it has been fetched.
 */
public class ClientOkHttpClientInterceptor extends ChinaOkHttpClientInterceptor {
    public static final String AUTHORIZATION_HEADER = "Authorization";

    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;

    public ClientOkHttpClientInterceptor() {
        super();
    }

    @Override
    protected Response process(Chain chain, Request req) throws IOException {
        // The token is read on every request, so storing or removing it takes effect on the next
        // call without rebuilding the client.
        String token = encryptedPrefsProvider.getPrefs().getString(C.prefs.SHERBOOK_AUTHENTICATION_TOKEN, null);
        // A header already on the request wins. A blank or missing token leaves the request
        // unchanged.
        if (StringUtils.isNotBlank(token) && req.header(AUTHORIZATION_HEADER) == null) {
            req = req.newBuilder().header(AUTHORIZATION_HEADER, "Bearer " + token).build();
        }
        return super.process(chain, req);
    }
}

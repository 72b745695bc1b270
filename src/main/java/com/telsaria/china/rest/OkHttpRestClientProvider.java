package com.telsaria.china.rest;

import android.content.SharedPreferences;

import com.telsaria.china.app.C;
import com.telsaria.china.meta.MetaHelper;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.concurrent.TimeUnit;

import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * Builds the Retrofit client on OkHttp: the scope's interceptor, cookies kept in memory (or in the
 * given store) and the timeout from the HTTP_TIMEOUT preference, in seconds.
 */
public class OkHttpRestClientProvider {

    public static final int DEFAULT_TIMEOUT_SEC = 30;

    protected ChinaOkHttpClientInterceptor interceptor;
    protected SharedPreferences prefs;

    private final CookieStore cookieStore;

    public OkHttpRestClientProvider() {
        this(null);
    }

    public OkHttpRestClientProvider(CookieStore cookieStore) {
        MetaHelper.inject(this);
        this.cookieStore = cookieStore;
    }

    public OkHttpClient getOkHttpClient() {
        int timeout = prefs.getInt(C.prefs.HTTP_TIMEOUT, DEFAULT_TIMEOUT_SEC);

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(timeout, TimeUnit.SECONDS);
        client.setReadTimeout(timeout, TimeUnit.SECONDS);
        client.setWriteTimeout(timeout, TimeUnit.SECONDS);
        client.setCookieHandler(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL));
        client.interceptors().add(interceptor);
        interceptor.addOkHttpClient(client);
        return client;
    }

    public Client get() {
        return new OkClient(getOkHttpClient());
    }
}

package com.telsaria.sherlock.mobile.client.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;

import retrofit.RequestInterceptor;

/**
 * Adds the headers every booking server call carries: the accepted content type and language, the
 * application id and, once a retail customer is logged in, the login token.
 */
public class ClientRequestInterceptor implements RequestInterceptor {
    protected Context context;
    protected EncryptedSharedPreferencesProvider encryptedPrefsProvider;
    protected SharedPreferences prefs;

    public ClientRequestInterceptor() {
        // Injection runs in the constructor, so the fields are set before Retrofit first calls
        // intercept.
        MetaHelper.inject(this);
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept", C.CONTENT_TYPE_JSON);
        request.addHeader("Accept-Language", AppUtils.getHttpAcceptLanguage('-'));
        // Falls back to the package name when no application id is stored.
        request.addHeader("appId", prefs.getString(C.prefs.APP_ID, context.getPackageName()));

        // The retail login token is read from the encrypted preferences. A blank value sends no
        // token header.
        String token = encryptedPrefsProvider.getPrefs().getString(C.context.LOGGED_IN_RETAIL, null);
        if (StringUtils.isNotBlank(token)) {
            request.addHeader(C.TOKEN_HEADER, token);
        }
    }
}

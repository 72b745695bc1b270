package com.telsaria.china.services;

import android.app.IntentService;
import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

/**
 * Base of the framework's intent services: injected when created; the intents are handled one by
 * one on the service's worker thread.
 */
public abstract class BaseIntentService extends IntentService {

    protected Logger logger;
    protected SharedPreferences prefs;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection and loggers follow super.onCreate, so both are ready before the first intent
        // reaches the worker thread.
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }
}

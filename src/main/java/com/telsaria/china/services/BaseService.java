/*
 * Gives started services their shared setup: onCreate injects prefs from the app scope, creates
 * the logger, registers the service on the event bus and keeps the returned handler, which
 * onDestroy uses to unregister every subscription before the service ends.
 */
package com.telsaria.china.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.SubscriptionHandler;

/**
 * Base of the framework's started services: injected and subscribed to the event bus while
 * created. Binding is not supported.
 */
public abstract class BaseService extends Service {

    protected Logger logger;
    protected SharedPreferences prefs;

    private SubscriptionHandler subscriptions;

    @Override
    public void onCreate() {
        super.onCreate();
        MetaHelper.inject(this);
        // The loggers are created before the first logger.d below, which needs the field set.
        MetaHelper.createLoggers(this);
        subscriptions = MetaHelper.registerSubscriber(this);
        logger.d("created");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means bus events no longer reach a destroyed
        // service.
        if (subscriptions != null) {
            subscriptions.unregisterAll();
        }
        logger.d("destroyed");
        super.onDestroy();
    }
}

/*
 * Turns system connectivity broadcasts into bus events carrying only a connected flag. Its logger
 * comes from logger creation in the constructor, and nothing is injected. Any other action is
 * ignored, and a missing connectivity service or active network is reported as disconnected.
 */
package com.telsaria.china.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.BaseMessage;

/**
 * Publishes a {@link ConnectionChangedEvent} on the event bus when the device's connectivity
 * changes.
 */
public class ConnectionChangedBroadcastReceiver extends BroadcastReceiver {

    protected Logger logger;

    public ConnectionChangedBroadcastReceiver() {
        MetaHelper.createLoggers(this);
    }

    public static class ConnectionChangedEvent extends BaseMessage {
        /**
         * Final and set only in the constructor, so a published event never changes.
         */
        private final boolean connected;

        public ConnectionChangedEvent(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver may be registered for more actions, so only CONNECTIVITY_ACTION is acted
        // on.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service or a null active network both lead to connected being false.
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        // info.getTypeName() runs only when connected is true, which means info is not null.
        logger.i("connection changed: %s", connected ? info.getTypeName() : "disconnected");
        MetaHelper.bus().publish(new ConnectionChangedEvent(connected));
    }
}

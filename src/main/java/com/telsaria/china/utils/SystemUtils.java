/*
 * Answers two device questions, network connectivity and whether a given service is running. Both
 * use platform managers that the constructor gets by injection.
 */
package com.telsaria.china.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telsaria.china.meta.MetaHelper;

import java.util.List;

public class SystemUtils {

    protected ActivityManager activityManager;
    protected ConnectivityManager connectivityManager;

    public SystemUtils() {
        MetaHelper.inject(this);
    }

    public boolean isNetworkConnected() {
        // A null active network counts as disconnected.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when a service of this class is running in this application.
     */
    public boolean isServiceRunning(Class<? extends Service> serviceClass) {
        // Integer.MAX_VALUE asks for every entry, with no cap on the list length.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Compares fully qualified names, so services with the same simple name in other
                // packages do not match.
                if (serviceClass.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Checks Android location and contacts permissions and, while a preference key is absent, opens a
 * screen that asks for missing location permissions. The static prefs and activity class are
 * injected when the class initialises, before checkLocationPermissions uses them.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.activities.GetLocationPermissionsActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    protected static SharedPreferences prefs;
    protected static Class<? extends GetLocationPermissionsActivity> getLocationPermissionsActivityClass;

    static {
        MetaHelper.injectStatic(PermissionsUtils.class);
    }

    /**
     * Returns false only when it launches the permission screen, which happens when a location
     * permission is denied and PERMISSION_REQUESTED_LOCATION is not stored. Once that key exists,
     * denied permissions still return true, so true does not mean granted.
     */
    public static boolean checkLocationPermissions(Activity currentActivity) {
        ArrayList<String> deniedPermissions = getDeniedLocationPermissions(currentActivity);
        if (!deniedPermissions.isEmpty() && !prefs.contains("PERMISSION_REQUESTED_LOCATION")) {
            Logger logger = MetaHelper.loggerProvider().get();
            logger.i("Show get location permissions screen");
            Intent intent = new Intent(currentActivity, getLocationPermissionsActivityClass);
            List<CustomerType> loginCustomerTypes = ProfileUtils.getLoginCustomerTypes();
            // Passes the first login customer type, or null when there is none.
            intent.putExtra("CUSTOMER_TYPE", ArrayUtils.isNotEmpty(loginCustomerTypes) ? loginCustomerTypes.get(0) : null);
            intent.putExtra("PERMISSIONS_EXTRA", deniedPermissions);
            currentActivity.startActivityForResult(intent, C.requests.PERMISSION_LOCATION);
            // Zero resources turn off the enter and exit animations for this launch.
            currentActivity.overridePendingTransition(0, 0);
            return false;
        }
        return true;
    }

    /**
     * Adds fine and then coarse location when each is not granted; an empty list means both are
     * granted.
     */
    public static ArrayList<String> getDeniedLocationPermissions(Context context) {
        ArrayList<String> permissions = Lists.newArrayList();
        if (!isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return permissions;
    }

    /**
     * Returns the permission name when it is missing, or null when it is already granted.
     */
    public static String getDeniedReadContactsPermission(Activity activity) {
        if (!isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            return Manifest.permission.READ_CONTACTS;
        } else {
            return null;
        }
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when the array is non-empty and every entry is PERMISSION_GRANTED: [0, 0] gives
     * true, [0, -1] gives false, and an empty array, which Android reports for a cancelled
     * request, gives false.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        boolean permissionGranted = true;
        for (int result : grantResults) {
            permissionGranted = permissionGranted && (result == PackageManager.PERMISSION_GRANTED);
        }
        return grantResults.length > 0 && permissionGranted;
    }
}

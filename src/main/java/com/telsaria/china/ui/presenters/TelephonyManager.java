/*
 * Answers whether the device can place calls and hands a number to the system dialer. The
 * constructor fills the services through injection and the logger through logger creation, and
 * both methods rely on those fields being set.
 */
package com.telsaria.china.ui.presenters;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

/**
 * Tells whether the device can place phone calls and opens the dialer for a number.
 */
public class TelephonyManager {

    Logger logger;

    /**
     * Named with its package because this class shadows the platform's TelephonyManager.
     */
    protected android.telephony.TelephonyManager systemTelephonyManager;
    protected Application application;

    TelephonyManager() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    /**
     * Both conditions must hold, because the feature flag alone still allows a phone type of NONE.
     */
    public boolean isTelephonyEnabled() {
        return application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && systemTelephonyManager.getPhoneType() != android.telephony.TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Returns false, and opens nothing, when no installed app handles dialing.
     */
    public boolean dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Needed because the activity is started from the Application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(application.getPackageManager()) == null) {
            logger.w("no dialer for %s", phoneNumber);
            return false;
        }
        logger.i("dial %s", phoneNumber);
        application.startActivity(intent);
        return true;
    }
}

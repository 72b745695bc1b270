package com.telsaria.sherlock.mobile.client.app.utils;

import android.app.Activity;

import com.telsaria.sherlock.mobile.client.R;

/**
 * Screen transitions of the app. Each call follows startActivity or finish and replaces the
 * transition the system would play.
 */
public class ActivityAnimationUtils {

    /**
     * The new screen comes in from the right while the current one leaves to the left.
     */
    public static void startActivityInLeft(Activity activity) {
        // The first resource animates the entering screen, the second the exiting one.
        activity.overridePendingTransition(R.anim.animation__activity_slide_in_left, R.anim.animation__activity_slide_out_left);
    }

    /**
     * The new screen rises from the bottom over the current one, which stays in place.
     */
    public static void startActivityInUp(Activity activity) {
        activity.overridePendingTransition(R.anim.animation__activity_slide_in_up, R.anim.animation__activity_hold);
    }

    /**
     * Undoes startActivityInLeft: the closing screen leaves to the right and the previous one comes
     * back from the left.
     */
    public static void finishActivityOutRight(Activity activity) {
        // After finish the entering screen is the previous one, so slide_in_right animates it and
        // slide_out_right the closing screen.
        activity.overridePendingTransition(R.anim.animation__activity_slide_in_right, R.anim.animation__activity_slide_out_right);
    }

    /**
     * Undoes startActivityInUp: the closing screen drops to the bottom.
     */
    public static void finishActivityOutBottom(Activity activity) {
        // Hold keeps the previous screen still underneath while the closing one slides out.
        activity.overridePendingTransition(R.anim.animation__activity_hold, R.anim.animation__activity_slide_out_bottom);
    }
}

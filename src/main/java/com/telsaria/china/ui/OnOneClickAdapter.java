package com.telsaria.china.ui;

import android.os.SystemClock;
import android.view.View;

import com.telsaria.china.app.C;

/**
 * Click listener that passes on only the first of clicks coming closer together than the
 * threshold, so a double tap does not run an action twice.
 */
public abstract class OnOneClickAdapter implements View.OnClickListener {

    private final long threshold;

    /**
     * Starting one threshold in the past lets the first click through even right after boot.
     */
    private volatile long lastClickTime;

    public OnOneClickAdapter() {
        this(C.ONE_CLICK_THRESHOLD);
    }

    public OnOneClickAdapter(long threshold) {
        this.threshold = threshold;
        this.lastClickTime = -threshold;
    }

    public abstract void onOneClick(View v);

    @Override
    public final void onClick(View v) {
        // E.g. with threshold 500 and clicks at 1000, 1300 and 1600 ms, 1000 passes, 1300 is
        // dropped and 1600 passes. Only a passed click resets the time.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < threshold) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        onOneClick(v);
    }
}

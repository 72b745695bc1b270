package com.telsaria.china.ui;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telsaria.china.app.C;

/**
 * Editor action listener that passes on only the first of actions coming closer together than the
 * threshold; a repeated action is reported as handled so the editor does not run it either.
 */
public abstract class OnOneEditorActionAdapter implements TextView.OnEditorActionListener {

    /**
     * Starting one threshold in the past lets the first action through even right after boot.
     */
    private volatile long lastActionTime = -C.ONE_CLICK_THRESHOLD;

    public abstract boolean onOneEditorAction(TextView textView, int actionId, KeyEvent event);

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // elapsedRealtime ignores wall-clock changes. The time is stored only when an action
        // passes, so a burst lets through about one action per threshold.
        if ((SystemClock.elapsedRealtime() - lastActionTime) < C.ONE_CLICK_THRESHOLD) {
            return true;
        }

        lastActionTime = SystemClock.elapsedRealtime();
        return onOneEditorAction(textView, actionId, event);
    }
}

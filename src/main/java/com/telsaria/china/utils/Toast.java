/*
 * Shows platform toasts with the injected Application as context, from whichever thread calls.
 */
package com.telsaria.china.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.telsaria.china.meta.MetaHelper;

/**
 * Shows toasts from any thread: the toast is posted to the main thread.
 */
public class Toast {

    protected Application application;

    /**
     * Bound to the main looper when created, so posting from a background thread always runs the
     * toast on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Toast() {
        MetaHelper.inject(this);
    }

    public void show(final CharSequence text, final int duration) {
        // On the main thread the toast is shown at once, without waiting for a posted message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            android.widget.Toast.makeText(application, text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(application, text, duration).show();
                }
            });
        }
    }

    public void show(int textResId, int duration) {
        // The text is resolved on the calling thread before any posting.
        show(application.getText(textResId), duration);
    }
}

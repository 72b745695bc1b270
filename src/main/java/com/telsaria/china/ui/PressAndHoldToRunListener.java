/*
 * A single shared click listener that answers a plain tap with a short toast carrying the
 * press-and-hold message. Its one instance is built lazily and gets its UiUtils injected once, in
 * the constructor.
 */
package com.telsaria.china.ui;

import android.view.View;
import android.widget.Toast;

import com.telsaria.china.R;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.UiUtils;

public class PressAndHoldToRunListener implements View.OnClickListener {

    private static PressAndHoldToRunListener instance;
    protected UiUtils uiUtils;

    public static PressAndHoldToRunListener getInstance() {
        // The second null check inside the class lock keeps two threads that race on first use
        // from creating two listeners.
        if (instance == null) {
            synchronized (PressAndHoldToRunListener.class) {
                if (instance == null) {
                    instance = new PressAndHoldToRunListener();
                }
            }
        }
        return instance;
    }
    private PressAndHoldToRunListener() {
        // Only getInstance can call this private constructor, so uiUtils is injected before any
        // onClick runs.
        MetaHelper.inject(this);
    }

    @Override
    public void onClick(View v) {
        uiUtils.showToast(R.string.pressAndHoldToRunMsg, Toast.LENGTH_SHORT);
    }
}

package com.telsaria.china.ui.base;

import android.os.Bundle;

import com.telsaria.china.log.Logger;

/**
 * Activity showing one Screen. The screen is kept in ScreenManager under a retained id, so a
 * recreated activity shows the same screen; it is closed when the activity finishes.
 */
public abstract class ScreenActivity extends ChinaActivity {

    protected Logger logger;

    protected ScreenManager screenManager;

    protected String screenId;

    private Screen screen;

    protected abstract Screen createScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getScreen();
    }

    /**
     * The shown screen. The first call finds the screen of the retained id, or creates one, and
     * attaches it to this activity; it must come after the retained fields are restored, that is
     * from initViews on.
     */
    public Screen getScreen() {
        if (screen == null) {
            // A null or unknown id, as on a first start or after a process restart, creates a new
            // screen.
            Screen found = screenId != null ? screenManager.get(screenId) : null;
            if (found == null) {
                found = createScreen();
                screenManager.put(found);
                // This id is the retained one, so the next instance of this activity finds the
                // same screen.
                screenId = found.getId();
            }
            logger.d("show screen %s", screenId);
            screen = found;
            screen.attach(this);
        }
        return screen;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screen != null) {
            // Presenters see DETACHED before CLOSED.
            screen.detach();
            // A recreated activity is not finishing, so its screen stays in the manager for the
            // next instance.
            if (isFinishing()) {
                logger.d("close screen %s", screenId);
                screenManager.close(screenId);
            }
            screen = null;
        }
    }
}

/*
 * UI helpers that show toasts through their own Toast and shut the app down. They use an event
 * bus, resources and the activity manager, all of which the constructor gets by injection.
 */
package com.telsaria.china.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.res.Resources;

import com.telsaria.china.app.BeforeKillAppEvent;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.meta.MetaHelper;

public class UiUtils {

    protected EventBus bus;
    protected Resources resources;
    protected Application application;
    protected ActivityManager activityManager;

    /**
     * Created together with UiUtils, so its own injection runs during this object's construction.
     */
    private final Toast toast = new Toast();

    public UiUtils() {
        MetaHelper.inject(this);
    }

    /**
     * May be called from any thread.
     */
    public void showToast(int textResId, int duration) {
        toast.show(resources.getText(textResId), duration);
    }

    /**
     * Announces the end of the application ({@link BeforeKillAppEvent}) and finishes all its
     * tasks.
     */
    public void closeApplication() {
        // Published before any task is finished, so subscribers are told while the app's
        // activities still exist.
        bus.publish(new BeforeKillAppEvent());
        // Finishes each of this app's tasks and also removes it from the recent tasks list.
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}

/*
 * Acts as the process-wide uncaught-exception handler and uses a stored preference as a crash
 * marker. On a first crash it saves "[thread name] exception", publishes FatalErrorEvent and
 * BeforeKillAppEvent, and kills its own process. If the marker is already present, the crash
 * counts as a repeat: with startRepairActivity set it launches RepairActivity and kills the
 * process. Otherwise it clears the marker and hands the exception to the wrapped default handler.
 * The constructor injects prefs and Application and creates the logger, so construction must
 * finish before any exception arrives.
 */
package com.telsaria.china.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.activities.RepairActivity;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

public class ChinaExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Off by default, so a repeat crash goes straight to the default handler unless a caller
     * enables repair mode.
     */
    protected boolean startRepairActivity = false;

    @Inject
    protected Application application;

    @Inject
    protected SharedPreferences prefs;

    protected Logger logger;

    protected Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * defaultHandler is called on the repeat-crash path, so a null here would throw there.
     */
    public ChinaExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        logger.e("unhandled exception!", ex);

        // The key is present only if an earlier crash stored it and nothing removed it since,
        // which marks this as a repeat failure.
        if (prefs.contains(C.prefs.FATAL_ERROR_FORCE_CLOSE_CAUSE)) {

            if (startRepairActivity) {
                logger.i("starting in repair mode...");

                // Start repair activity and kill process.
                Intent i = new Intent(application, RepairActivity.class);
                // Clear-task flag added together with the other task flags; FLAG_ACTIVITY_NEW_TASK
                // is required when starting an activity from an Application context.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(i);

                // Published before the kill so that subscribers such as
                // ChinaApplication.onBeforeKillAppEvent get a chance to run; killing the own pid
                // normally does not return.
                MetaHelper.bus().publish(new BeforeKillAppEvent());

                android.os.Process.killProcess(android.os.Process.myPid());
            }

            // If the exception not processed *again* delegate to the default handler.
            prefs.edit().remove(C.prefs.FATAL_ERROR_FORCE_CLOSE_CAUSE).commit();
            // The marker is removed with commit(), a synchronous write, so the next launch starts
            // as a first crash again; after that the platform's default handling runs.
            defaultHandler.uncaughtException(thread, ex);
        } else {

            // Remember the error cause.
            prefs.edit().putString(C.prefs.FATAL_ERROR_FORCE_CLOSE_CAUSE,
                    "[" + thread.getName() + "] " + ex.toString()).commit();

            // The cause was saved with commit(), so it is written before the process dies; for
            // example, a crash on the main thread stores "[main] java.lang.IllegalStateException:
            // ...".
            MetaHelper.bus().publish(new FatalErrorEvent(ex));

            MetaHelper.bus().publish(new BeforeKillAppEvent());

            // Ends the process, so the default handler is not reached on a first crash.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Changes only how the next repeat crash is handled; first crashes are unaffected.
     */
    public void setStartRepairActivity(boolean startRepairActivity) {
        this.startRepairActivity = startRepairActivity;
    }

    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }

    /**
     * Carries the throwable to bus subscribers; ChinaApplication_Metacode subscribes
     * ChinaApplication.onFatalErrorEvent to it.
     */
    public static class FatalErrorEvent extends BaseMessage {

        private Throwable throwable;

        public FatalErrorEvent(Throwable throwable) {
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }

}

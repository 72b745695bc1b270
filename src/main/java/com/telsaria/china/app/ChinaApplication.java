/*
 * Application base class that starts the Jeta runtime with the modules' metasitory containers. It
 * then injects itself, creates its logger and registers as a subscriber. It installs an
 * uncaught-exception handler that wraps the previous default handler and initialises the
 * preferences. It registers for device shutdown and logs any fatal-error cause left from the
 * previous run. Subclasses extend the set of containers through getMetasitoryContainers.
 */
package com.telsaria.china.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.telsaria.china.MetasitoryContainer;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.SharedPreferencesInitializer;

import org.apache.log4j.LogManager;
import org.brooth.jeta.Lazy;
import org.brooth.jeta.metasitory.MapMetasitoryContainer;

/**
 * Base application of the framework: sets up the Jeta runtime with the modules' metasitory
 * containers, installs {@link ChinaExceptionHandler} and prepares the preferences.
 */
public class ChinaApplication extends Application {

    protected Logger logger;
    protected SharedPreferences prefs;
    protected Lazy<SharedPreferencesInitializer> prefsInitializer;

    protected ChinaExceptionHandler exceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The runtime has to be initialised before the next three calls, because logger, prefs and
        // prefsInitializer are only set by them and are used below.
        MetaHelper.init(this, getMetasitoryContainers());
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
        MetaHelper.registerSubscriber(this);

        // The previous default handler is passed in so that the new handler can pass exceptions on
        // to it.
        exceptionHandler = new ChinaExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

        // The Lazy creates the initializer here on first get(), so it exists only after injection
        // has run.
        prefsInitializer.get().init();
        // The shutdown receiver is registered in code, so it lives as long as this application
        // object.
        registerReceiver(new ShutdownBroadcastReceiver(), new IntentFilter(Intent.ACTION_SHUTDOWN));

        // A non-null value means a cause was stored under FATAL_ERROR_FORCE_CLOSE_CAUSE; null
        // means nothing was stored.
        String fatalCause = prefs.getString(C.prefs.FATAL_ERROR_FORCE_CLOSE_CAUSE, null);
        if (fatalCause != null) {
            logger.w("previous run ended with a fatal error: %s", fatalCause);
        }
        logger.i("application %s started", getPackageName());
    }

    /**
     * The metasitory containers of the modules; an application module adds its own.
     */
    protected MapMetasitoryContainer[] getMetasitoryContainers() {
        // The default list holds only this module's container; overrides return their own array,
        // which can include it.
        return new MapMetasitoryContainer[]{new MetasitoryContainer()};
    }

    public ChinaExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * The last chance to write the logs out.
     */
    protected void onBeforeKillAppEvent(BeforeKillAppEvent event) {
        logger.i("application is being killed");
        // Shutting Log4j down flushes and closes its appenders, so buffered lines reach the log
        // files before the process ends.
        LogManager.shutdown();
    }

    protected void onFatalErrorEvent(ChinaExceptionHandler.FatalErrorEvent event) {
        // The throwable carried by the event is logged with its stack trace.
        logger.e("fatal error", event.getThrowable());
    }
}

/*
 * Runs onSchedule periodically on one background thread per service. The first onStartCommand
 * builds a single-thread executor named after the concrete subclass and schedules the task at a
 * fixed rate; later starts reuse it. With a period of 60000 ms, runs start at 0, 60 s and 120 s,
 * and a run that overruns delays the next one instead of overlapping it.
 */
package com.telsaria.china.services;

import android.content.Intent;

import com.telsaria.china.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A service that, while started, runs {@link #onSchedule()} every {@link #getPeriodMs()} on its own
 * background thread; the first run comes right after the start.
 */
public abstract class ScheduleService extends BaseService {

    /**
     * Declared here, apart from BaseService's field of the same name; the scheduling code below
     * logs through this one.
     */
    protected Logger logger;

    private ScheduledExecutorService scheduler;

    protected abstract long getPeriodMs();

    protected abstract void onSchedule();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start must not add a second schedule, so the executor is built only once.
        if (scheduler == null) {
            final String name = getClass().getSimpleName();
            scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, name);
                }
            });
            logger.i("schedule every %dms", getPeriodMs());
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // A RuntimeException escaping a fixed-rate task would suppress all later runs,
                    // so it is logged and the schedule goes on.
                    try {
                        onSchedule();
                    } catch (RuntimeException e) {
                        logger.e("scheduled run failed", e);
                    }
                }
            }, 0, getPeriodMs(), TimeUnit.MILLISECONDS);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (scheduler != null) {
            // Interrupts a run in progress and cancels later ones before BaseService unregisters
            // the bus subscriptions.
            scheduler.shutdownNow();
            scheduler = null;
        }
        super.onDestroy();
    }
}

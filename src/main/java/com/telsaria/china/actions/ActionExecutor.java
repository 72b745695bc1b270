package com.telsaria.china.actions;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.brooth.jeta.Lazy;

/**
 * Runs actions: {@link #execute(Action)} in the calling thread, {@link #execute(Action, Callback)}
 * on a background pool with the outcome handed to the callback on the main thread.
 */
public class ActionExecutor {

    protected Lazy<Logger> logger;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Threads are made on demand and reused when idle, named action-1, action-2 and so on.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "action-" + count.incrementAndGet());
        }
    });

    public ActionExecutor() {
        MetaHelper.inject(this);
    }

    /**
     * Runs in the calling thread. The timing line is logged even when the action throws, and the
     * exception passes on unchanged.
     */
    public <R> R execute(Action<R> action) {
        String name = action.getClass().getSimpleName();
        logger.get().d("execute %s", name);
        long start = SystemClock.elapsedRealtime();
        try {
            return action.execute();
        } finally {
            logger.get().d("%s done in %dms", name, SystemClock.elapsedRealtime() - start);
        }
    }

    /**
     * A failure (any throwable out of the action) goes to {@link Callback#onActionFailed}. The
     * returned future can cancel an action that has not finished; the callback is then not called.
     */
    public <R> Future<?> execute(final Action<R> action, final Callback<R> callback) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final R result = execute(action);
                    // Future.cancel(true) interrupts this thread, and a cancelled action then
                    // reports nothing.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // Callbacks always run on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onActionSucceeded(result);
                        }
                    });
                } catch (final Throwable t) {
                    // Errors as well as exceptions are caught, so a failed action reaches
                    // onActionFailed unless it was cancelled.
                    logger.get().e("action " + action.getClass().getSimpleName() + " failed", t);
                    if (Thread.currentThread().isInterrupted() || t instanceof InterruptedException) {
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onActionFailed(t);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the action on the background pool when nobody waits for its outcome; a failure is only
     * logged, under the task id given.
     */
    public <R> Future<?> executeAsync(final Action<R> action, final int taskId) {
        // Uses the same pool as the callback form, and the returned future can still cancel it.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(action);
                } catch (Throwable t) {
                    logger.get().e("task " + taskId + " (" + action.getClass().getSimpleName() + ") failed", t);
                }
            }
        });
    }

    public interface Callback<R> {

        void onActionSucceeded(R result);

        void onActionFailed(Throwable t);
    }
}

package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestServerError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Runs actions in the background and reports their progress to the registered observers on the
 * main thread, each report carrying the task id the action was started with. Reports made while
 * no observer is registered (for example while a screen is being recreated) are kept and
 * delivered to the next observer that registers.
 */
public class ActiveModel {
    protected ActionExecutor actionExecutor;
    protected Logger logger;

    /**
     * Copy-on-write so notifyObservers iterates over a snapshot, and an observer may unregister
     * while it is being notified.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    /**
     * Guarded by its own monitor. Holds reports in the order they were made.
     */
    private final List<Notification> pendingNotifications = new ArrayList<>();
    /**
     * Keyed by task object. ActiveModelTask does not override equals, so two tasks with the same
     * id are separate entries. A task's end is reported only while its entry is still here.
     */
    private final Map<ActiveModelTask<?>, Future<?>> runningTasks = new ConcurrentHashMap<>();

    public ActiveModel() {
        // Injection and loggers must be set before execute, which uses both actionExecutor and
        // logger.
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    public void registerObserver(Observer observer) {
        // An observer already registered is not added twice, but it still receives any pending
        // reports.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }

        List<Notification> notifications;
        // The reports are taken and cleared under the lock, then delivered outside it, only to
        // this observer and in the order they were made.
        synchronized (pendingNotifications) {
            notifications = new ArrayList<>(pendingNotifications);
            pendingNotifications.clear();
        }
        for (Notification notification : notifications) {
            notification.notify(observer);
        }
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Cancels the tasks still running and drops the undelivered reports, and what those tasks
     * still answer; the observers stay, so a search can release the work of its previous query
     * and go on.
     */
    public void release() {
        for (Future<?> future : runningTasks.values()) {
            // true asks that actions already running be interrupted.
            future.cancel(true);
        }
        runningTasks.clear();
        synchronized (pendingNotifications) {
            pendingNotifications.clear();
        }
    }

    /**
     * onTaskStarted is reported at once. After that there is at most one success or failure report
     * per task, given by whichever callback removes its entry first.
     */
    protected static <R> void execute(final ActiveModel model, final ActiveModelTask<R> task) {
        model.logger.d("execute task %s (%d)", task.name, task.id);
        model.notifyObservers(new Notification() {
            @Override
            public void notify(Observer observer) {
                observer.onTaskStarted(task.id);
            }
        });

        Future<?> future = model.actionExecutor.execute(task.action, new ActionExecutor.Callback<RestActionResult<R>>() {
            @Override
            public void onActionSucceeded(final RestActionResult<R> result) {
                // A null return means release has dropped this task, so its answer is not
                // reported.
                if (model.runningTasks.remove(task) == null) {
                    return;
                }
                // A null result counts as a failure, and onTaskFailed then receives null.
                if (result != null && result.isSuccessful()) {
                    model.logger.d("task %s (%d) succeeded", task.name, task.id);
                    model.notifyObservers(new Notification() {
                        @Override
                        public void notify(Observer observer) {
                            observer.onTaskSucceeded(result, task.id);
                        }
                    });
                } else {
                    model.logger.w("task %s (%d) failed: %s", task.name, task.id, result);
                    model.notifyObservers(new Notification() {
                        @Override
                        public void notify(Observer observer) {
                            observer.onTaskFailed(result, task.id);
                        }
                    });
                }
            }

            @Override
            public void onActionFailed(Throwable t) {
                if (model.runningTasks.remove(task) == null) {
                    return;
                }
                model.logger.e("task " + task.name + " (" + task.id + ") failed", t);
                // The throwable is wrapped in an otherwise empty result, so observers handle both
                // kinds of failure through onTaskFailed.
                final RestActionResult<R> result = new RestActionResult<>();
                result.serverError = new RestServerError(t);
                model.notifyObservers(new Notification() {
                    @Override
                    public void notify(Observer observer) {
                        observer.onTaskFailed(result, task.id);
                    }
                });
            }
        });
        model.runningTasks.put(task, future);
    }

    private void notifyObservers(Notification notification) {
        // With no observer the report waits for the next registerObserver. Otherwise it goes to
        // every current observer and is not kept.
        if (observers.isEmpty()) {
            synchronized (pendingNotifications) {
                pendingNotifications.add(notification);
            }
            return;
        }
        for (Observer observer : observers) {
            notification.notify(observer);
        }
    }

    private interface Notification {
        void notify(Observer observer);
    }

    /**
     * One run of an action: the action itself, a name for the log and the id reported to the
     * observers.
     */
    public static class ActiveModelTask<R> {
        protected final Action<RestActionResult<R>> action;
        protected final String name;
        /**
         * Passed to the observers only; runningTasks does not use it to tell tasks apart.
         */
        protected final int id;

        public ActiveModelTask(Action<RestActionResult<R>> action, String name, int id) {
            this.action = action;
            this.name = name;
            this.id = id;
        }
    }

    /**
     * taskId is the id the task was created with, and several running tasks may share one.
     */
    public interface Observer {
        void onTaskStarted(int taskId);

        void onTaskSucceeded(RestActionResult result, int taskId);

        void onTaskFailed(RestActionResult result, int taskId);
    }
}

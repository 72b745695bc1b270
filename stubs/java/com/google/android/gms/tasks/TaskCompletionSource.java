// Stand-in for Google Play services tasks (the play-services-tasks API), which these machines lack; see README.
package com.google.android.gms.tasks;

/**
 * Creates a {@link Task} and completes it once, with a result or a failure.
 */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.finish(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!task.finish(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}

package com.telsaria.china.os;

import android.os.AsyncTask;

/**
 * AsyncTask with one result type and untyped parameters, for short jobs off the calling thread.
 */
public abstract class SimpleAsyncTask<R> extends AsyncTask<Object, Void, R> {

    @Override
    protected abstract R doInBackground(Object... params);

    /**
     * Runs on the shared thread pool, so it does not wait behind other serial tasks.
     */
    public AsyncTask<Object, Void, R> executeFromPool(Object... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

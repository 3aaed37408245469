/*
 * Runs a Callable on a shared cached thread pool and hands its outcome to a TaskRunner.Task on the
 * main thread. execute returns the Task at once so callers can chain onSuccess and onError; the
 * job's result or thrown error is then posted to the main looper, where deliver picks the
 * callback.
 */
package com.velverex;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a job off the main thread and hands its result, or its error, to callbacks on the main
 * thread.
 */
public class TaskRunner {
    private static TaskRunner instance;

    /**
     * A cached pool starts a new thread whenever none is idle, so jobs do not wait in a queue
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public <T> Task<T> execute(final Callable<T> job) {
        final Task<T> task = new Task<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                try {
                    result = job.call();
                } catch (Throwable e) {
                    error = e;
                }
                final T value = result;
                final Throwable failure = error;
                // Posted, so callbacks chained on the main thread right after execute are in
                // place when it runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.deliver(value, failure);
                    }
                });
            }
        });
        return task;
    }

    /**
     * A running job; at most one success and one error callback.
     */
    public static class Task<T> {
        private Callback<T> success;
        private Callback<Throwable> error;

        public Task<T> onSuccess(Callback<T> callback) {
            this.success = callback;
            return this;
        }

        public Task<T> onError(Callback<Throwable> callback) {
            this.error = callback;
            return this;
        }

        /**
         * Runs on the main thread. A non-null failure goes only to the error callback; otherwise
         * the value, which may be null, goes to success. With no matching callback set, the
         * outcome is dropped.
         */
        void deliver(T value, Throwable failure) {
            if (failure != null) {
                if (error != null) {
                    error.call(failure);
                }
            } else if (success != null) {
                success.call(value);
            }
        }
    }
}

/*
 * Holds the outcome of some work, settled once as a result, an error or a cancellation. The trySet
 * methods are synchronized, so when threads race only the first one wins.
 */
package com.velverex;

/**
 * The result of some work, set once: a result, an error, or cancelled.
 */
public class Task<TResult> {
    /**
     * Once true, every trySet call returns false and leaves the stored outcome alone.
     */
    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;

    public Task() {
    }

    /** Cancels the task unless it is complete already. */
    synchronized boolean trySetCancelled() {
        if (complete) return false;
        complete = true;
        cancelled = true;
        return true;
    }

    /** Sets the error unless the task is complete already. */
    synchronized boolean trySetException(Exception error) {
        if (complete) return false;
        complete = true;
        this.error = error;
        return true;
    }

    /** Sets the result unless the task is complete already. */
    synchronized boolean trySetResult(TResult result) {
        if (complete) return false;
        complete = true;
        this.result = result;
        return true;
    }
}

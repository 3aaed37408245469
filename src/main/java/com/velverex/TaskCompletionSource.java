package com.velverex;

/**
 * Represents the producer side of a {@link Task}. Additionally, provides
 * methods for changing the underlying {@link Task}'s state.
 *
 * @param <TResult> The type of the task completion source's result.
 */
public class TaskCompletionSource<TResult> {

    /**
     * Underlying task.
     */
    private final Task<TResult> task = new Task<>();

    /**
     * @return The producer side of a {@link Task}
     */
    public Task<TResult> getTask() {
        // Always the same instance, so one source drives exactly one task.
        return task;
    }

    /**
     * Cancels the {@link Task} if it hasn't already been completed.
     */

    public void cancel() {
        // Throws IllegalStateException when trySetCancelled returns false, which this class treats
        // as the task being already completed.
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Sets the error on the {@link Task} if it hasn't already been
     * completed.
     *
     * @param error The error to be set on the underlying task.
     */

    public void setException(Exception error) {
        // Throws instead of overwriting when the task was already completed.
        if (!trySetException(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * Sets the result on the {@link Task} if it hasn't already been
     * completed.
     *
     * @param result The result to be set on the underlying task.
     */

    public void setResult(TResult result) {
        // Throws instead of overwriting when the task was already completed.
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Returns false instead of throwing. The throwing methods above are built on these try
     * methods.
     */
    public boolean trySetCancelled() {
        return task.trySetCancelled();
    }

    public boolean trySetException(Exception error) {
        return task.trySetException(error);
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }
}

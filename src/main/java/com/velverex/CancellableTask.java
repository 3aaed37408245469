package com.velverex;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;

/**
 * Closes its registered resources and cancels its pending timeout on {@link #close()}. After {@link #close()} method
 * is called, the object must not be used any more.
 */
public class CancellableTask implements Closeable {
    private boolean closed;
    private boolean cancelRequested;
    private List<CloseableResource> closeables = new ArrayList<>();
    private ScheduledFuture<?> timeoutFuture;
    /**
     * Guards closed, cancelRequested, the resource list and the timeout future.
     */
    private Object lock = new Object();

    private void cancelTimeout() {
        if (timeoutFuture != null) {
            // cancel(true) also interrupts the timeout task if it is already running.
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("Object already closed");
        }
    }

    /**
     * Idempotent: a second call returns quietly. If a resource's close throws, closed stays false
     * and the list is kept, so a later close runs it again.
     */
    @Override
    public void close() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            cancelTimeout();
            for (CloseableResource cr : closeables) {
                cr.close();
            }
            closeables.clear();
            closed = true;
        }
    }

    /**
     * Throws IllegalStateException once the task is closed.
     */
    void unregister(CloseableResource resource) {
        synchronized (lock) {
            checkNotClosed();
            closeables.remove(resource);
        }
    }

    /**
     * Checks if cancellation was requested. Method throws if object is disposed.
     */
    public boolean isCancelRequested() {
        synchronized (lock) {
            checkNotClosed();
            return cancelRequested;
        }
    }


    /**
     * Calls isCancelRequested, so it throws after close.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", getClass().getName(), Integer.toHexString(hashCode()),
                Boolean.toString(isCancelRequested()));
    }
}

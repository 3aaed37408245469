/*
 * Reports a timeout failure to a given callback unless this listener first sees completion or
 * failure. startTimeout only builds the timer, and startTimer must be called afterwards to start
 * the countdown. Each startTimeout call replaces the held timer.
 */
package com.velverex;

public class TimeoutListener<T> extends SimpleAdListener<T>
{
    CancelableTimer timer;

    public void startTimer()
    {
        // A zero or negative timeout makes schedule do nothing, so no timeout is ever reported.
        if (timer != null) timer.schedule();
    }

    public void startTimeout(final T data, long timeoutMillis, final AdCallback<T> listener, Logger log)
    {

        timer = new CancelableTimer(timeoutMillis, new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.reportFailed(data, 3, "timeout", null);
            }
        });
    }

    @Override
    public void reportCompleted(T data)
    {
        if (timer != null) timer.cancel();
    }

    @Override
    public void reportFailed(T data, int error, String msg, Object err)
    {
        if (timer != null) timer.cancel();
    }
}

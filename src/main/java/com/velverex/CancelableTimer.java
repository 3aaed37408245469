/*
 * Runs a callback once on the main thread after a fixed delay. Calling schedule again restarts the
 * countdown, and cancel drops it. An exception thrown by the callback is caught and discarded.
 */
package com.velverex;

import android.os.Handler;
import android.os.Looper;

public class CancelableTimer
{

    final long delayMillis;
    final Runnable callback;
    final Handler handler;

    //wrap the runnable to catch any exceptions.
    final Runnable wrappedCallback = new Runnable()
    {
        @Override
        public void run()
        {
            try {
                callback.run();
            }
            catch (Exception e)
            {
                //goes under the rug, this needs to be a try-catch wrapping everything.
            }
        }
    };

    public CancelableTimer(long delayMillis, Runnable callback)
    {
        this.delayMillis = delayMillis;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void schedule()
    {
        // A zero or negative delay makes schedule do nothing, so the callback never runs.
        if (delayMillis <= 0) return;

        // Removing first means a second schedule call restarts the delay instead of queuing a
        // second run.
        handler.removeCallbacks(wrappedCallback);
        handler.postDelayed(wrappedCallback, delayMillis);
    }

    public void cancel()
    {
        handler.removeCallbacks(wrappedCallback);
    }
}

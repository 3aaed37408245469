/*
 * Holds a latest value and pushes it to listeners. Subscribe registers a listener and replays the
 * current value at once if one exists, and setValue stores each new non-null value and calls every
 * listener in turn on the caller's thread. The copy-on-write list lets a listener cancel or
 * subscribe during delivery without disturbing the loop in progress.
 */
package com.velverex;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Notifier<T>
{
    final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();
    T value;

    public Notifier()
    {
    }

    public Notifier(T value)
    {
        this.value = value;
    }

    public Subscription subscribe(Listener listener)
    {
        if (listener == null)
            return null;

        // A listener already registered is not added again and gets null instead of a
        // subscription.
        if (listeners.contains(listener))
            return null;
        listeners.add(listener);

        if (value != null)
        {
            listener.onValue(value);
        }

        return new Subscription() {
            @Override
            public void cancel() {
                if (listeners.contains(listener))
                    listeners.remove(listener);
            }
        };
    }

    public void setValue(T value)
    {
        // Null is ignored, so once a value is set it stays non-null.
        if (value == null)
            return;

        this.value = value;

        for (Listener<T> listener : listeners) {
            listener.onValue(value);
        }
    }

    public interface Listener<T> {
        void onValue(T value);
    }

    public interface Subscription {
        void cancel();
    }
}

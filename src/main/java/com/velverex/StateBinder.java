/*
 * Keeps at most one Notifier subscription per bound object in a weakly keyed map, so binding again
 * cancels the earlier subscription before subscribing anew. For Android views the subscription
 * ends when the view detaches. Other objects stay subscribed until unbind is called for them.
 */
package com.velverex;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binds a view to a Notifier: each value is passed to the callback with the view. A new bind of
 * the same view replaces its old subscription, and a view's subscription ends when it leaves its
 * window.
 */
public class StateBinder {
    private static final Map<Object, Notifier.Subscription> subscriptions = new WeakHashMap<Object, Notifier.Subscription>();

    public interface Callback<V, E> {
        void onChanged(V view, E value);
    }

    public static <V, E> void bind(final V view, Notifier<E> notifier, final Callback<V, E> callback) {
        // Any earlier subscription is cancelled first, so the old callback never fires alongside
        // the new one.
        unbind(view);
        Notifier.Subscription subscription = notifier.subscribe(new Notifier.Listener<E>() {
            @Override
            public void onValue(E value) {
                callback.onChanged(view, value);
            }
        });
        subscriptions.put(view, subscription);
        if (view instanceof View) {
            ((View) view).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The listener removes itself first, so each bind's listener runs once. A
                    // second unbind for the same view finds nothing and does nothing.
                    v.removeOnAttachStateChangeListener(this);
                    unbind(v);
                }
            });
        }
    }

    public static void unbind(Object view) {
        // remove returns null when nothing is bound, which makes unbind a no-op for unknown or
        // already unbound objects.
        Notifier.Subscription subscription = subscriptions.remove(view);
        if (subscription != null) {
            subscription.cancel();
        }
    }
}

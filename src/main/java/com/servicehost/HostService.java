/*
 * Starts a service by pointing the caller's intent at serviceClass, so its action and extras are
 * kept, and passing it to the context.
 */
package com.servicehost;

import android.content.Context;
import android.content.Intent;

public class HostService {
    /**
     * Starts the given service class with the intent's action and extras.
     */
    public static void startService(Context context, Class<?> serviceClass, Intent intent) {
        // setClass changes the caller's intent itself; no copy is made.
        intent.setClass(context, serviceClass);
        context.startService(intent);
    }
}

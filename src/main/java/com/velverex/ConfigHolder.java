/*
 * Two shared static slots, volatile so that a write on one thread is seen by readers on other
 * threads.
 */
package com.velverex;

import com.jf.AdConfig;

/**
 * The app's config as {@link RemoteConfig} last fetched it; null until a fetch succeeded.
 */
public class ConfigHolder {
    public static volatile AdConfig adConfig;
    public static volatile AppConfig appConfig;
}

/*
 * Collects the table names and row keys used for stored data, so every caller names a table or key
 * with the same string.
 */
package com.velverex;

public class TableNames {
    public static final String KEY_VALUE_TABLE = "kv";
    public static final String STATE_KEY = "state";
    public static final String CACHE_KEY = "cache";
    public static final String CONFIG_KEY = "config";
    public static final String PROFILE_KEY = "profile";
    public static final String METADATA_KEY = "metadata";
    public static final String PROPERTIES_TABLE = "properties";
    public static final String EVENTS_TABLE = "events";
    public static final String LOG_EVENTS_TABLE = "log_events";
    public static final String ATTACHMENTS_TABLE = "attachments";
}

/*
 * Stores the two credentials given at construction in final fields for subclasses; the declared
 * exception is never thrown here.
 */
package com.velverex;

/**
 * Base of an SDK entry point: holds the app key and secret it was built with.
 */
public class BaseSdk {
    protected final String appKey;
    protected final String appSecret;

    public BaseSdk(String appKey, String appSecret) throws Exception {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}

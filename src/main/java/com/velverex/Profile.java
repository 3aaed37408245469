/*
 * Plain holder of an app key, a channel and a user id. The fields are package-private, and the
 * empty constructor leaves all three null.
 */
package com.velverex;

/**
 * Who the telemetry comes from: the app key, channel and user it was set up with.
 */
public class Profile {
    String appKey;
    String channel;
    String userId;

    public Profile() {
    }

    public Profile(String appKey, String channel, String userId) {
        this.appKey = appKey;
        this.channel = channel;
        this.userId = userId;
    }
}

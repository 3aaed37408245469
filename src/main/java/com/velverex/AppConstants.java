/*
 * String constants for the video extra key, the embed URL prefix and the null-view error message.
 */
package com.velverex;

public class AppConstants {
    /**
     * VideoActivity's extra: the video as VideoInfo JSON.
     */
    public static final String EXTRA_VIDEO = "video";
    public static final String EMBED_URL = "https://www.youtube.com/embed/";
    public static final String nullViewMessage = "view must not be null";
}

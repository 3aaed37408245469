/*
 * One of the two methods runs per VideoListLoader request; failures carry no details.
 */
package com.velverex;

import java.util.List;

/**
 * Result of a VideoListLoader request; called on the loader's thread.
 */
public interface VideoListCallback {
    void onFailure();

    void onSuccess(List<VideoInfo> videos);
}

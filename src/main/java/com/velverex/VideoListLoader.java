/*
 * Fetches a JSON array of videos over HTTP and hands the parsed list to the VideoListCallback.
 * request copies the callback and starts a new thread, fetch downloads the body as UTF-8 text, and
 * parse builds one VideoInfo per element. Any failure along the way ends in one onFailure call.
 */
package com.velverex;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads video lists from the video server on a background thread: pages of the feed and the
 * videos related to one video. The server is the one RemoteConfig was given; the system property
 * velverex.video.url points it elsewhere.
 */
public class VideoListLoader {
    public static final String URL_PROPERTY = "velverex.video.url";

    private VideoListCallback callback;

    public void setCallback(VideoListCallback callback) {
        this.callback = callback;
    }

    /**
     * Up to count videos related to videoId.
     */
    public void loadRelated(String videoId, int count) {
        // A null videoId makes URLEncoder throw, which encode catches, so the query then carries
        // the text null.
        request("/videos/related?id=" + encode(videoId) + "&count=" + count);
    }

    /**
     * Page page (from 0) of the feed, count videos a page; an empty list past the end.
     */
    public void loadPage(int page, int count) {
        request("/videos?page=" + page + "&count=" + count);
    }

    static String getBaseUrl() {
        // Read on every request, so setting the property takes effect for the next load without a
        // new loader.
        return System.getProperty(URL_PROPERTY, RemoteConfig.getInstance().getVideoUrl());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private void request(final String path) {
        // Captured now, so a setCallback after this call does not redirect this request's result.
        final VideoListCallback callback = this.callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<VideoInfo> videos;
                try {
                    videos = parse(fetch(getBaseUrl() + path));
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                if (callback != null) {
                    // Called outside the try, so an exception thrown by onSuccess is not turned
                    // into an onFailure call.
                    callback.onSuccess(videos);
                }
            }
        }).start();
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Fifteen seconds each for connecting and for waiting on data; a timeout throws and so
        // becomes onFailure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200, even another 2xx, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("video server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    static List<VideoInfo> parse(String json) throws Exception {
        // The body must be a JSON array of objects; any other shape throws here and becomes
        // onFailure.
        JSONArray array = new JSONArray(json);
        List<VideoInfo> videos = new ArrayList<VideoInfo>(array.length());
        for (int i = 0; i < array.length(); i++) {
            VideoInfo video = new VideoInfo();
            video.readFrom(array.getJSONObject(i));
            videos.add(video);
        }
        return videos;
    }
}

/*
 * A singleton that is set up with chained setters; start then fetches the config JSON over HTTP on
 * a new thread and applies it. init must run before start, so that apply has a context to hand to
 * the ad networks and the AdManager. A null appId makes the fetch fail, and the failure is
 * reported. The results land in static fields of ConfigHolder, so readers see the new values only
 * after the fetch thread has applied them.
 */
package com.velverex;

import android.content.Context;

import com.jf.AdConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the app's config from the config server and hands it to {@link ConfigHolder} and the
 * {@link AdManager}'s placements. The
 * system property {@link #CONFIG_URL_PROPERTY}, when set, replaces the config URL (runs and tests
 * point it at a local server).
 */
public class RemoteConfig {
    public static final String CONFIG_URL_PROPERTY = "velverex.config.url";
    private static final String KEY_PLACEMENTS = "placements";
    private static final String KEY_NETWORKS = "networks";
    private static final Logger LOG = LoggerFactory.getLogger(RemoteConfig.class);
    private static RemoteConfig instance;

    private Context context;
    private String configUrl;
    private String appId;
    private String videoUrl;
    private String appName;
    private int appIcon;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Keeps the application context, so the long-lived singleton does not hold on to a short-lived
     * context such as an activity.
     */
    public RemoteConfig init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public RemoteConfig setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
        return this;
    }

    public RemoteConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public RemoteConfig setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public RemoteConfig setAppName(String appName, int appIcon) {
        this.appName = appName;
        this.appIcon = appIcon;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Fetches on a background thread; a failed fetch is reported and leaves the last config in
     * place.
     */
    public void start() {
        // The property is read once, on the calling thread, with configUrl as the fallback. If
        // both are null, the URL starts with "null", cannot be opened, and the failure is
        // reported.
        final String url = System.getProperty(CONFIG_URL_PROPERTY, configUrl);
        // Every call starts a new thread, so two calls fetch twice and the config from whichever
        // fetch finishes last wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url);
            }
        }, "remote-config").start();
    }

    void fetch(String url) {
        try {
            // The appId is URL-encoded and sent as the only query parameter: an appId of "a b"
            // becomes ?appId=a+b.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?appId="
                    + URLEncoder.encode(appId, "utf-8")).openConnection();
            // Ten-second connect and read timeouts limit how long an unresponsive server can hold
            // the thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // Any status other than 200 throws to the catch below, and nothing is applied.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("config fetch: HTTP " + connection.getResponseCode());
                }
                InputStream input = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // With a non-empty buffer, read returns either at least one byte or -1, so the
                // loop stops at the end of the stream.
                for (int n; (n = input.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                apply(url, new String(body.toByteArray(), "utf-8"));
            } finally {
                // disconnect runs even when the status check, the read or apply throws.
                connection.disconnect();
            }
        } catch (Throwable e) {
            // Catching Throwable keeps any failure from escaping the background thread. Each
            // failure is reported, and a fetch that fails before apply leaves the earlier config
            // as it was.
            ErrorReporter.report(e);
        }
    }

    /**
     * The config is one JSON object: the ad config and the page config each read their own keys
     * from it, and each entry under "placements" is handed to the AdManager. An unreadable config
     * throws before anything changes.
     */
    private void apply(String url, String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ConfigHolder.adConfig = ThriftStore.fromJsonObject(object, AdConfig.class);
        ConfigHolder.appConfig = ThriftStore.fromJsonObject(object, AppConfig.class);
        // A missing networks or placements object leaves the ad network setup or the placements as
        // they were.
        JSONObject networks = object.optJSONObject(KEY_NETWORKS);
        if (networks != null) {
            AdNetworks.setConfig(context, networks);
        }
        JSONObject placements = object.optJSONObject(KEY_PLACEMENTS);
        if (placements != null) {
            AdManager.getInstance(context).setPlacements(placements);
        }
        LOG.debug("config fetched from " + url);
    }
}

package com.velverex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.SyncService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's own event backend: events and attachments go to the telemetry store, and SyncService
 * uploads them a batch at a time.
 */
public class AnnieSdk {
    static final Logger LOG = LoggerFactory.getLogger(AnnieSdk.class);

    /** where batches are posted; the system property velverex.upload.url points it elsewhere */
    static final String UPLOAD_URL = "https://telemetry.app-backend.example/v1/upload";
    static final int BATCH_SIZE = 50;

    private static AnnieSdk instance;

    private final Context context;
    final TelemetryStore store;
    private Config config;
    private boolean debugMode;

    public static synchronized AnnieSdk getInstance(Context context) {
        if (instance == null) instance = new AnnieSdk(context.getApplicationContext());
        return instance;
    }

    private AnnieSdk(Context context) {
        this.context = context;
        this.store = new TelemetryDatabase(context, "telemetry.db");
    }

    /**
     * Keeps who the events come from, then has SyncService upload what is stored.
     */
    public void init(Config config) {
        this.config = config;
        try {
            store.saveProfile(new Profile(config.appKey, config.channel, config.userId));
            store.saveConfig(new TelemetrySettings(config.skipCategoryCheck, config.skipActionCheck, debugMode));
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            store.saveMetadata(new Metadata(context.getPackageName(), info.versionName, Build.VERSION.SDK_INT, Build.MODEL));
            SyncService.start(context);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /** In debug mode each event is also written to the log table. */
    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void sendEvent(String cat, String act, Map<String, Object> attrs) {
        if (config == null) return;
        if (!config.skipCategoryCheck && (cat == null || cat.length() == 0))
            throw new IllegalArgumentException("sendEvent: cat can not be empty!");
        if (!config.skipActionCheck && (act == null || act.length() == 0))
            throw new IllegalArgumentException("sendEvent: act can not be empty!");
        try {
            long now = System.currentTimeMillis();
            store.saveEvent(new Event(cat, act, attrs, now));
            if (debugMode) store.saveLogEvent(new LogEvent(cat + "/" + act, now));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void sendAttachment(String attachId, String finishAct, String extra) {
        if (config == null) return;
        try {
            store.saveAttachment(new Attachment(attachId, finishAct, extra, System.currentTimeMillis()));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Posts to the upload server with the secret as AES key and the app key as IV (both hex).
     */
    public Uploader newUploader() {
        return new UploadClient(context, config, System.getProperty("velverex.upload.url", UPLOAD_URL), config.secret, config.appKey);
    }

    /**
     * Uploads the stored events and attachments a batch at a time. A batch is deleted once the
     * server answers that it kept it; after a failed upload it stays for the next sync. Returns
     * the last attribution the server sent, or null.
     */
    public AttributionData sync(Uploader uploader) throws Exception {
        AttributionData attribution = null;
        while (true) {
            List<Long> eventRows = new ArrayList<Long>();
            List<Long> attachmentRows = new ArrayList<Long>();
            List<Event> events = store.readEvents(BATCH_SIZE, eventRows);
            List<Attachment> attachments = store.readAttachments(BATCH_SIZE, attachmentRows);
            if (eventRows.isEmpty() && attachmentRows.isEmpty()) return attribution;

            UploadResponse response = uploader.upload(toPayload(events, attachments));
            if (response == null || !response.isOk()) return attribution;
            store.deleteEvents(eventRows);
            store.deleteAttachments(attachmentRows);
            if (response.getAttribution() != null) attribution = response.getAttribution();
        }
    }

    private byte[] toPayload(List<Event> events, List<Attachment> attachments) throws Exception {
        JSONObject payload = new JSONObject();
        Profile profile = store.getProfile();
        if (profile != null) payload.put("profile", new JSONObject(new String(JsonMapper.toJson(profile), "utf-8")));
        Metadata metadata = store.getMetadata();
        if (metadata != null) payload.put("metadata", new JSONObject(new String(JsonMapper.toJson(metadata), "utf-8")));
        UserProperties properties = store.getProperties();
        if (properties != null) {
            JSONObject json = new JSONObject();
            properties.writeTo(json);
            payload.put("properties", json);
        }
        JSONArray eventArray = new JSONArray();
        for (Event event : events) {
            JSONObject json = new JSONObject();
            event.writeTo(json);
            eventArray.put(json);
        }
        payload.put("events", eventArray);
        JSONArray attachmentArray = new JSONArray();
        for (Attachment attachment : attachments) {
            JSONObject json = new JSONObject();
            attachment.writeTo(json);
            attachmentArray.put(json);
        }
        payload.put("attachments", attachmentArray);
        return payload.toString().getBytes("utf-8");
    }

    public static class Config {
        final String appKey;
        final String channel;
        final String userId;
        final String secret;
        final boolean skipCategoryCheck;
        final boolean skipActionCheck;

        Config(Builder builder) {
            appKey = builder.appKey;
            channel = builder.channel;
            userId = builder.userId;
            secret = builder.secret;
            skipCategoryCheck = builder.skipCategoryCheck;
            skipActionCheck = builder.skipActionCheck;
        }

        public static class Builder {
            private String appKey, channel, userId, secret;
            private boolean skipCategoryCheck, skipActionCheck;

            public Builder setAppKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            public Builder setChannel(String channel) {
                this.channel = channel;
                return this;
            }

            public Builder setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder setSecret(String secret) {
                this.secret = secret;
                return this;
            }

            public Builder setSkipCategoryCheck(boolean skip) {
                this.skipCategoryCheck = skip;
                return this;
            }

            public Builder setSkipActionCheck(boolean skip) {
                this.skipActionCheck = skip;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}

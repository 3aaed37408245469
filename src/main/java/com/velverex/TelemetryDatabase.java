/*
 * Keeps telemetry state in a local SQLite database with five tables: a key-value table holding the
 * profile, metadata and config as JSON text, a one-row properties table, and append-only tables
 * for events, log events and attachments. Single objects become text either through JsonMapper
 * bytes decoded as UTF-8 or through a writeTo/readFrom pair on a JSONObject. Events and
 * attachments are read in batches that also report their row ids, and deleteEvents or
 * deleteAttachments remove rows by those ids. Every method opens the database through the helper
 * and closes it before returning, so no connection is held between calls.
 */
package com.velverex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TelemetryDatabase extends SQLiteOpenHelper implements TelemetryStore {
    static final Logger LOG = LoggerFactory.getLogger(TelemetryDatabase.class);

    private static final String kvTable = TableNames.KEY_VALUE_TABLE;
    /**
     * key is the primary key, so a second write for the same key replaces the row instead of
     * adding one; ts holds the write time in milliseconds.
     */
    private static final String kvCreateSql = "CREATE TABLE IF NOT EXISTS " + kvTable + "(key TEXT PRIMARY KEY NOT NULL,value TEXT,ts INTEGER NOT NULL)";
    private static final String stateKey = TableNames.STATE_KEY;
    private static final String cacheKey = TableNames.CACHE_KEY;
    private static final String configKey = TableNames.CONFIG_KEY;
    private static final String profileKey = TableNames.PROFILE_KEY;
    private static final String metadataKey = TableNames.METADATA_KEY;

    private static final String propertiesTable = TableNames.PROPERTIES_TABLE;
    /**
     * _id is a plain integer key rather than AUTOINCREMENT because saveProperties always writes id
     * 1.
     */
    private static final String propertiesCreateSql = "CREATE TABLE IF NOT EXISTS " + propertiesTable + "(_id INTEGER PRIMARY KEY NOT NULL,properties TEXT,sync INTEGER,ts INTEGER NOT NULL)";

    private static final String eventsTable = TableNames.EVENTS_TABLE;
    /**
     * AUTOINCREMENT never reuses the id of a deleted row, so ids gathered by readEvents keep
     * pointing at the same events until deleteEvents removes them.
     */
    private static final String eventsCreateSql = "CREATE TABLE IF NOT EXISTS " + eventsTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)";

    private static final String logEventsTable = TableNames.LOG_EVENTS_TABLE;
    private static final String logEventsCreateSql = "CREATE TABLE IF NOT EXISTS " + logEventsTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,event TEXT,ts INTEGER NOT NULL)";

    private static final String attachmentsTable = TableNames.ATTACHMENTS_TABLE;
    private static final String attachmentsCreateSql = "CREATE TABLE IF NOT EXISTS " + attachmentsTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,attachment TEXT,ts INTEGER NOT NULL)";

    final String databaseName;

    public TelemetryDatabase(Context context, String name) {
        // Schema version 2; a database file created at a lower version is passed to onUpgrade when
        // it is first opened.
        super(context, name, null, 2);
        databaseName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(kvCreateSql);
        db.execSQL(propertiesCreateSql);
        db.execSQL(eventsCreateSql);
        db.execSQL(logEventsCreateSql);
        db.execSQL(attachmentsCreateSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every statement uses IF NOT EXISTS, so an upgrade only creates the tables the older file
        // lacks and leaves existing tables and their rows untouched.
        db.execSQL(kvCreateSql);
        db.execSQL(propertiesCreateSql);
        db.execSQL(eventsCreateSql);
        db.execSQL(logEventsCreateSql);
        db.execSQL(attachmentsCreateSql);
    }

    /**
     * Returns the value column for the key, or null when the key is null, no row matches, or the
     * stored value is SQL NULL.
     */
    private String readValue(String key) throws Exception {
        if (key == null)
            return null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(kvTable, new String[]{"key", "value"}, "key=?", new String[]{key}, null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Index 1 is value, following the projection order key, value.
                    String jsonString = cursor.getString(1);
                    return jsonString;
                }
            }
            return null;
        }
        finally {
            // The cursor is closed before the database it was read from.
            Closer.closeQuietly(cursor);
            Closer.closeQuietly(db);
        }
    }

    /**
     * A null key is ignored; a null value is stored as SQL NULL, which readValue returns as null,
     * so the matching getter then behaves as if nothing were saved.
     */
    private void writeValue(String key, String value) throws Exception {
        if (key == null)
            return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            values.put("ts", System.currentTimeMillis());
            // CONFLICT_REPLACE removes any row already holding this key and inserts the new one,
            // so ts always reflects the latest write.
            db.insertWithOnConflict(kvTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        finally {
            Closer.closeQuietly(db);
        }
    }

    @Override
    public Profile getProfile() throws Exception {
        String jsonString = readValue(profileKey);
        if (jsonString == null)
            return null;
        // The text is turned back into UTF-8 bytes, the same encoding saveProfile used to turn
        // JsonMapper's bytes into text.
        byte[] jsonData = jsonString.getBytes("utf-8");
        return JsonMapper.fromJson(jsonData, Profile.class);
    }

    @Override
    public Metadata getMetadata() throws Exception {
        String jsonString = readValue(metadataKey);
        if (jsonString == null)
            return null;
        byte[] jsonData = jsonString.getBytes("utf-8");
        return JsonMapper.fromJson(jsonData, Metadata.class);
    }

    @Override
    public TelemetrySettings getConfig() throws Exception {
        String jsonString = readValue(configKey);
        if (jsonString == null)
            return null;
        byte[] jsonData = jsonString.getBytes("utf-8");
        return JsonMapper.fromJson(jsonData, TelemetrySettings.class);
    }

    @Override
    public void saveProfile(Profile profile) throws Exception {
        // A null profile is ignored, so the stored profile stays; this method cannot clear it.
        if (profile == null)
            return;
        byte[] jsonData = JsonMapper.toJson(profile);
        String jsonString = new String(jsonData, "utf-8");
        writeValue(profileKey, jsonString);
    }

    @Override
    public void saveMetadata(Metadata metadata) throws Exception {
        if (metadata == null)
            return;
        byte[] jsonData = JsonMapper.toJson(metadata);
        String jsonString = new String(jsonData, "utf-8");
        writeValue(metadataKey, jsonString);
    }

    @Override
    public void saveConfig(TelemetrySettings config) throws Exception {
        if (config == null)
            return;
        byte[] jsonData = JsonMapper.toJson(config);
        String jsonString = new String(jsonData, "utf-8");
        writeValue(configKey, jsonString);
    }

    @Override
    public void saveProperties(UserProperties properties) throws Exception {
        if (properties == null)
            return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            JSONObject json = new JSONObject();
            properties.writeTo(json);
            ContentValues values = new ContentValues();
            // Properties are kept in a single row with id 1
            values.put("_id", 1L);
            values.put("properties", json.toString());
            // sync is reset to 0 on every save.
            values.put("sync", 0);
            values.put("ts", System.currentTimeMillis());
            // Replacing on _id 1 means this method never leaves more than one properties row.
            db.insertWithOnConflict(propertiesTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        finally {
            Closer.closeQuietly(db);
        }
    }

    @Override
    public UserProperties getProperties() throws Exception {
        SQLiteDatabase db = getReadableDatabase();
        // The fixed selection _id=1 matches the row saveProperties writes; before the first save
        // there is no row and the method returns null.
        Cursor cursor = db.query(propertiesTable, new String[]{"_id", "properties"}, "_id=1", null, null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cursor.getLong(0);
                    String s = cursor.getString(1);
                    JSONObject json = new JSONObject(s);
                    UserProperties p = new UserProperties();
                    p.readFrom(json);
                    return p;
                }
            }
            return null;
        }
        finally {
            Closer.closeQuietly(cursor);
            Closer.closeQuietly(db);
        }
    }

    @Override
    public void saveEvent(Event event) throws Exception {
        if (event == null)
            return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            JSONObject json = new JSONObject();
            event.writeTo(json);
            ContentValues values = new ContentValues();
            // The event is stored as JSON text, and ts is the insertion time, not a time taken
            // from the event.
            values.put("event", json.toString());
            values.put("ts", System.currentTimeMillis());
            db.insert(eventsTable, null, values);
        }
        finally {
            Closer.closeQuietly(db);
        }
    }

    @Override
    public List<Event> readEvents(int limit, List<Long> itemRowList) throws Exception {
        SQLiteDatabase db = getReadableDatabase();
        // The limit is passed as text, so a limit of 100 becomes LIMIT 100; there is no ORDER BY,
        // so rows come in the order SQLite returns them.
        Cursor cursor = db.query(eventsTable, new String[]{"_id", "event"}, null, null, null, null, null, Integer.toString(limit));
        ArrayList<Event> list = null;
        try {
            // A null cursor gives null rather than an empty list, so callers must handle both
            // results.
            if (cursor == null)
                return null;
            // The limit also sizes the list, so it must not be negative, since ArrayList rejects a
            // negative capacity.
            list = new ArrayList<>(limit);
            while (cursor.moveToNext()) {
                long itemRow = cursor.getLong(0);
                String eventString = cursor.getString(1);
                JSONObject eventJson = new JSONObject(eventString);
                Event event = new Event();
                event.readFrom(eventJson);
                if (itemRowList != null) {
                    // Ids are appended without clearing the list first, in the same order as the
                    // events; the i-th event returned goes with the i-th id added by this call.
                    itemRowList.add(itemRow);
                }
                list.add(event);
            }
        }
        finally {
            Closer.closeQuietly(cursor);
            Closer.closeQuietly(db);
        }
        return list;
    }

    @Override
    public void deleteEvents(List<Long> itemRowList) throws Exception {
        // A null or empty id list returns without opening the database.
        if (itemRowList == null || itemRowList.size() <= 0)
            return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            // All deletes run in one transaction, so a batch of 50 ids is committed once instead
            // of 50 times.
            db.beginTransaction();
            for (long itemRow : itemRowList) {
                // itemRow is a long, so the clause is always numeric, for example _id=42.
                String whereClause = "_id=" + itemRow;
                db.delete(eventsTable, whereClause, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        finally {
            Closer.closeQuietly(db);
        }
    }

    @Override
    public void saveAttachment(Attachment attachment) throws Exception {
        if (attachment == null)
            return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            JSONObject json = new JSONObject();
            attachment.writeTo(json);
            ContentValues values = new ContentValues();
            values.put("attachment", json.toString());
            // ts comes from the attachment's own timestamp, unlike events and log events, which
            // use the current time.
            values.put("ts", attachment.getTimestamp());
            db.insert(attachmentsTable, null, values);
        }
        finally {
            Closer.closeQuietly(db);
        }
    }

    @Override
    public List<Attachment> readAttachments(int limit, List<Long> itemRowList) throws Exception {
        SQLiteDatabase db = getReadableDatabase();
        // Same batching as readEvents: at most limit rows in no set order, with their ids appended
        // to itemRowList in the same order.
        Cursor cursor = db.query(attachmentsTable, new String[]{"_id", "attachment"}, null, null, null, null, null, Integer.toString(limit));
        ArrayList<Attachment> list = null;
        try {
            if (cursor == null)
                return null;
            list = new ArrayList<>(limit);
            while (cursor.moveToNext()) {
                long itemRow = cursor.getLong(0);
                String eventString = cursor.getString(1);
                JSONObject eventJson = new JSONObject(eventString);
                Attachment attachment = new Attachment();
                attachment.readFrom(eventJson);
                if (itemRowList != null) {
                    itemRowList.add(itemRow);
                }
                list.add(attachment);
            }
        }
        finally {
            Closer.closeQuietly(cursor);
            Closer.closeQuietly(db);
        }
        return list;
    }

    @Override
    public void deleteAttachments(List<Long> itemRowList) throws Exception {
        if (itemRowList == null || itemRowList.size() <= 0)
            return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (long itemRow : itemRowList) {
                String whereClause = "_id=" + itemRow;
                db.delete(attachmentsTable, whereClause, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        finally {
            Closer.closeQuietly(db);
        }
    }

    @Override
    public void saveLogEvent(LogEvent logEvent) throws Exception {
        if (logEvent == null)
            return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            JSONObject json = new JSONObject();
            logEvent.writeTo(json);
            ContentValues values = new ContentValues();
            values.put("event", json.toString());
            values.put("ts", System.currentTimeMillis());
            // Log events are only inserted; no method of this class reads or deletes them.
            db.insert(logEventsTable, null, values);
        }
        finally {
            Closer.closeQuietly(db);
        }
    }
}

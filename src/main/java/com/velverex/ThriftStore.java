/*
 * Static helpers that convert JsonThriftBean objects to and from JSON objects, JSON text,
 * Thrift-encoded bytes and SharedPreferences entries. Byte encoding runs the bean through a
 * TransportProtocol over a StreamTransport on an in-memory stream. Preference entries store those
 * bytes as a UTF-8 string and are read back the same way. Failures go to ErrorReporter rather than
 * being thrown, so callers get null or a fallback value instead of an exception.
 */
package com.velverex;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class ThriftStore {
    /**
     * Returns the literal text "null" for a null bean; if writing the JSON fails, it falls back to
     * the bean's toString.
     */
    public static String toJsonString(JsonThriftBean data) {
        try {
            if(data == null) {
                return "null";
            }

            JSONObject json = new JSONObject();
            data.writeTo(json);
            return json.toString();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return data.toString();
        }
    }

    public static <T extends JsonThriftBean> T readFromPrefs(Context context, String name, String key, Class<T> thriftType) {
        try {
            // Mode 0 is Context.MODE_PRIVATE. A missing key and an empty stored string both yield
            // null.
            SharedPreferences shared = context.getSharedPreferences(name, 0);
            if(shared == null) {
                return null;
            } else {
                String content = shared.getString(key, null);
                if(content != null) {
                    if(content.isEmpty()) {
                        return null;
                    } else {
                        // Reverses writeToPrefs: the stored text is turned back into bytes with
                        // UTF-8 and decoded as Thrift.
                        byte[] contentData = content.getBytes("utf-8");
                        return fromBytes(contentData, thriftType);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    /**
     * Same as readFromPrefs, but takes SharedPreferences that are already open and returns null
     * when they are null.
     */
    public static <T extends JsonThriftBean> T readFromSharedPrefs(SharedPreferences shared, String key, Class<T> thriftType) {
        if(shared == null) {
            return null;
        } else {
            try {
                String content = shared.getString(key, null);
                if(content != null) {
                    if(content.isEmpty()) {
                        return null;
                    } else {
                        byte[] contentData = content.getBytes("utf-8");
                        return fromBytes(contentData, thriftType);
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }

            return null;
        }
    }

    public static <T extends JsonThriftBean> T fromJsonString(String jsonString, Class<T> thriftType) {
        if(jsonString == null) {
            return null;
        } else {
            JsonThriftBean result = null;

            try {
                JSONObject dataJson = new JSONObject(jsonString);
                // thriftType needs a public no-argument constructor. If readFrom fails after
                // creation, the partly filled instance is still returned; if parsing or creation
                // fails, null is returned.
                result = thriftType.newInstance();
                result.readFrom(dataJson);
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
            }

            return (T) result;
        }
    }

    public static <T extends JsonThriftBean> T fromJsonObject(JSONObject jsonObject, Class<T> thriftType) {
        if(jsonObject == null) {
            return null;
        } else {
            JsonThriftBean result = null;

            try {
                // As in fromJsonString, a readFrom failure still returns the created instance,
                // possibly partly filled.
                result = thriftType.newInstance();
                result.readFrom(jsonObject);
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
            }

            return (T) result;
        }
    }

    public static <T extends JsonThriftBean> T fromBytes(byte[] data, Class<T> thriftType) {
        if(data == null) {
            return null;
        } else {
            JsonThriftBean message = null;

            try {
                // The instance is created before reading, so a decode error returns it partly
                // filled, while a creation error returns null.
                message = thriftType.newInstance();
                ByteArrayInputStream input = new ByteArrayInputStream(identity(data));
                StreamTransport transport = new StreamTransport(input);
                TransportProtocol protocol = new TransportProtocol(transport);
                message.readFrom(protocol);
                transport.close();
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }

            return (T) message;
        }
    }

    public static <T extends JsonThriftBean> void writeToPrefs(Context context, String name, String key, T data) {
        if(data == null) {
            return;
        }
        try {
            SharedPreferences shared = context.getSharedPreferences(name, 0);
            if(shared == null) {
                return;
            }

            // If toBytes returns null, the String constructor throws; the catch then handles it
            // and nothing is written.
            byte[] content = toBytes(data);
            final String text = new String(content, "utf-8");

            SharedPreferences.Editor editor = shared.edit();
            editor.putString(key, text);
            // apply queues the write asynchronously, so the new value shows in memory at once but
            // may not be on disk yet.
            editor.apply();
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
    }

    public static <T extends JsonThriftBean> void writeToSharedPrefs(SharedPreferences shared, String key, T data) {
        if(data == null) {
            return;
        }
        if(shared == null) {
            return;
        }

        try {
            byte[] content = toBytes(data);

            final String text = new String(content, "utf-8");
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(key, text);
            editor.apply();
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
    }

    /**
     * False for a null protocol, otherwise whether the two codes are equal.
     */
    public static boolean codeMatches(int code, HasCode protocol) {
        if(protocol == null) {
            return false;
        } else {
            return code == protocol.getCode();
        }
    }

    /**
     * Returns null both for a null message and when encoding fails.
     */
    public static byte[] toBytes(JsonThriftBean message) {
        if(message == null) {
            return null;
        }
        try {
            // Encoded bytes are collected in memory and copied out after close, so the array holds
            // exactly what writeTo produced.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamTransport transport = new StreamTransport(output);
            TransportProtocol protocol = new TransportProtocol(transport);
            message.writeTo(protocol);
            transport.close();
            return identity(output.toByteArray());
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
        return null;
    }

    // passes serialized bytes through unchanged
    static byte[] identity(byte[] input) {
        return input;
    }

    public static JSONObject toJsonObject(JsonThriftBean message) {
        JSONObject json;
        // Unlike toJsonString, this yields null both for a null message and when writing fails.
        if(message == null) {
            return null;
        }
        try {
            json = new JSONObject();
            message.writeTo(json);
            return json;
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
        return null;
    }
}

/*
 * Serializes one feed video through ThriftProtocol or to and from a JSONObject, with six FieldDesc
 * constants giving each field's code, wire type and JSON key. Thrift reading dispatches on code
 * and type and skips the rest. Writing leaves out null strings but always writes time. The JSON
 * reader updates only fields whose keys are present, so a partial object patches an instance.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONObject;

/**
 * One video of the video feed, as the video server lists it. Readable and writable via Thrift or
 * JSON; the JSON keys are the server's.
 */
public class VideoInfo implements JsonThriftBean {
    private static final TStruct structDesc = new TStruct("VideoInfo");

    public static final FieldDesc idField = new FieldDesc("id", TType.STRING, (short) 1, FieldKeys.defaults());
    public static final FieldDesc playIdField = new FieldDesc("play_id", TType.STRING, (short) 2, FieldKeys.defaults());
    public static final FieldDesc titleField = new FieldDesc("title", TType.STRING, (short) 3, FieldKeys.defaults());
    public static final FieldDesc thumbnailUrlField = new FieldDesc("thumbnail_url", TType.STRING, (short) 4, FieldKeys.defaults());
    public static final FieldDesc timeField = new FieldDesc("time", TType.I64, (short) 5, FieldKeys.defaults());
    public static final FieldDesc youtubeIdField = new FieldDesc("youtube_id", TType.STRING, (short) 6, FieldKeys.defaults());

    private String id;
    private String playId;
    private String title;
    private String thumbnailUrl;
    /**
     * 0 until a reader sets it; the Thrift writer still sends 0 in that case.
     */
    private long time;
    private String youtubeId;

    public VideoInfo() {
    }

    public String getId() {
        return id;
    }

    public String getPlayId() {
        return playId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Publication time in epoch milliseconds.
     */
    public long getTime() {
        return time;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    /**
     * Unknown ids and mismatched wire types are skipped.
     */
    @Override
    public void readFrom(ThriftProtocol iprot) throws TException {
        FieldDesc fld;
        iprot.readStructBegin();
        while (true) {
            fld = iprot.readFieldBegin();
            if (fld.kind == TType.STOP) {
                break;
            }
            // Tested before the string branch because the range 1 to 6 below includes 5; as an
            // I64, code 5 lands here.
            if (fld.code == 5 && fld.kind == TType.I64) {
                time = iprot.readI64();
            } else if (fld.code >= 1 && fld.code <= 6 && fld.kind == TType.STRING) {
                String value = iprot.readString();
                switch (fld.code) {
                    case 1: id = value; break;
                    case 2: playId = value; break;
                    case 3: title = value; break;
                    case 4: thumbnailUrl = value; break;
                    case 6: youtubeId = value; break;
                    default: break;
                }
            } else {
                // Unknown codes and wrong types are consumed by kind, so the next readFieldBegin
                // stays aligned.
                ProtocolUtil.skip(iprot, fld.kind);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Only keys present in jobj are applied.
     */
    @Override
    public void readFrom(JSONObject jobj) throws TException {
        try {
            // Keys are applied in order, and getLong can throw on a non-numeric value, so a
            // failure partway leaves earlier fields already updated.
            id = jobj.has(idField.getValue()) ? jobj.getString(idField.getValue()) : id;
            playId = jobj.has(playIdField.getValue()) ? jobj.getString(playIdField.getValue()) : playId;
            title = jobj.has(titleField.getValue()) ? jobj.getString(titleField.getValue()) : title;
            thumbnailUrl = jobj.has(thumbnailUrlField.getValue()) ? jobj.getString(thumbnailUrlField.getValue()) : thumbnailUrl;
            time = jobj.has(timeField.getValue()) ? jobj.getLong(timeField.getValue()) : time;
            youtubeId = jobj.has(youtubeIdField.getValue()) ? jobj.getString(youtubeIdField.getValue()) : youtubeId;
        } catch (Exception ex) {
            throw new TException(ex);
        }
    }

    /**
     * Null strings are left out.
     */
    @Override
    public void writeTo(ThriftProtocol oprot) throws TException {
        oprot.writeStructBegin(structDesc);
        writeString(oprot, idField, id);
        writeString(oprot, playIdField, playId);
        writeString(oprot, titleField, title);
        writeString(oprot, thumbnailUrlField, thumbnailUrl);
        // time is written unconditionally, so a reader always gets code 5, even when the value is
        // 0.
        oprot.writeFieldBegin(timeField);
        oprot.writeI64(time);
        oprot.writeFieldEnd();
        writeString(oprot, youtubeIdField, youtubeId);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * A null value writes nothing, not even the field header, so the reader leaves that member as
     * it was.
     */
    private static void writeString(ThriftProtocol oprot, FieldDesc field, String value) throws TException {
        if (value == null) {
            return;
        }
        oprot.writeFieldBegin(field);
        oprot.writeString(value);
        oprot.writeFieldEnd();
    }

    @Override
    public void writeTo(JSONObject jobj) throws TException {
        try {
            // JSONObject.put with a null value removes the key, so null strings are left out here
            // too, and readFrom(JSONObject) keeps its current value for them.
            jobj.put(idField.getValue(), id);
            jobj.put(playIdField.getValue(), playId);
            jobj.put(titleField.getValue(), title);
            jobj.put(thumbnailUrlField.getValue(), thumbnailUrl);
            jobj.put(timeField.getValue(), time);
            jobj.put(youtubeIdField.getValue(), youtubeId);
        } catch (Exception ex) {
            throw new TException(ex);
        }
    }
}

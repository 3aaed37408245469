/*
 * Serializes one day's traffic totals through ThriftProtocol or to and from a JSONObject, with the
 * four FieldDesc constants giving each field's code, wire type and JSON key. Thrift reading loops
 * until the stop marker and keeps only known code and type pairs. JSON reading overwrites all four
 * fields, so absent keys reset them.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONObject;

/**
 * One day of traffic: the date ("yyyy-MM-dd") and the bytes received in total, over mobile data
 * and over Wi-Fi.
 */
public class TrafficRecord implements JsonThriftBean {
    private static final TStruct structDesc = new TStruct("");

    /**
     * Codes 1 to 4 must stay in step with the numbers tested in readFrom(ThriftProtocol); changing
     * one without the other makes that field be skipped on read.
     */
    public static final FieldDesc dateField = new FieldDesc("date", TType.STRING, (short) 1, FieldKeys.defaults());
    public static final FieldDesc totalBytesField = new FieldDesc("total", TType.I64, (short) 2, FieldKeys.defaults());
    public static final FieldDesc mobileBytesField = new FieldDesc("mobile", TType.I64, (short) 3, FieldKeys.defaults());
    public static final FieldDesc wifiBytesField = new FieldDesc("wifi", TType.I64, (short) 4, FieldKeys.defaults());

    private String date;
    private long totalBytes;
    private long mobileBytes;
    private long wifiBytes;

    public TrafficRecord() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getMobileBytes() {
        return mobileBytes;
    }

    public void setMobileBytes(long mobileBytes) {
        this.mobileBytes = mobileBytes;
    }

    public long getWifiBytes() {
        return wifiBytes;
    }

    public void setWifiBytes(long wifiBytes) {
        this.wifiBytes = wifiBytes;
    }

    @Override
    public void readFrom(ThriftProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            FieldDesc fld = iprot.readFieldBegin();
            if (fld.kind == TType.STOP) {
                break;
            }
            // A field is taken only when both its code and its wire type match. For example, code
            // 2 arriving as a STRING is not read as totalBytes; it is skipped.
            if (fld.code == 1 && fld.kind == TType.STRING) {
                this.date = iprot.readString();
            } else if (fld.code == 2 && fld.kind == TType.I64) {
                this.totalBytes = iprot.readI64();
            } else if (fld.code == 3 && fld.kind == TType.I64) {
                this.mobileBytes = iprot.readI64();
            } else if (fld.code == 4 && fld.kind == TType.I64) {
                this.wifiBytes = iprot.readI64();
            } else {
                // Unknown or mistyped fields are consumed by kind, so the stream stays aligned for
                // the next readFieldBegin.
                ProtocolUtil.skip(iprot, fld.kind);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void readFrom(JSONObject jobj) throws TException {
        // With a null fallback, date stays null when the key is absent; optLong below yields 0 for
        // a missing or non-numeric count.
        this.date = jobj.optString(dateField.getValue(), null);
        this.totalBytes = jobj.optLong(totalBytesField.getValue());
        this.mobileBytes = jobj.optLong(mobileBytesField.getValue());
        this.wifiBytes = jobj.optLong(wifiBytesField.getValue());
    }

    @Override
    public void writeTo(ThriftProtocol oprot) throws TException {
        oprot.writeStructBegin(structDesc);
        // date is written only when set, while the three counters always go out, 0 included.
        if (date != null) {
            oprot.writeFieldBegin(dateField);
            oprot.writeString(date);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(totalBytesField);
        oprot.writeI64(totalBytes);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(mobileBytesField);
        oprot.writeI64(mobileBytes);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(wifiBytesField);
        oprot.writeI64(wifiBytes);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public void writeTo(JSONObject jobj) throws TException {
        try {
            // A null date removes the key instead of storing a JSON null, so readFrom(JSONObject)
            // reads it back as null.
            jobj.put(dateField.getValue(), date);
            jobj.put(totalBytesField.getValue(), totalBytes);
            jobj.put(mobileBytesField.getValue(), mobileBytes);
            jobj.put(wifiBytesField.getValue(), wifiBytes);
        } catch (Exception ex) {
            // put's checked JSONException is rethrown as TException, so callers handle one
            // exception type.
            throw new TException(ex);
        }
    }
}

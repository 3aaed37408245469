/*
 * Converts a vector of TrafficRecord to and from Thrift and JSON. Field 1, a list of structs,
 * holds the records, and each record reads and writes its own contents.
 */
package com.velverex;

import java.util.Vector;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The daily TrafficRecords, newest first.
 */
public class RecordList implements JsonThriftBean {
    private static final TStruct structDesc = new TStruct("");

    /**
     * The name is the JSON key. The list kind and id 1 are what readFrom matches in the Thrift
     * stream.
     */
    public static final FieldDesc recordsField = new FieldDesc("records", TType.LIST, (short) 1, FieldKeys.defaults());

    private Vector<TrafficRecord> records = new Vector<TrafficRecord>();

    public RecordList() {
    }

    /**
     * Returns the live vector, not a copy, so any changes a caller makes are included in the next
     * write.
     */
    public Vector<TrafficRecord> getRecords() {
        return records;
    }

    public void setRecords(Vector<TrafficRecord> records) {
        this.records = records;
    }

    @Override
    public void readFrom(ThriftProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            FieldDesc fld = iprot.readFieldBegin();
            if (fld.kind == TType.STOP) {
                break;
            }
            // A matching field replaces the whole vector, sized by the list header: a header count
            // of 7 reads seven records in order. Any other field is skipped.
            if (fld.code == 1 && fld.kind == TType.LIST) {
                TList list = iprot.readListBegin();
                records = new Vector<TrafficRecord>(list.size);
                for (int i = 0; i < list.size; ++i) {
                    TrafficRecord record = new TrafficRecord();
                    record.readFrom(iprot);
                    records.addElement(record);
                }
                iprot.readListEnd();
            } else {
                ProtocolUtil.skip(iprot, fld.kind);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void readFrom(JSONObject jobj) throws TException {
        try {
            // A missing key, or a value that is not an array, gives an empty list instead of
            // keeping the old records.
            JSONArray jlist = jobj.optJSONArray(recordsField.getValue());
            Vector<TrafficRecord> list = new Vector<TrafficRecord>();
            if (jlist != null) {
                for (int i = 0; i < jlist.length(); ++i) {
                    TrafficRecord record = new TrafficRecord();
                    record.readFrom(jlist.getJSONObject(i));
                    list.addElement(record);
                }
            }
            // The new list replaces the field only after every record has been read, so a failure
            // part way through leaves the old records in place.
            this.records = list;
        } catch (Exception ex) {
            // Any failure, such as an entry that is not a JSON object, becomes a TException.
            throw new TException(ex);
        }
    }

    @Override
    public void writeTo(ThriftProtocol oprot) throws TException {
        oprot.writeStructBegin(structDesc);
        oprot.writeFieldBegin(recordsField);
        // The header states the element type and the count before any element is written, so the
        // vector must not change while it is being written.
        oprot.writeListBegin(new TList(TType.STRUCT, records.size()));
        for (TrafficRecord record : records) {
            record.writeTo(oprot);
        }
        oprot.writeListEnd();
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public void writeTo(JSONObject jobj) throws TException {
        try {
            JSONArray jlist = new JSONArray();
            for (TrafficRecord record : records) {
                JSONObject item = new JSONObject();
                record.writeTo(item);
                jlist.put(item);
            }
            jobj.put(recordsField.getValue(), jlist);
        } catch (Exception ex) {
            throw new TException(ex);
        }
    }
}

/*
 * Keeps the JsonThriftBean contract while holding no state, so it can be passed wherever such a
 * bean is expected.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.json.JSONObject;

/**
 * Settings state handed with each BatteryActionService action. It carries no fields yet: reads
 * skip whatever they find and writes give an empty struct.
 */
public class SettingsData implements JsonThriftBean {
    private static final TStruct structDesc = new TStruct("");

    public SettingsData() {
    }

    @Override
    public void readFrom(ThriftProtocol protocol) throws TException {
        protocol.readStructBegin();
        // Each field still has to be skipped in full, so the stream ends up positioned just after
        // this struct for whatever is read next.
        while (true) {
            MappedValue field = protocol.readFieldBegin();
            if (field.kind == 0) {
                break;
            }
            ProtocolUtil.skip(protocol, field.kind);
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    @Override
    public void readFrom(JSONObject object) throws TException {
    }

    @Override
    public void writeTo(ThriftProtocol protocol) throws TException {
        protocol.writeStructBegin(structDesc);
        // The stop marker on its own makes a valid empty struct, which readFrom above consumes.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public void writeTo(JSONObject object) throws TException {
    }
}

/*
 * Serializes an options object that has no fields, to and from a Thrift protocol and JSON. A
 * Thrift read consumes and discards every field up to the stop marker, and a Thrift write emits
 * only the stop marker. The JSON methods do nothing. Every instance equals every other and hashes
 * to 0.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.json.JSONObject;

/**
 * Options handed to ImagePreviewActivity. It carries no fields yet: reads skip whatever they find
 * and writes give an empty struct.
 */
public class ViewConfig implements JsonThriftBean {
    private static final TStruct structDesc = new TStruct("");

    public ViewConfig() {
    }

    @Override
    public void readFrom(ThriftProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            MappedValue field = protocol.readFieldBegin();
            // Kind 0 ends the struct, as Thrift's stop type does. Any other field is skipped whole
            // by its kind, which keeps the stream aligned for the next field header.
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
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public void writeTo(JSONObject object) throws TException {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ViewConfig;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}

/*
 * Thin delegate over a libthrift TProtocol, which the beans use for serialization; each method
 * forwards to the same-named call. Callers must keep Thrift's order: readStructBegin, then
 * readFieldBegin until a field of kind TType.STOP, with readFieldEnd after each value and
 * readStructEnd last. Writing mirrors this and ends with writeFieldStop before writeStructEnd. The
 * wire format is whatever the subclass wraps.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

/**
 * The protocol the beans read and write through. Each call goes to a libthrift protocol; field
 * names never reach the wire, only kinds and codes.
 */
public class ThriftProtocol {
    /**
     * Set once by the constructor; every call below forwards to it.
     */
    final TProtocol protocol;

    /**
     * Protected, so instances come only from subclasses, which pick the concrete TProtocol.
     */
    protected ThriftProtocol(TProtocol protocol) {
        this.protocol = protocol;
    }

    public void readStructBegin() throws TException {
        protocol.readStructBegin();
    }

    public FieldDesc readFieldBegin() throws TException {
        TField field = protocol.readFieldBegin();
        // Repackages libthrift's TField as a FieldDesc with name, wire type and id, passing null
        // for the keys argument. At the end of a struct, the result has kind TType.STOP.
        return new FieldDesc(field.name, field.type, field.id, null);
    }

    public void readFieldEnd() throws TException {
        protocol.readFieldEnd();
    }

    public void readStructEnd() throws TException {
        protocol.readStructEnd();
    }

    public boolean readBool() throws TException {
        return protocol.readBool();
    }

    public int readI32() throws TException {
        return protocol.readI32();
    }

    public long readI64() throws TException {
        return protocol.readI64();
    }

    public String readString() throws TException {
        return protocol.readString();
    }

    /**
     * The returned TMap gives the key type, the value type and the size; callers read exactly that
     * many pairs before readMapEnd.
     */
    public TMap readMapBegin() throws TException {
        return protocol.readMapBegin();
    }

    public void readMapEnd() throws TException {
        protocol.readMapEnd();
    }

    public TList readListBegin() throws TException {
        return protocol.readListBegin();
    }

    public void readListEnd() throws TException {
        protocol.readListEnd();
    }

    public void writeStructBegin(TStruct struct) throws TException {
        protocol.writeStructBegin(struct);
    }

    public void writeFieldBegin(MappedValue field) throws TException {
        // Any MappedValue works here, which is how beans pass their static FieldDesc constants.
        // Only its kind and code are read.
        protocol.writeFieldBegin(new TField("", field.kind, field.code));
    }

    public void writeFieldEnd() throws TException {
        protocol.writeFieldEnd();
    }

    public void writeFieldStop() throws TException {
        protocol.writeFieldStop();
    }

    public void writeStructEnd() throws TException {
        protocol.writeStructEnd();
    }

    public void writeBool(boolean value) throws TException {
        protocol.writeBool(value);
    }

    public void writeI32(int value) throws TException {
        protocol.writeI32(value);
    }

    public void writeI64(long value) throws TException {
        protocol.writeI64(value);
    }

    public void writeString(String value) throws TException {
        protocol.writeString(value);
    }

    public void writeMapBegin(TMap map) throws TException {
        protocol.writeMapBegin(map);
    }

    public void writeMapEnd() throws TException {
        protocol.writeMapEnd();
    }

    public void writeListBegin(TList list) throws TException {
        protocol.writeListBegin(list);
    }

    public void writeListEnd() throws TException {
        protocol.writeListEnd();
    }
}

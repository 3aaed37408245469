/*
 * Carries one flag, finishOnPause, and converts it to and from a Thrift protocol stream and a JSON
 * object. PromptArguments moves it through an intent as bytes.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TStruct;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of a countdown prompt, carried to its screen as bytes.
 */
public class PromptConfig implements JsonThriftBean {
    private static final TStruct structDesc = new TStruct("");
    /**
     * Field descriptor: its name is the JSON key, kind 2 is Thrift's bool type, and code 1 is the
     * field id the reader matches on.
     */
    public static final MappedValue finishOnPauseDesc = new MappedValue("finishOnPause", (byte) 2, (short) 1);

    /** Whether the prompt closes when its screen leaves the foreground. */
    private boolean finishOnPause = true;

    public boolean isFinishOnPause() {
        return finishOnPause;
    }

    public void setFinishOnPause(boolean finishOnPause) {
        this.finishOnPause = finishOnPause;
    }

    @Override
    public void readFrom(ThriftProtocol protocol) throws TException {
        protocol.readStructBegin();
        // Reads fields until the stop marker, kind 0. Any field with a different id or kind is
        // skipped, so data that carries extra fields still reads.
        while (true) {
            MappedValue field = protocol.readFieldBegin();
            if (field.kind == 0) {
                break;
            }
            if (field.code == finishOnPauseDesc.code && field.kind == finishOnPauseDesc.kind) {
                finishOnPause = protocol.readBool();
            } else {
                ProtocolUtil.skip(protocol, field.kind);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    @Override
    public void readFrom(JSONObject object) throws TException {
        // A missing key leaves the current value in place, which is true unless it was set
        // otherwise.
        if (object.has(finishOnPauseDesc.getValue())) {
            finishOnPause = object.optBoolean(finishOnPauseDesc.getValue());
        }
    }

    @Override
    public void writeTo(ThriftProtocol protocol) throws TException {
        protocol.writeStructBegin(structDesc);
        // Writes the single field and then the stop marker that readFrom loops until.
        protocol.writeFieldBegin(finishOnPauseDesc);
        protocol.writeBool(finishOnPause);
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public void writeTo(JSONObject object) throws TException {
        try {
            object.put(finishOnPauseDesc.getValue(), finishOnPause);
        } catch (JSONException e) {
            throw new TException(e);
        }
    }
}

/*
 * Object that reads and writes its own fields through either a Thrift protocol or a JSON object.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.json.JSONObject;

public interface JsonThriftBean {
    void readFrom(ThriftProtocol protocol) throws TException;

    void readFrom(JSONObject object) throws TException;

    void writeTo(ThriftProtocol protocol) throws TException;

    void writeTo(JSONObject object) throws TException;
}

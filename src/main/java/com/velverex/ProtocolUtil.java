/*
 * Adapts Thrift's TProtocolUtil.skip to ThriftProtocol by passing it the wrapped protocol, so that
 * readers can skip fields they don't know.
 */
package com.velverex;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

public class ProtocolUtil {
    /**
     * Reads past one value of the given kind, structs, maps and lists included.
     */
    public static void skip(ThriftProtocol protocol, byte kind) throws TException {
        TProtocolUtil.skip(protocol.protocol, kind);
    }
}

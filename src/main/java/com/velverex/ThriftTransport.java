package com.velverex;

import org.apache.thrift.transport.TTransportException;

public interface ThriftTransport {
    int read(byte[] buffer, int offset, int length) throws TTransportException;
}

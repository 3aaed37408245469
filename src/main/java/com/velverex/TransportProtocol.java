/*
 * Fixes the ThriftProtocol delegate to a TJSONProtocol over the given StreamTransport, so beans
 * read and write Thrift's JSON encoding.
 */
package com.velverex;

import org.apache.thrift.protocol.TJSONProtocol;

/**
 * Thrift's JSON protocol over a stream: the bytes are UTF-8 text, so they also keep as a string.
 */
public class TransportProtocol extends ThriftProtocol {
    public TransportProtocol(StreamTransport transport) {
        super(new TJSONProtocol(transport));
    }
}

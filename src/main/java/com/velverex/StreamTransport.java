/*
 * Wraps one Java stream as a Thrift transport: an input stream for reading or an output stream for
 * writing.
 */
package com.velverex;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

public class StreamTransport extends TIOStreamTransport {
    public StreamTransport(InputStream input) throws TTransportException {
        super(input);
    }

    public StreamTransport(OutputStream output) throws TTransportException {
        super(output);
    }
}

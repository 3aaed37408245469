/*
 * Copies everything a Thrift transport yields into an output stream, reading up to 4096 bytes at a
 * time until a read returns zero or less.
 */
package com.velverex;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class TransportCopier {
    public static void copy(TTransport transport, OutputStream target) throws TTransportException, IOException {
        try {
            byte[] buffer = new byte[4096];

            int size;
            while ((size = transport.read(buffer, 0, buffer.length)) > 0) {
                target.write(buffer, 0, size);
            }

        } catch (TTransportException e) {
            // transport errors end the copy silently
        } catch (Exception e) {
            // Other failures, such as an IOException from the target stream, are reported rather
            // than rethrown, so the caller never sees them.
            ErrorReporter.report(e);
        }
    }
}

/*
 * Byte output stream that returns its live internal buffer and valid-byte count without copying.
 */
package com.velverex;

import java.io.ByteArrayOutputStream;

public class ExposedByteStream extends ByteArrayOutputStream {
    public ExposedByteStream(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return this.buf;
    }

    public int getCount() {
        return this.count;
    }
}

/*
 * Closes streams without letting close errors escape, and reads an input stream whole into a byte
 * array.
 */
package com.velverex;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class Closer {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        // Every exception from close is swallowed, whether checked or runtime.
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readFully(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int size;
            while ((size = input.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
            return output.toByteArray();
        } finally {
            // Runs even when read throws, so the stream is closed on every path.
            closeQuietly(input);
        }
    }
}

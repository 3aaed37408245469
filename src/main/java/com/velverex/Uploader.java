/*
 * Sends one payload and returns the server's parsed reply.
 */
package com.velverex;

public interface Uploader {
    public UploadResponse upload(byte[] data);
}

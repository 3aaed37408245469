/*
 * "0aFF" gives the bytes 10 and -1. An odd last digit is dropped, and a non-hex pair throws
 * NumberFormatException.
 */
package com.velverex;

/**
 * Hex text to bytes, two digits a byte.
 */
public class HexCodec {
    public static byte[] decode(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}

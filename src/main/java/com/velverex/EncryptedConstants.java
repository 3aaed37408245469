/*
 * Holds only static final strings, which the compiler can inline into the code that uses them.
 */
package com.velverex;

/**
 * Keys handed to the virtual engine as they are. They stay opaque: their plain values are not
 * part of the source.
 */
public class EncryptedConstants {
    /**
     * Each key is 32 hex digits, a length that HexCodec.decode would turn into 16 bytes.
     */
    public static final String KEY_07 = "54BD3F3EF289889BBE9B31E9BABA3AA6";
    public static final String KEY_08 = "31CDFB3352387AF2E23ABA3DA12EC976";
    public static final String KEY_16 = "24EB39706016ED5CC74D7904963189A6";
    public static final String KEY_18 = "59B1851779E19DF00E5759415A2D0C48";
    public static final String KEY_19 = "C6E940EEF67CC286B8F5413CAA485EBC";
    public static final String KEY_21 = "0C1FF37148BA6A6344541B585DDC6E1B";
    public static final String KEY_22 = "21179B236E6E1CB0665E5F63E52281C0";
    public static final String KEY_26 = "1797CD68612BE33B039E9EAC9C42BDF6";
}

/*
 * Turns the per-index contract into a per-code-point one. translate reads the code point at index
 * and returns its char length only when the subclass handles it.
 */
package com.velverex;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Translates one code point at a time.
 */
public abstract class CodePointTranslator extends CharSequenceTranslator {
    @Override
    public final int translate(CharSequence input, int index, Writer out) throws IOException {
        int codepoint = Character.codePointAt(input, index);
        // A handled U+1F600 spans two chars, so this returns 2.
        return translate(codepoint, out) ? Character.charCount(codepoint) : 0;
    }

    public abstract boolean translate(int codepoint, Writer out) throws IOException;

    /** upper-case hex, no padding */
    protected static String toHex(int codepoint) {
        // For example, 255 gives FF.
        return Integer.toHexString(codepoint).toUpperCase(Locale.ENGLISH);
    }
}

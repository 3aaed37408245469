package com.velverex;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates a text one piece at a time.
 */
public abstract class CharSequenceTranslator {
    /**
     * Translates what starts at index into out and returns how many chars it used; 0 leaves that
     * char to the caller.
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;
}

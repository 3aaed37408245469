/*
 * Walks a text from left to right, asking the abstract per-index translate to consume a piece at
 * each position and write its output into one StringWriter.
 */
package com.velverex;

import java.io.IOException;
import java.io.StringWriter;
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

    /**
     * The whole text translated; chars no piece takes are copied as they are.
     */
    public final String translate(CharSequence input) {
        // Null input returns null instead of throwing.
        if (input == null) {
            return null;
        }
        final StringWriter out = new StringWriter(input.length());
        try {
            int index = 0;
            while (index < input.length()) {
                final int used = translate(input, index, out);
                // A zero count still moves on by one char, so the loop always ends even when no
                // piece matches.
                if (used == 0) {
                    out.write(input.charAt(index));
                    index++;
                } else {
                    index += used;
                }
            }
        } catch (IOException e) {
            // An IOException from a subclass's translate is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return out.toString();
    }
}

package com.velverex;

import java.io.IOException;
import java.io.Writer;

public class UnicodeUnescaper extends CharSequenceTranslator {
    public UnicodeUnescaper() {
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        // 92 and 117 are the ASCII codes of backslash and 'u'.
        if(input.charAt(index) == 92 && (index + 1) < input.length() && input.charAt(index + 1) == 117) {
            int i = 2;
            // skip any repeated 'u' characters
            while ((index + i) < input.length() && input.charAt(index + i) == 117) {
                ++i;
            }
            // an optional '+' may follow the 'u' characters
            if((index + i) < input.length() && input.charAt(index + i) == 43) {
                ++i;
            }
            if((index + i + 4) <= input.length()) {
                CharSequence unicode = input.subSequence(index + i, index + i + 4);
                try {
                    int value = Integer.parseInt(unicode.toString(), 16);
                    // Only one UTF-16 unit is written, so a supplementary character needs two
                    // escapes in a row, each handled by its own call.
                    out.write((char)value);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Unable to parse unicode value: " + unicode, e);
                }
                return i + 4;
            } else {
                throw new IllegalArgumentException("Less than 4 hex digits in unicode value: \'" + input.subSequence(index, input.length()) + "\' due to end of CharSequence");
            }
        } else {
            return 0;
        }
    }
}

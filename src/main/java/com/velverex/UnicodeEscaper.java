package com.velverex;

import java.io.IOException;
import java.io.Writer;

public class UnicodeEscaper extends CodePointTranslator {
    private final int start;
    private final int end;
    private final boolean inverted;

    public UnicodeEscaper() {
        this(0, Integer.MAX_VALUE, true);
    }

    private UnicodeEscaper(int start, int end, boolean inverted) {
        this.start = start;
        this.end = end;
        this.inverted = inverted;
    }

    public static UnicodeEscaper between(int start, int end) {
        return new UnicodeEscaper(start, end, true);
    }

    @Override
    public boolean translate(int codepoint, Writer out) throws IOException {
        boolean between = codepoint >= start && codepoint <= end;
        if(!inverted && between) {
            return false;
        } else if(inverted && !between) {
            return false;
        } else {
            if(codepoint > '\uffff') {
                char[] pair = Character.toChars(codepoint);
                out.write((new StringBuilder()).append("\\u").append(toHex(pair[0])).append("\\u").append(toHex(pair[1])).toString());
            } else if(codepoint > 4095) {
                out.write((new StringBuilder()).append("\\u").append(toHex(codepoint)).toString());
            } else if(codepoint > 255) {
                out.write((new StringBuilder()).append("\\u0").append(toHex(codepoint)).toString());
            } else if(codepoint > 15) {
                out.write((new StringBuilder()).append("\\u00").append(toHex(codepoint)).toString());
            } else {
                out.write((new StringBuilder()).append("\\u000").append(toHex(codepoint)).toString());
            }
            return true;
        }
    }
}

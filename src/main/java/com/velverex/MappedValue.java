/*
 * Holds a raw string with kind and code fields, and optionally a StringMapper that converts the
 * raw string on the first getValue call. The mapped result is cached. If mapping throws, the error
 * is reported and the raw value is returned, so the next call tries the mapping again.
 */
package com.velverex;

public class MappedValue {
    public String value = "";
    public byte kind = 0;
    public short code = 0;
    private String resolved = null;
    public StringMapper mapper;

    public MappedValue() {
    }

    public MappedValue(String value, byte kind, short code) {
        this(value, kind, code, null);
    }

    public MappedValue(String value, byte kind, short code, StringMapper mapper) {
        this.value = value;
        this.kind = kind;
        this.code = code;
        this.mapper = mapper;
    }

    public String getValue() {
        if(this.mapper == null) {
            return this.value;
        } else if(this.resolved != null) {
            return this.resolved;
        } else {
            try {
                this.resolved = this.mapper.map(this.value);
                return this.resolved;
            } catch (Exception handler) {
                ErrorReporter.report(handler);
                return this.value;
            }
        }
    }
}

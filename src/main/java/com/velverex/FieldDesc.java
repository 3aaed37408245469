/*
 * Adds no state or behavior: the constructor passes all four arguments straight to MappedValue.
 */
package com.velverex;

/**
 * A field's JSON key (mapped like any MappedValue), wire kind and code.
 */
public class FieldDesc extends MappedValue {
    public FieldDesc(String value, byte kind, short code, StringMapper mapper) {
        super(value, kind, code, mapper);
    }
}

package com.velverex;

public class MapHeader {
    public final byte keyKind;
    public final byte valueKind;
    public final int size;

    public MapHeader(byte keyKind, byte valueKind, int size) {
        this.keyKind = keyKind;
        this.valueKind = valueKind;
        this.size = size;
    }
}

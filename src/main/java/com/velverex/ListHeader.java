package com.velverex;

public class ListHeader {
    public final byte elemKind;
    public final int size;

    public ListHeader(byte elemKind, int size) {
        this.elemKind = elemKind;
        this.size = size;
    }
}

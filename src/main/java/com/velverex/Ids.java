package com.velverex;

public class Ids {
    public static StringMapper next() {
        return FieldKeys.defaults();
    }
}

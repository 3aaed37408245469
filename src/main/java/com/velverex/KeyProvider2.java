package com.velverex;

public class KeyProvider2 {
    public static StringMapper getKey() {
        return FieldKeys.defaults();
    }
}

package com.velverex;

public class NoticeConfigSchema {
    public static StringMapper getInstance() {
        return FieldKeys.defaults();
    }
}

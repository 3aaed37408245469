package com.velverex;

public class FlagUtils {

    public static boolean codeMatches(int code, HasCode flag) {
        return flag != null && code == flag.getCode();
    }
}

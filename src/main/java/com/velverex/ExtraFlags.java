/*
 * One static switch, false until some code sets it.
 */
package com.velverex;

/**
 * A further engine switch the application sets before the virtual engine starts.
 */
public class ExtraFlags {
    public static boolean flagQ;
}

/*
 * Plain static booleans that all code shares. They stay false until assigned, and they are not
 * volatile.
 */
package com.velverex;

/**
 * Engine switches the application sets before the virtual engine starts.
 */
public class VirtualFlags {
    public static boolean flagC;
    public static boolean flagL;
    public static boolean flagH;
    public static boolean flagZ;
    public static boolean flagU;
    public static boolean flagY;
    public static boolean flagQ;
}

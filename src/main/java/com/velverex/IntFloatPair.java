/*
 * Mutable pair of an int and a float in public fields, set by the constructor and changeable by
 * anyone holding it.
 */
package com.velverex;

/**
 * A colour resource id with its weight, one segment of a chart.
 */
public class IntFloatPair {
    public int intValue;
    public float floatValue;

    public IntFloatPair(int intValue, float floatValue) {
        this.intValue = intValue;
        this.floatValue = floatValue;
    }
}

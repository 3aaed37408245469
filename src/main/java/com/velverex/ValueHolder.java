/*
 * A mutable box for one value, which is null until set.
 */
package com.velverex;

public class ValueHolder<T>
{
    private T value;

    public T getValue()
    {
        return value;
    }

    public void setValue(T value)
    {
        this.value = value;
    }
}

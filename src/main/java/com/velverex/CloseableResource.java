/*
 * One method, with no return value and no checked exception.
 */
package com.velverex;

/**
 * A resource that CancellableTask closes when it is closed.
 */
public interface CloseableResource {
    void close();
}

/*
 * Adds no fields; isSameAs gives the same answer as SyncCheckpoint's isEqualTo.
 */
package com.velverex;

/**
 * ServiceConfig's detail: the times and retry limit of its last sync.
 */
public class NestedDetail extends SyncCheckpoint {
    public boolean isSameAs(NestedDetail other) {
        return isEqualTo(other);
    }
}

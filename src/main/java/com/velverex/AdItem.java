/*
 * Holds one waterfall entry that cannot be changed after construction. Only its availability
 * depends on time, and it is checked against the wall clock on every call.
 */
package com.velverex;

/**
 * One entry of a placement's waterfall: the adapter type, its unit id, its rank (lower goes
 * first), its own timeout, format flags and size, and when the entry stops being offered.
 */
public class AdItem {
    final String type;
    final String unitId;
    final int priority;
    final long timeoutMs;
    final int flags;
    final String size;
    /**
     * 0 for an entry that never expires.
     */
    final long expiresAt;

    public AdItem(String type, String unitId, int priority, long timeoutMs, int flags, String size, long expiresAt) {
        this.type = type;
        this.unitId = unitId;
        this.priority = priority;
        this.timeoutMs = timeoutMs;
        this.flags = flags;
        this.size = size;
        this.expiresAt = expiresAt;
    }

    public String getType() {
        return type;
    }

    public boolean isExpired() {
        // Example: with expiresAt 1000, the entry reads as expired from the moment the clock
        // reaches 1000. A value of 0 or any negative value never expires.
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt;
    }

    public boolean isAvailable() {
        return !isExpired();
    }
}

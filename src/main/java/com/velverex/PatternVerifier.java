/*
 * Compares a drawn pattern string with the stored pattern held by LockStateManager.
 */
package com.velverex;

/**
 * Checks a drawing against the pattern stored by {@link LockStateManager}.
 */
public final class PatternVerifier {

    public static boolean verify(String pattern) {
        String saved = LockStateManager.getInstance().getPattern();
        // An unset or empty stored pattern never matches, so no drawing passes until a pattern has
        // been saved.
        return saved != null && saved.length() > 0 && saved.equals(pattern);
    }
}

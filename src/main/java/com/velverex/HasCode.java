/*
 * Exposes an integer code, which ThriftStore.codeMatches compares.
 */
package com.velverex;

public interface HasCode {
    int getCode();
}

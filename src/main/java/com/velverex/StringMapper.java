/*
 * Converts one string into another; a failure comes back as any Exception.
 */
package com.velverex;

public interface StringMapper {
    String map(String input) throws Exception;
}

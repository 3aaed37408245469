/*
 * Holds two optional lists and answers a single membership test against them.
 */
package com.velverex;

import java.util.List;

/**
 * Lets a value through when the include list (if any) has it and the exclude list (if any) has not.
 */
public class AttributeFilter {
    private final List<String> include;
    private final List<String> exclude;

    public AttributeFilter(List<String> include, List<String> exclude) {
        this.include = include;
        this.exclude = exclude;
    }

    public boolean accept(String value) {
        // Example: with include [a, b] and exclude [b], a is accepted while b and c are rejected;
        // with both lists null, every value is accepted.
        return (include == null || include.contains(value)) && (exclude == null || !exclude.contains(value));
    }
}

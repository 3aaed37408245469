/*
 * Turns a drawn lock pattern into a string of digits, one digit per cell, in the order the cells
 * were drawn.
 */
package com.velverex;

import java.util.List;

import io.virtualapp.locker.widget.pattern.PatternView;

public final class PatternUtils {

    /**
     * One digit per cell, row * 3 + column, in drawing order: the top row left to right is "012".
     */
    public static String patternToString(List<PatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternView.Cell cell : pattern) {
            // Assumes a 3 by 3 grid, so each cell maps to one digit from 0 to 8: row 1, column 2
            // gives 5. An empty pattern gives the empty string.
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }
}

package com.velverex;

import java.util.List;

import io.virtualapp.locker.widget.pattern.PatternView;

/**
 * Events of a {@link PatternView} drawing.
 */
public interface PatternListener {
    /** The finger went down on the grid. */
    void onPatternStart();

    /** A cell was added; the list holds every cell drawn so far. */
    void onPatternCellAdded(List<PatternView.Cell> pattern);

    /** The pattern was cleared. */
    void onPatternCleared();

    /** The finger was lifted; the list is the finished drawing. Fires once per drawing. */
    void onPatternComplete(List<PatternView.Cell> pattern);
}

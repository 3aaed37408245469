/*
 * Draws a 3x3 grid and turns a touch gesture into an ordered list of distinct Cell values kept in
 * pattern. onTouchEvent clears the list on down and feeds every down, move and up position to
 * addCellAt, which hit-tests the cell under the finger. Start, each added cell, completion and
 * clearing are reported to the PatternListener, with copies of the list. onDraw renders the cells,
 * optional rings, lines between consecutive cells and a trailing line to the finger, in green or,
 * after setWrongFlag(true), in red.
 */
package io.virtualapp.locker.widget.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.velverex.PatternListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern grid. A drawing starts when the finger goes down, adds each cell the finger
 * passes over once, and ends when the finger is lifted.
 */
public class PatternView extends View {

    /**
     * One cell of the grid, by row and column (0-2).
     */
    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            // pattern.contains relies on this value equality, because addCellAt and onDraw always
            // build new Cell objects to look up.
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // Consistent with equals and distinct for the nine grid cells; for example, row 1,
            // column 2 gives 5.
            return row * 3 + column;
        }
    }

    /**
     * Ordered and free of duplicates, because addCellAt adds a cell only if it is absent.
     * setDetectedCells bypasses that check.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private boolean wrong;
    private boolean interactEnable = true;
    private boolean pathEnable = true;
    private boolean circlePathEnable;
    private boolean feedBackEnable;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private Drawable wrongDrawable;
    /**
     * A value of -1 means no finger is down; onDraw draws the trailing line only while lastX >= 0.
     */
    private float lastX = -1;
    private float lastY = -1;

    public PatternView(Context context) {
        super(context);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setWrongFlag(boolean wrong) {
        this.wrong = wrong;
        invalidate();
    }

    public void setInteractEnable(boolean enable) {
        this.interactEnable = enable;
    }

    public void setPathEnable(boolean enable) {
        this.pathEnable = enable;
        invalidate();
    }

    /**
     * Draws a ring around each selected cell.
     */
    public void setCirclePathEnable(boolean enable) {
        this.circlePathEnable = enable;
        invalidate();
    }

    public void setFeedBackEnable(boolean enable) {
        this.feedBackEnable = enable;
    }

    /**
     * Takes resource ids, and each Drawable is resolved once here. Until this is called, onDraw
     * falls back to plain dots.
     */
    public void setCellDrawables(int normal, int selected, int wrong) {
        normalDrawable = ContextCompat.getDrawable(getContext(), normal);
        selectedDrawable = ContextCompat.getDrawable(getContext(), selected);
        wrongDrawable = ContextCompat.getDrawable(getContext(), wrong);
        invalidate();
    }

    /**
     * Shows the given cells as drawn, without telling the listener.
     */
    public void setDetectedCells(List<Cell> cells) {
        // The given cells are added into pattern, the listener hears nothing, and lastX is left as
        // it is.
        pattern.clear();
        pattern.addAll(cells);
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        wrong = false;
        lastX = -1;
        invalidate();
        // Also fires on every ACTION_DOWN and ACTION_CANCEL, since both go through here.
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a down event means this view gets no further events of that gesture.
        if (!interactEnable || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener therefore sees onPatternCleared before onPatternStart for each new
                // gesture.
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point can still add a cell before lastX returns to -1 and the trailing
                // line disappears.
                addCellAt(event.getX(), event.getY());
                lastX = -1;
                invalidate();
                // A tap or stroke that hit no cell's inner circle completes nothing. The listener
                // gets a copy, so it can keep the list after the next gesture clears this one.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void addCellAt(float x, float y) {
        lastX = x;
        lastY = y;
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Casting truncates toward zero, so x = -10 with 100-wide cells gives column 0. The
        // distance test below still rejects it, because the point is 60 from that cell's centre.
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        // lastX and lastY were already updated, so the trailing line follows the finger even
        // outside the grid.
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            invalidate();
            return;
        }
        // Only the inner part of a cell counts, so a path can pass between two cells.
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        // With a 300 x 300 view, cells are 100 pixels and the hit radius is 35. A touch at (150,
        // 50) lands on row 0, column 1 exactly at its centre and is added; a touch at (190, 50) is
        // 40 away and is not.
        float hit = Math.min(cellWidth, cellHeight) * 0.35f;
        Cell cell = new Cell(row, column);
        if (dx * dx + dy * dy <= hit * hit && !pattern.contains(cell)) {
            pattern.add(cell);
            if (feedBackEnable) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
            if (listener != null) {
                // Called once per new cell, with a copy of the whole list so far.
                listener.onPatternCellAdded(new ArrayList<>(pattern));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // With 100-pixel cells this gives 60-pixel drawables, 10-pixel fallback dots, a 30-pixel
        // ring and 7.5-pixel path strokes. The drawable's half-width of 30 sits just inside the
        // 35-pixel hit radius.
        float radius = Math.min(cellWidth, cellHeight) * 0.3f;
        int color = wrong ? Color.RED : Color.GREEN;

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = (column + 0.5f) * cellWidth;
                float cy = (row + 0.5f) * cellHeight;
                boolean selected = pattern.contains(new Cell(row, column));
                // Unselected cells always use normalDrawable, and selected ones use wrongDrawable
                // while the wrong flag is set. A null choice falls back to a dot.
                Drawable drawable = !selected ? normalDrawable : wrong ? wrongDrawable : selectedDrawable;
                if (drawable != null) {
                    drawable.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                    drawable.draw(canvas);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(selected ? color : Color.LTGRAY);
                    canvas.drawCircle(cx, cy, radius / 3, paint);
                }
                if (selected && circlePathEnable) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2);
                    paint.setColor(color);
                    canvas.drawCircle(cx, cy, radius, paint);
                }
            }
        }

        if (pathEnable && !pattern.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 4);
            paint.setColor(color);
            // Starts at 1 so each line joins a cell to the one before it; a single cell draws no
            // line here.
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1);
                Cell b = pattern.get(i);
                canvas.drawLine((a.column + 0.5f) * cellWidth, (a.row + 0.5f) * cellHeight,
                        (b.column + 0.5f) * cellWidth, (b.row + 0.5f) * cellHeight, paint);
            }
            // True only during a gesture, because ACTION_UP and clearPattern reset lastX to -1.
            if (lastX >= 0) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, lastX, lastY, paint);
            }
        }
    }
}

package com.velverex;

import android.graphics.PointF;

public class GeometryUtil {
    /**
     * Returns the angle of the vector (dx, dy) in relation
     * to the positive direction of the x axis: East(0), South(90), West(180), North(-90), NE(45) ...
     * @return An angle from the interval (-180, 180]
     */
    public static float vectorAngle(final float dx, final float dy) {
        if (dx == 0) {
            return signOf(dy) * 90f;
        } else if (dy == 0) {
            return dx > 0 ? 0: 180;
        }
        // atan only covers (-90, 90), so the quadrant is fixed from the signs. For example, (-1,
        // 1) gives -45 + 180 = 135, and (-1, -1) gives 45 - 180 = -135.
        final double degrees = Math.toDegrees(Math.atan(dy / dx));
        return (float) (dy > 0 ? dx > 0 ? degrees: degrees + 180: dx > 0 ? degrees: degrees - 180);
    }

    /**
     * For a positive width, maps n into [min, min + width). For example, with min 0 and width 360,
     * 370 maps to 10 and -10 maps to 350. Exact multiples return min.
     */
    public static float wrapValue(final float n, float min, final float width) {
        final float mod = (n - min) % width;
        if (0 == mod) return min;
        return (signOf(mod) != signOf(width) ? mod + width: mod) + min;
    }

    public static float segmentAngle(float startX, float startY, float endX, float endY) {
        return vectorAngle(endX - startX, endY - startY);
    }

    public static float segmentAngle(PointF start, PointF end) {
        return segmentAngle(start.x, start.y, end.x, end.y);
    }

    public static int signOf(float n) {
        if (n == 0) return 0;
        return n > 0 ? 1: -1;
    }

    /**
     * Wraps past the end: nextIndex(size - 1, size) is 0. A size of 0 also gives 0.
     */
    public static int nextIndex(int index, int size) {
        index = index + 1;
        return index < size ? index: 0;
    }

    /**
     * Wraps below zero: prevIndex(0, size) is size - 1, which is -1 for an empty range.
     */
    public static int prevIndex(int index, int size) {
        index = index - 1;
        return index >= 0 ? index: size - 1;
    }

    /**
     * Tests a square, not a circle, and both axes must be strictly under threshold.
     */
    public static boolean isNear(float x1, float y1, float x2, float y2, int threshold) {
        return Math.abs(x2 - x1) < threshold && Math.abs(y2 - y1) < threshold;
    }

    public static boolean isNear(PointF p1, PointF p2, int threshold) {
        return isNear(p1.x, p1.y, p2.x, p2.y, threshold);
    }

    /**
     * <table>
     * <tr>
     * <td>signOf(dividend)</td>
     * <td>signOf(divisor)</td>
     * <td>signedModulo(dividend, divisor)</td>
     * <td>dividend % divisor</td>
     * </tr>
     * <tr>
     * <td>+</td>
     * <td>+</td>
     * <td>+</td>
     * <td>+</td>
     * </tr>
     * <tr>
     * <td>+</td>
     * <td>-</td>
     * <td>-</td>
     * <td>+</td>
     * </tr>
     * <tr>
     * <td>-</td>
     * <td>+</td>
     * <td>+</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>-</td>
     * <td>-</td>
     * <td>-</td>
     * <td>-</td>
     * </tr>
     * </table>
     */
    public static float signedModulo(float dividend, float divisor) {
        final float rem = dividend % divisor;
        if (rem == 0f) return 0f;
        // The result takes the divisor's sign. For example, -10 % 360 is -10, which becomes 350.
        return signOf(rem) == signOf(divisor) ? rem: rem + divisor;
    }

    /**
     * Strictly greater, so an elapsed time exactly equal to interval is not yet expired.
     */
    public static boolean isExpired(long startTimeMillis, long interval) {
        return (System.currentTimeMillis() - startTimeMillis) > interval;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2));
    }

    public static float distance(PointF p1, PointF p2) {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    public static boolean isWithinDistance(PointF p1, PointF p2, float distance) {
        return distance(p1, p2) < distance;
    }
}

/*
 * Maps the circle view's track and progress colors to their color resource ids.
 */
package com.velverex;

public class CircleViewResources {
    public static final class ColorIds {
        public static final int trackColor = R.color.circle_track;
        public static final int progressColor = R.color.circle_progress;
    }
}

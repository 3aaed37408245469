package com.velverex;

public class ResourceIds2 {
    public static final class ColorIds {
        public static final int trackColor = R.color.circle_track;
        public static final int progressColor = R.color.circle_progress;
    }
}

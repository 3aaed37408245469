package com.velverex;

/**
 * Raw resource IDs kept as plain int constants. They must match the IDs generated for the
 * resources of the same build, or lookups resolve to other or missing resources.
 */
public final class AppResourceIds {
    /**
     * Each nested class groups one resource type. A constant's name does not affect which resource
     * its value refers to.
     */
    public static final class IdRes {
        public static final int idH = 2131624008;
        public static final int idK = 2131624334;
        public static final int idN = 2131624332;
        public static final int idP = 2131624177;
        public static final int idQ = 2131623993;
        public static final int idT = 2131624009;
        public static final int idU = 2131624006;
        public static final int idW = 2131624178;
        public static final int idY = 2131624084;
        public static final int idZ = 2131624106;
    }

    /**
     * Dimension IDs are meant for Resources lookups such as getDimensionPixelSize, not for use as
     * pixel values.
     */
    public static final class DimenRes {
        public static final int dimenA = 2131296715;
        public static final int dimenB = 2131296701;
        public static final int dimenC = 2131296960;
        public static final int dimenD = 2131296728;
        public static final int dimenE = 2131296703;
        public static final int dimenF = 2131296575;
        public static final int dimenG = 2131296991;
        public static final int dimenH = 2131296299;
        public static final int dimenI = 2131296992;
        public static final int dimenJ = 2131296993;
        public static final int dimenK = 2131296572;
        public static final int dimenL = 2131296731;
        public static final int dimenM = 2131297009;
        public static final int dimenN = 2131296553;
        public static final int dimenP = 2131296314;
        public static final int dimenQ = 2131296296;
        public static final int dimenR = 2131296987;
        public static final int dimenS = 2131296574;
        public static final int dimenT = 2131296305;
        public static final int dimenU = 2131296298;
        public static final int dimenW = 2131296321;
        public static final int dimenY = 2131296308;
        public static final int dimenZ = 2131296313;
    }

    /**
     * Layout and drawable IDs are grouped the same way; the values are fixed ints.
     */
    public static final class LayoutRes2 {
        public static final int layoutH = 2131427537;
        public static final int layoutQ = 2131427380;
        public static final int layoutT = 2131427538;
        public static final int layoutU = 2131427479;
    }

    public static final class DrawableRes2 {
        public static final int drawableH = 2131231229;
        public static final int drawableQ = 2131231123;
        public static final int drawableT = 2131231233;
        public static final int drawableU = 2131231225;
    }
}

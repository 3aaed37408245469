package com.velverex;

public class ResourceIds4 {
    public static final class Attrs {
        public static final int[] styleableFirst = R.styleable.AssociateImageView;
        public static final int MODE_ZERO = R.styleable.AssociateImageView_associate_antiAlias;
        public static final int MODE_FIRST = R.styleable.AssociateImageView_associate_to;
        public static final int MODE_SECOND = R.styleable.AssociateImageView_associate_filterBitmap;
        public static final int MODE_THIRD = R.styleable.AssociateImageView_associate_syncOnAttach;
    }
}

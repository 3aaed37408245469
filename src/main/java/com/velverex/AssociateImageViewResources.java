/*
 * Collects the styleable array and the attribute indices of AssociateImageView so attribute
 * parsing can refer to them by name.
 */
package com.velverex;

public class AssociateImageViewResources {
    public static final class Attrs {
        /**
         * The int constants below are indices into this styleable array.
         */
        public static final int[] styleable = R.styleable.AssociateImageView;
        public static final int ANTI_ALIAS = R.styleable.AssociateImageView_associate_antiAlias;
        public static final int ASSOCIATE_TO = R.styleable.AssociateImageView_associate_to;
        public static final int FILTER_BITMAP = R.styleable.AssociateImageView_associate_filterBitmap;
        public static final int SYNC_ON_ATTACH = R.styleable.AssociateImageView_associate_syncOnAttach;
    }
}

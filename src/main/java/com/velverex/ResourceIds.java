package com.velverex;

import com.parallelspace.multi.account.R;

/**
 * Resource ids of the splash screen and the storage ring, by role.
 */
public final class ResourceIds {

    public static final class Styleables {
        public static final int[] ringView = R.styleable.RingView;
    }
}

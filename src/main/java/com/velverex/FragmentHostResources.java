/*
 * Two nested holders give the host layout id and the fragment container view id as static
 * constants.
 */
package com.velverex;

import com.parallelspace.multi.account.R;

/**
 * Resource ids of the prompt host screen, by role.
 */
public final class FragmentHostResources {

    public static final class LayoutIds {
        public static final int hostLayout = R.layout.fragment_host;
    }

    public static final class ViewIds {
        public static final int fragmentContainer = R.id.fragment_container;
    }
}

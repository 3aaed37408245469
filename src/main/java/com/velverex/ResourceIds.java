package com.velverex;

import com.parallelspace.multi.account.R;

/**
 * Resource ids of the splash screen and the storage ring, by role.
 */
public final class ResourceIds {

    public static final class Styleables {
        public static final int[] ringView = R.styleable.RingView;
    }

    /** VideoActivity's page. */
    public static final class Layout {
        public static final int u = R.layout.activity_video;
    }

    public static final class Id {
        public static final int H = R.id.video_web;
        public static final int s = R.id.video_back;
        public static final int E = R.id.video_page_title;
        public static final int D = R.id.video_page_date;
        public static final int e = R.id.video_related;
        public static final int i = R.id.video_loading;
    }
}

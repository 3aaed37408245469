/*
 * Groups the R ids that the floating ball and the swipe panel's tiles draw with, so callers use
 * named constants.
 */
package com.velverex;

/**
 * Resource ids of the floating ball and the panel's tiles. The tile size is the panel's slot size
 * (SwipePanelResources.dimen.swipeItemSize), so tiles draw centred in their slots.
 */
public class AppRes {
    /**
     * Drawable ids: the floating ball and the delete badge.
     */
    public static final class Drawables {
        public static final int floatingBall = R.drawable.ball;
        public static final int deleteBadge = R.drawable.delete_badge;
    }

    /**
     * Dimension resource ids, not pixel sizes; they must be resolved through Resources before use.
     */
    public static final class Dimens {
        public static final int itemSize = R.dimen.swipe_item_size;
        public static final int itemPadding = R.dimen.swipe_item_padding;
        public static final int iconSize = R.dimen.swipe_icon_size;
        public static final int titleTextSize = R.dimen.swipe_title_text_size;
        public static final int deleteIconSize = R.dimen.swipe_delete_icon_size;
    }
}

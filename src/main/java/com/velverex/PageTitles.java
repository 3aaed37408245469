/*
 * The video pager's tab titles: a fixed-size list whose single entry means the pager has one page.
 */
package com.velverex;

import java.util.Arrays;
import java.util.List;

/**
 * Tab titles of the video pager, one per FragmentListAdapter page.
 */
public class PageTitles {
    public static List<? extends CharSequence> titles = Arrays.asList("Videos");
}

/*
 * Supplies a MoPub ViewBinder and builds NativeAdViews inside a given container.
 */
package com.velverex;

import android.view.ViewGroup;

import com.mopub.nativeads.ViewBinder;

public interface NativeViewFactory
{
    ViewBinder getViewBinder();
    NativeAdViews createViews(ViewGroup container);
}

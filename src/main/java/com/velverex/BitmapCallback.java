/*
 * Adapts a Picasso load to one view: Picasso calls the Target methods, and they forward the image
 * and the view given at construction to two abstract hooks. A loaded bitmap goes to applyBitmap,
 * and a placeholder or error drawable goes to applyDrawable.
 */
package com.velverex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives an image loaded for a view.
 */
public abstract class BitmapCallback implements Target {
    /**
     * Package-visible so that ImageLoader can tag this view and take its context.
     */
    final View view;

    public BitmapCallback(View view) {
        this.view = view;
    }

    protected abstract void applyBitmap(Bitmap bitmap, View target);

    protected abstract void applyDrawable(Drawable drawable, View target);

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        applyBitmap(bitmap, view);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            applyDrawable(errorDrawable, view);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (placeHolderDrawable != null) {
            applyDrawable(placeHolderDrawable, view);
        }
    }
}

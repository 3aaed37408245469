/*
 * Fills an ImageView from a Picasso load: the loaded bitmap goes through setImageBitmap, and
 * placeholder and error images go through setImageDrawable.
 */
package com.velverex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a loaded image into an ImageView.
 */
public class ImageViewTarget extends BitmapCallback {

    /**
     * Only an ImageView can be passed in, so the casts in both hooks always hold.
     */
    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void applyBitmap(Bitmap bitmap, View target) {
        ((ImageView) target).setImageBitmap(bitmap);
    }

    @Override
    protected void applyDrawable(Drawable drawable, View target) {
        ((ImageView) target).setImageDrawable(drawable);
    }
}

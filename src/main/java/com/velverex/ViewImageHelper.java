/*
 * Puts a bitmap or drawable onto any view: an ImageView gets it as its image, and any other view
 * gets it as its background. createTarget picks the matching BitmapCallback subclass for a view,
 * and ViewTarget routes its callbacks through these same helpers.
 */
package com.velverex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ViewImageHelper
{
    public static BitmapCallback createTarget(View view)
    {
        return view instanceof ImageView
                ? new ImageViewTarget((ImageView) view)
                : new ViewTarget(view);
    }

    @SuppressWarnings("deprecation")
    public static void setBitmap(View view, Bitmap bitmap)
    {
        if (view instanceof ImageView)
            ((ImageView) view).setImageBitmap(bitmap);
        else
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @SuppressWarnings("deprecation")
    public static void setDrawable(View view, Drawable drawable)
    {
        if (view instanceof ImageView)
            ((ImageView) view).setImageDrawable(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }


    /**
     * Used for views that are not ImageViews. Both callbacks go through setBitmap and setDrawable,
     * which set the view's background.
     */
    public static class ViewTarget extends BitmapCallback
    {

        public ViewTarget(View view)
        {
            super(view);
        }

        @Override
        protected void applyBitmap(Bitmap bitmap, View target)
        {
            setBitmap(target, bitmap);
        }

        @Override
        protected void applyDrawable(Drawable drawable, View target)
        {
            setDrawable(target, drawable);
        }
    }
}

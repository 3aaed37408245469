/*
 * Extends ImageView so that each image set on it is copied to one associated view, found either by
 * resource id under the root view or held directly. setImageResource and setImageDrawable first
 * apply the filter-bitmap and anti-alias flags read from XML to this view's own drawable. They
 * then pass the same id or drawable to the associate, which shows it as its image when it is an
 * ImageView and as its background otherwise, and finally notify the listener. With syncOnAttach
 * set, the current drawable is pushed again once the view is attached to a window.
 */
package com.cm.util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velverex.AssociateImageViewResources;
import com.velverex.LayoutUtil;

public class AssociateImageView extends ImageView {

    /**
     * Looked up afresh on every apply; 0 means there is no id target.
     */
    private int associateId;
    private View associateView;
    private boolean syncOnAttach;
    private boolean antiAlias = false;
    private boolean filterBitmap = false;
    private ImageChangeListener imageListener;

    /**
     * Skips readAttributes, so there is no id target, no attach sync, and both drawable flags stay
     * false.
     */
    public AssociateImageView(Context context) {
        super(context);
    }

    public AssociateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs, 0, 0);
    }

    public AssociateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public AssociateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The two targets are handled independently, so if both an id and a view are set, both receive
     * the resource. When the root is null or holds no view with the id, v is null, fails both
     * instanceof checks and is skipped.
     */
    private void applyResource(int id) {
        View v;
        if (this.associateId != 0) {
            View v2 = LayoutUtil.findRootView(this);
            if (v2 != null) {
                v = v2.findViewById(this.associateId);
            } else {
                v = null;
            }
            if (v instanceof ImageView) {
                ((ImageView)v).setImageResource(id);
            } else if (v instanceof View) {
                v.setBackgroundResource(id);
            }
        }
        if (this.associateView != null) {
            if (this.associateView instanceof ImageView) {
                ((ImageView)this.associateView).setImageResource(id);
            } else if (this.associateView instanceof View) {
                this.associateView.setBackgroundResource(id);
            }
        }
    }

    /**
     * Attributes absent from XML fall back to 0 or false. Any image applied from inside the
     * superclass constructor runs before this, while these fields still hold their defaults.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AssociateImageViewResources.Attrs.styleable, defStyleAttr, defStyleRes);
        this.associateId = typedArray.getResourceId(AssociateImageViewResources.Attrs.ASSOCIATE_TO, 0);
        this.syncOnAttach = typedArray.getBoolean(AssociateImageViewResources.Attrs.SYNC_ON_ATTACH, false);
        this.antiAlias = typedArray.getBoolean(AssociateImageViewResources.Attrs.ANTI_ALIAS, false);
        this.filterBitmap = typedArray.getBoolean(AssociateImageViewResources.Attrs.FILTER_BITMAP, false);
        typedArray.recycle();
    }

    /**
     * Same lookup as applyResource; a null drawable is passed on as well, clearing the associate's
     * image or background.
     */
    private void applyDrawable(Drawable img) {
        View v;
        if (this.associateId != 0) {
            View vv = LayoutUtil.findRootView(this);
            if (vv != null) {
                v = vv.findViewById(this.associateId);
            } else {
                v = null;
            }
            if (v instanceof ImageView) {
                ((ImageView)v).setImageDrawable(img);
            } else if (v instanceof View) {
                v.setBackgroundDrawable(img);
            }

        }
        if (this.associateView != null) {
            if (this.associateView instanceof ImageView) {
                ((ImageView)this.associateView).setImageDrawable(img);
            } else if (this.associateView instanceof View) {
                this.associateView.setBackgroundDrawable(img);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.syncOnAttach) {
            this.applyDrawable(this.getDrawable());
        }
    }

    /**
     * Drops any view target, then pushes the current drawable at once, even when it is null.
     */
    public void setAssociateToId(int id) {
        this.associateId = id;
        this.associateView = null;
        this.applyDrawable(this.getDrawable());
    }

    public void setAssociateToView(View v) {
        this.associateId = 0;
        this.associateView = v;
        this.applyDrawable(this.getDrawable());
    }

    public void setImageCallback(ImageChangeListener listener) {
        this.imageListener = listener;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The flags go on the drawable this view actually holds, read back through getDrawable,
        // while the associate and the listener get the argument.
        Drawable current = this.getDrawable();
        if (current != null) {
            current.setFilterBitmap(this.filterBitmap);
            if (current instanceof BitmapDrawable) {
                ((BitmapDrawable)current).setAntiAlias(this.antiAlias);
            }
        }
        this.applyDrawable(drawable);
        if (this.imageListener != null) {
            this.imageListener.onDrawableChanged(drawable);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            drawable.setFilterBitmap(this.filterBitmap);
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable)drawable).setAntiAlias(this.antiAlias);
            }
        }
        // The associate receives the id, not this view's drawable, so it loads its own drawable
        // and the flags set above do not reach it.
        this.applyResource(resId);
        if (this.imageListener != null) {
            this.imageListener.onResourceChanged(resId);
        }
    }


    /**
     * Both callbacks fire only after the associates have been updated.
     */
    public interface ImageChangeListener {
        void onResourceChanged(@DrawableRes int resId);

        void onDrawableChanged(@Nullable Drawable drawable);
    }
}

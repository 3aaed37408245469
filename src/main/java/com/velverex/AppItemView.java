/*
 * Draws one fixed-size grid cell: an icon centred near the top, a title line along the bottom and,
 * for items that are not built-in, a delete badge in the top-right corner. init computes every
 * position once from dimension resources, so setIcon and setTitle only drop content into those
 * slots. The ShortcutItem held as the view's tag decides whether the badge may be drawn and
 * whether getIconDeleteRect gives a hit area, while setShowDelete turns the badge on or off.
 */
package com.velverex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class AppItemView extends View implements ShortcutIcon {
    private Drawable icon;
    private Drawable deleteIcon;
    private String title;
    private String displayTitle;
    private Paint textPaint;
    private int width, height;
    private int deleteLeft, deleteRight, deleteBottom;
    private int iconLeft, iconTop;
    private int iconWidth, iconHeight;
    private float titleX, titleBaseline;
    private int deleteSize;
    private int padding;
    private int iconLevel = 0;
    private boolean showDelete = false;

    public AppItemView(Context context) {
        super(context);
        init(context);
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShortcutItem getShortcutItem() {
        Object obj = getTag();

        return obj instanceof ShortcutItem ? (ShortcutItem) obj : null;
    }

    /**
     * Built-in items get an empty Rect, so hit tests against it fail; otherwise the badge bounds
     * grow by four paddings on each side, e.g. padding 5 turns a 24 px badge into a 64 px square.
     * Views with no ShortcutItem tag also get the grown rect.
     */
    public Rect getIconDeleteRect() {
        ShortcutItem item = getShortcutItem();

        if (item != null
                && ShortcutHelper.isBuiltIn(item)) {
            return new Rect();
        }

        int inc = padding * 4;

        return new Rect(deleteLeft - inc, 0 - inc, deleteRight + inc, deleteBottom + inc);
    }

    public int getIconLevel() {
        return iconLevel;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only an exact spec is honoured; for any other mode the fixed cell size from init is
        // used, even when it exceeds an AT_MOST limit.
        int width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : this.width;
        int height = (heightMode == MeasureSpec.EXACTLY) ? heightSize : this.height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (icon != null) icon.draw(canvas);
        if (title != null) canvas.drawText(displayTitle, titleX, titleBaseline, textPaint);

        if (showDelete && deleteIcon != null && canShowDelete()) deleteIcon.draw(canvas);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;

        invalidate();
    }

    public boolean canShowDelete() {
        ShortcutItem item = getShortcutItem();

        return item != null && !ShortcutHelper.isBuiltIn(item);
    }

    public void setIcon(Drawable icon) {
        // The new instance gets its own bounds and level, leaving the caller's drawable untouched;
        // the level stored by setIconLevel is reapplied to it.
        this.icon = icon != null ? icon.getConstantState().newDrawable() : null;
        if (this.icon != null) {
            this.icon.setBounds(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
            this.icon.setLevel(iconLevel);
        }

        invalidate();
    }

    public void setIconLevel(int level) {
        iconLevel = level;
        if (icon != null) icon.setLevel(level);

        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;

        displayTitle = this.title != null ? this.title.trim() : null;

        float textWidth = displayTitle != null ? textPaint.measureText(displayTitle) : 0f;

        // Truncation uses the fixed cell width from init. If breakText says 14 characters fit, 11
        // are kept plus three dots and titleX becomes 0; Math.max avoids a negative cut when fewer
        // than 3 fit.
        if (textWidth > width) {
            int measuredCount = textPaint.breakText(displayTitle, 0, displayTitle.length(),
                    true, width, null);
            displayTitle = displayTitle.substring(0, Math.max(0, measuredCount - 3)) + "...";
            textWidth = width;
        }

        // Centres the text: a width of 120 and text 80 px wide give titleX 20.
        titleX = (width - textWidth) / 2f;

        invalidate();
    }

    private void init(Context context) {
        Resources res = context.getResources();

        width = height = res.getDimensionPixelSize(AppRes.Dimens.itemSize);
        padding = res.getDimensionPixelSize(AppRes.Dimens.itemPadding);

        iconWidth = iconHeight = res.getDimensionPixelSize(AppRes.Dimens.iconSize);
        iconLeft = (width - iconWidth) / 2;
        iconTop = padding;

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(res.getDimensionPixelSize(AppRes.Dimens.titleTextSize));
        textPaint.setAntiAlias(true);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline sits this far above the bottom edge: with top -20 and bottom 5 the shift is
        // 7.5, so descenders end 2.5 px inside the view.
        float baselineShift = (fm.bottom - fm.top) / 2f - fm.bottom;
        titleX = 0f;
        titleBaseline = height - baselineShift;

        deleteBottom = deleteSize = res.getDimensionPixelSize(AppRes.Dimens.deleteIconSize);
        // The badge is a deleteSize square at the top, inset by padding from the right: width 120,
        // padding 6 and size 24 give left 90 and right 114.
        deleteLeft = width - padding - deleteSize;
        deleteRight = deleteLeft + deleteSize;

        deleteIcon = res.getDrawable(AppRes.Drawables.deleteBadge);
        deleteIcon.setBounds(deleteLeft, 0, deleteRight, deleteBottom);
    }
}

/*
 * Draws a donut chart whose slices are colored by resource id and sized by their share of the
 * total weight, starting at startAngle and running clockwise in canvas angles. progress is an
 * angle in degrees, and slices are drawn only up to it, so animateTo reveals the ring by sweeping
 * progress through a full turn. When progress equals endAngle, each slice also gets a leader line
 * and a percentage label just outside the ring. layoutRing recomputes radius, bounds and
 * totalValue before each draw and in setItems. labelPoints, sweepAngle and previousValue carry
 * state from one slice to the next within a draw.
 */
package io.virtualapp.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.velverex.ResourceIds;
import com.velverex.IntFloatPair;
import com.parallelspace.multi.account.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RingView extends View {


    /**
     * Color resource id and weight per slice, in drawing order; null until setItems.
     */
    private List<IntFloatPair> items;
    private Paint            paint;
    private int              ringCount     = 1;
    private float            ringWidth     = 0;
    /**
     * Percent of the previously labelled slice, compared with the current one to spot small
     * neighbouring slices.
     */
    private float            previousValue;
    private float            horizontalPadding = 80f;
    private float            verticalPadding   = 30f;
    private int              trackColor;
    private Context          context;
    private Resources        resources;
    private DisplayMetrics   dm;
    float                    centerX       = 0;
    float                    centerY       = 0;


    private RectF            outerBounds;
    private int              lineColor;
    private int              textColor;
    private float            textSize      = 10;
    private float            labelRadius;
    private RectF            labelBounds;
    private boolean          showLabels;
    private float            sweepAngle    = -90;
    private float            startAngle    = -90;
    private float            radius        = 96;
    /**
     * Current end of the revealed arc, on the same degree scale as startAngle.
     */
    private float            progress      = 10;
    /**
     * startAngle + 360; labels are drawn only when progress reaches it.
     */
    float                    endAngle      = 0.0f;
    private float            lineRatio     = 0.3f;
    private float            elbowLength   = 20f;
    /**
     * Label anchor points, cleared on each draw and appended once per labelled slice.
     */
    private List<Point>      labelPoints   = new ArrayList<>();
    float                    totalValue    = 0;
    ObjectAnimator           animator;


    public RingView(Context context) {
        this(context, null);
    }

    /**
     * Draws the leader line and percent text for slice i. It is called in slice order after
     * labelPoints is cleared, so the point addArcPoint appends here sits at index i.
     */
    private void drawLabel(Canvas canvas, float startDegrees, int i) {

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        paint.setStrokeWidth(dpToPx(1));
        addArcPoint(labelBounds, startDegrees, sweepAngle / 2, labelPoints);


        Point poin = labelPoints.get(i);
        float pc = getItemPercent(i);
        // When the mean of this percent and the previous label's is under 5, the shown value is
        // lowered by 0.05; 3% after 4% gives a mean of 3.5, and the label reads 2.95%.
        if (previousValue / 2 + pc / 2 < 5) {
            elbowLength += 15;
            pc = pc - 0.05f;
        } else {
            elbowLength = 20f;
        }
        if (elbowLength > 20) {
            elbowLength = 20;
        }

        float lineRatio = (1.3f);
        // The line runs outward from the anchor to 1.3 times its distance from the centre. A
        // horizontal elbow then goes right on the right half and left on the left half, with the
        // text aligned away from the ring. drawLines reads the eight values as two segments.
        float dx = (poin.x - centerX) * (lineRatio);
        float dy = (poin.y - centerY) * (lineRatio);
        float[] pts = new float[8];

        pts[0] = poin.x;
        pts[1] = poin.y;
        pts[2] = centerX + dx;
        pts[3] = centerY + dy;
        pts[4] = centerX + dx;
        pts[5] = centerY + dy;

        if (poin.x >= centerX) {
            paint.setTextAlign(Paint.Align.LEFT);
            pts[6] = centerX + dx + dpToPx(elbowLength);
        } else {
            pts[6] = centerX + dx - dpToPx(elbowLength);
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        pts[7] = centerY + dy;

        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        canvas.drawLines(pts, paint);

        paint.setColor(textColor);
        paint.setTextSize(dpToPx(textSize));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The percent is rounded half-up to two decimals, so 33.3333 shows as 33.33%. The baseline
        // is lowered by a third of the text size so the text sits about level with the elbow.
        String dt = new BigDecimal(pc).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "%";
        canvas.drawText(dt, pts[6], pts[7] + dpToPx(textSize) / 3, paint);

        // Stored for the next slice's comparison; it holds the lowered value when the adjustment
        // applied.
        previousValue = pc;
    }


    /**
     * Appends the point at the end of an arc of sweepAngle from startDegrees on labelBounds.
     * drawLabel passes half the slice's sweep, which gives the slice's mid-angle: a slice from
     * −90° sweeping 90° yields the point at −45°, upper right.
     */
    private void addArcPoint(RectF labelBounds, float startDegrees, float sweepAngle, List<Point> labelPoints) {

        Path arcPath = new Path();
        arcPath.addArc(labelBounds, startDegrees, sweepAngle);
        PathMeasure measure = new PathMeasure(arcPath, false);

        float[] pos = new float[]{0, 0};
        measure.getPosTan(measure.getLength() / 1, pos, null);
        float x = pos[0];
        float y = pos[1];
        labelPoints.add(new Point(Math.round(x), Math.round(y)));
    }


    /**
     * Reads the display metrics first, since dpToPx needs their density. Defaults are set as dp
     * converted to pixels. With attrs, each value is read by index from the styleable, and there
     * the ring-width fallback is 30 plain pixels. Without attrs showLabels stays false until
     * setItems sets it.
     */
    private void initAttributes(AttributeSet attrs) {
        this.resources = context.getResources();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dm = new DisplayMetrics();

        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        ringWidth = dpToPx(30);
        horizontalPadding = dpToPx(80);
        verticalPadding = dpToPx(30);
        trackColor = ContextCompat.getColor(context, R.color.c1);
        lineColor = ContextCompat.getColor(getContext(), (R.color.bx));
        textColor = ContextCompat.getColor(getContext(), (android.R.color.black));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.ringView);
            textColor = a.getColor(5, ContextCompat.getColor(getContext(), (android.R.color.black)));
            lineColor = a.getColor(1, ContextCompat.getColor(getContext(), (R.color.bx)));
            // textSize is in dp, as drawLabel scales it; the attribute comes in pixels.
            textSize = a.getDimension(6, 14) / dm.density;
            ringWidth = a.getDimension(2, 30);
            horizontalPadding = a.getDimension(0, horizontalPadding);
            verticalPadding = a.getDimension(7, verticalPadding);
            trackColor = a.getColor(3, ContextCompat.getColor(context, R.color.c1));
            showLabels = a.getBoolean(8, true);
        }
    }

    /**
     * One percent is 3.6°, so 25% gives 90°.
     */
    private float toDegrees(float percent) {
        return percent * 3.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Anchors are rebuilt on every draw so their indexes match slice order.
        labelPoints.clear();
        layoutRing();
        paint.setColor(trackColor);

        float startDegrees = startAngle;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {

                paint.setColor(resources.getColor(items.get(i).intValue));
                paint.setStyle(Paint.Style.FILL);
                if (items != null) {
                    // Each slice is drawn whole if progress is past its end, partly if progress
                    // lies inside it, and the loop stops at the first slice progress has not
                    // reached. With start −90 and two 50% slices spanning −90..90 and 90..270,
                    // progress 0 draws the first up to 0° and returns before the second.
                    sweepAngle = toDegrees(getItemPercent(i));
                }
                paint.setStrokeWidth(ringWidth);
                paint.setStyle(Paint.Style.STROKE);
                Log.d("test", "prg:" + this.progress);
                if (this.progress < startDegrees) {
                    return;
                } else if (this.progress < startDegrees + sweepAngle) {
                    canvas.drawArc(outerBounds, startDegrees, this.progress - startDegrees, false, paint);
                } else {
                    canvas.drawArc(outerBounds, startDegrees, sweepAngle, false, paint);
                }
                if (showLabels) {
                    // Exact equality means labels appear only on a frame where progress is exactly
                    // endAngle, such as the final frame of animateTo.
                    if (this.progress == endAngle) {
                        //绘制刻度,标记百分比
                        drawLabel(canvas, startDegrees, i);
                    }
                }
                startDegrees += sweepAngle;
            }
        }
    }

    /**
     * Share of slice i as a percent of totalValue, which layoutRing sets; with totalValue 0 the
     * float division gives NaN or Infinity.
     */
    public float getItemPercent(int i) {
        return ((float) items.get(i).floatValue) / totalValue * 100;
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel.
     */
    public int dpToPx(float dps) {
        return (int) (dps * dm.density + 0.5f);
    }


    void layoutRing() {
        int width = getWidth();
        int height = getHeight();
        {
            // The radius is the smaller of the two half-extents left after ring width and padding.
            // With 600×500, ring 60 and padding 160/60, those are 110 and 160, so the radius is
            // 110.
            float w = (width - ringWidth - horizontalPadding * 2) / 2;
            float h = (height - ringWidth - verticalPadding * 2) / 2;
            radius = Math.min(w, h);

            float left = width / 2;
            float top = height / 2;
            paint.setColor(trackColor);
            paint.setStrokeWidth(dpToPx(ringWidth));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            // Square of side 2·radius centred on the view; the ring's stroke is centred on its
            // edge.
            outerBounds = new RectF(left - radius, top - radius, left - radius + radius * 2, top - radius + radius * 2);

            // rm is −ringWidth/16, so labelBounds shares the centre of outerBounds with a radius
            // ringWidth/16 larger; for ringWidth 60 that is 3.75 pixels.
            float rm = (-ringWidth / 16.f);
            labelRadius = radius - rm;
            labelBounds = new RectF(left - radius + rm, top - radius + rm, left - radius + rm + labelRadius * 2, top - radius + rm + labelRadius * 2);

            endAngle = startAngle + 360.0f;

            centerX = left - radius + labelRadius;
            centerY = top - radius + labelRadius;
            // Recomputed from items on every layout, so weights changed in place take effect at
            // the next draw.
            totalValue = 0;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    totalValue += items.get(i).floatValue;
                }
            }
        }
    }

    /**
     * Ignored while an animation runs. Otherwise progress sweeps linearly from from to from + 360,
     * and the listener truncates each value to an int. With a whole from such as −90, the last
     * frame sets 270, which equals endAngle and brings up the labels.
     */
    public void animateTo(float from, long duration) {
        if (animator != null && animator.isRunning()) {
        } else {

            startAngle = from;
            endAngle = 360 + (from);
            // Starting progress at the start angle shows an empty ring before the first frame.
            setProgress((int) from);
            animator = ObjectAnimator.ofFloat(this, "progress", from, endAngle);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setProgress((int) value);
                }
            });
            animator.start();
        }
    }

    /**
     * Keeps the list by reference and recomputes the totals at once; the view width may still be 0
     * here, but onDraw lays out again.
     */
    public void setItems(List<IntFloatPair> items, boolean showLabels) {
        this.items = items;
        this.showLabels = showLabels;
        layoutRing();
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Same as setItems with labels turned off.
     */
    public void setShow(List<IntFloatPair> colors) {
        setItems(colors, false);
    }

    /**
     * context is stored before initAttributes, which reads it.
     */
    public RingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);

    }
}

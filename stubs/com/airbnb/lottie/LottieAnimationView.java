/*
 * Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie), with the members the app
 * calls under their obfuscated names: u(boolean) = loop, q(AnimatorListener) = add listener,
 * h() = play. It reads the animation's length from the Lottie json asset (frames "ip".."op" at
 * "fr" frames per second), runs it as a ValueAnimator and draws its progress as a plain arc.
 */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String imageAssetsFolder;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.WHITE);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    /**
     * Reads the composition's length from the json asset of that name.
     */
    public void setAnimation(String assetName) {
        // This stub reads and parses the asset synchronously on the calling thread, whereas Lottie
        // loads a composition from assets asynchronously.
        try {
            InputStream in = getContext().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject composition = new JSONObject(out.toString("UTF-8"));
            double frameRate = composition.getDouble("fr");
            double frames = composition.getDouble("op") - composition.optDouble("ip", 0);
            animator.setDuration((long) (frames / frameRate * 1000));
        } catch (Exception e) {
            throw new IllegalStateException("Unable to parse composition " + assetName, e);
        }
    }

    /**
     * The folder is only stored here and never read, whereas Lottie loads a composition's images
     * from it.
     */
    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    /** loop */
    public void u(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    /** addAnimatorListener */
    public void q(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /** playAnimation */
    public void h() {
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws a progress arc rather than the composition's frames, which Lottie renders itself.
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * (Float) animator.getAnimatedValue(), false, paint);
    }
}

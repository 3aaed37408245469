/*
 * Produces a blurred copy of a bitmap and sets it on an ImageView. from() wraps the source in an
 * inner Composer, which reads the builder's radius and sampling only when into() runs, so builder
 * calls made after from() still apply. The blur shrinks the source by the sampling factor and then
 * box-blurs its rows and then its columns, passing one pair of pixel arrays between the two
 * passes.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Blur builder: with(Context) starts it, radius(int) sets the radius, sampling(int) the
 * down-sampling factor, from(Bitmap) takes the picture and its into(ImageView) shows the blurred
 * copy in a view.
 */
public class BlurBuilder {
    private final Context context;
    private int radius = 25;
    private int sampling = 1;

    private BlurBuilder(Context context) {
        this.context = context;
    }

    public static BlurBuilder with(Context context) {
        return new BlurBuilder(context);
    }

    public BlurBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    public BlurBuilder sampling(int sampling) {
        this.sampling = sampling;
        return this;
    }

    public Composer from(Bitmap bitmap) {
        return new Composer(bitmap);
    }

    public class Composer {
        private final Bitmap source;

        Composer(Bitmap source) {
            this.source = source;
        }

        public void into(ImageView target) {
            target.setImageDrawable(new BitmapDrawable(context.getResources(), blur()));
        }

        private Bitmap blur() {
            // Never below 1 pixel: a source 3 pixels wide at sampling 4 gives 3 / 4 = 0, which is
            // raised to 1.
            int width = Math.max(1, source.getWidth() / sampling);
            int height = Math.max(1, source.getHeight() / sampling);
            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // A box blur, rows then columns: each pixel becomes the mean of the 2 * radius + 1
            // pixels around it, clamped at the edges.
            boxBlur(pixels, buffer, width, height, 1, width);
            // The second pass reverses the arrays. It reads the row-blurred buffer and writes back
            // into pixels, treating each column as a line of height pixels, each one row (width
            // entries) apart.
            boxBlur(buffer, pixels, height, width, width, 1);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * Blurs lines of length {@code length}; {@code step} goes along a line, {@code lineStep}
         * from one line to the next.
         */
        private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
            // The default radius of 25 averages 51 pixels for each output pixel.
            int window = 2 * radius + 1;
            for (int line = 0; line < lines; line++) {
                int start = line * lineStep;
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0;
                    for (int k = -radius; k <= radius; k++) {
                        // Offsets past a line's ends clamp to its first or last pixel. With radius
                        // 2 at i = 0, offsets -2 and -1 both read pixel 0, so that pixel counts
                        // three times out of five.
                        int p = in[start + Math.min(length - 1, Math.max(0, i + k)) * step];
                        // The unsigned shift keeps an opaque alpha of 255 from being sign-extended
                        // to a negative value.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                    // Each channel is an integer mean that truncates: with radius 1, reds of 10,
                    // 20 and 31 give 61 / 3 = 20.
                    out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                }
            }
        }
    }
}

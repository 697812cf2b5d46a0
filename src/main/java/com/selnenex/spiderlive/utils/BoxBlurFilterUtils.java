/*
 * Blurs a bitmap by running a sliding-window box blur three times in each direction on an int
 * pixel array, then builds a new ARGB_8888 bitmap. blur transposes as it writes, so two calls in
 * turn, with width and height swapped, blur both axes and leave the pixels back in row order.
 */
package com.selnenex.spiderlive.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BoxBlurFilterUtils {
    /**
     * Half the window width: each output pixel averages 2*10+1 = 21 input pixels.
     */
    private static final int RADIUS = 10;
    private static final int ITERATIONS = 3;

    /** A copy of bitmap blurred by repeated box blurs across and down. */
    public static Drawable BoxBlurFilter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int i = 0; i < ITERATIONS; i++) {
            blur(in, out, width, height);
            // out holds the transposed image, so width and height are swapped here, and the result
            // lands back in in, in row order.
            blur(out, in, height, width);
        }
        return new BitmapDrawable(Resources.getSystem(),
                Bitmap.createBitmap(in, width, height, Bitmap.Config.ARGB_8888));
    }

    /** Blurs each row of in and writes it as a column of out, so two calls cover both axes. */
    private static void blur(int[] in, int[] out, int width, int height) {
        int window = RADIUS * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -RADIUS; i <= RADIUS; i++) {
                // Indices are clamped to the row, so the edge pixel repeats past both ends. At x=0
                // the starting window holds 11 copies of pixel 0 plus pixels 1..10.
                int pixel = in[row + Math.min(Math.max(i, 0), width - 1)];
                // >>> keeps alpha in 0..255 despite the sign bit; the masks do the same for the
                // other channels.
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xff;
                g += (pixel >> 8) & 0xff;
                b += pixel & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Each channel is its window sum divided by 21, with the remainder dropped.
                out[x * height + y] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                // The window then slides one pixel: the pixel entering at x+11 is added and the
                // one leaving at x-10 is removed, both clamped to the row.
                int added = in[row + Math.min(x + RADIUS + 1, width - 1)];
                int removed = in[row + Math.max(x - RADIUS, 0)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }
}

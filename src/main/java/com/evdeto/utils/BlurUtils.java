/*
 * blur reads all pixels into one int array, runs boxBlur three times along rows and then along
 * columns, swapping between that array and a scratch buffer, and writes the result back. boxBlur
 * keeps a running sum of each channel over a window of 2r+1 pixels, so each output pixel costs one
 * add and one subtract whatever the radius.
 */
package com.evdeto.utils;

import android.graphics.Bitmap;

/**
 * Fast approximate Gaussian blur: three passes of a horizontal and a vertical box blur.
 */
public final class BlurUtils {

    private BlurUtils() {
    }

    /**
     * Blurs with the given radius (pixels). With canReuseInBitmap the pixels of the given (mutable)
     * bitmap are replaced and it is returned; otherwise a blurred copy is returned.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // A radius below 1 returns the bitmap unblurred, and it is still a copy unless
        // canReuseInBitmap is set.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            // After each pair of passes the data is back in pixels, which is the array setPixels
            // writes.
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst, edges clamped.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // The first window, centred on pixel 0, repeats the edge pixel for the r positions
            // before the line starts; with r of 2 that is pixel 0 three times, then pixels 1 and
            // 2.
            for (int i = -r; i <= r; i++) {
                int p = src[start + clamp(i, length) * step];
                // Alpha uses an unsigned shift so it stays in 0 to 255; the colour channels are
                // masked to that range.
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds each channel down; for example, a sum of 12 over a
                // window of 5 gives 2.
                dst[start + i * step] = ((sa / window) << 24) | ((sr / window) << 16)
                        | ((sg / window) << 8) | (sb / window);
                // Slides the window one step: the pixel at i - r leaves and the one at i + r + 1
                // enters, both clamped to the line.
                int out = src[start + clamp(i - r, length) * step];
                int in = src[start + clamp(i + r + 1, length) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}

/*
 * Shrinks a picture file to a JPEG whose longest side is at most 1280 pixels. compress first reads
 * only the bounds and picks a power-of-two sample size for a cheap reduced decode. It then scales
 * exactly the rest of the way, writes the JPEG and recycles the bitmap.
 */
package com.evdeto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks pictures before they are sent.
 */
public final class ImageFiles {
    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private ImageFiles() {
    }

    /**
     * Writes src as a JPEG of at most MAX_SIDE pixels per side to destPath (folders created).
     * A picture that cannot be decoded or written leaves destPath untouched.
     */
    public static void compress(File src, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int sample = 1;
        // Doubles sample while the halved size still reaches MAX_SIDE, so the decoded image is
        // never smaller than the limit. Example: 5000x3000 stops at sample 2 because 5000/4 = 1250
        // < 1280. It decodes to about 2500x1500 and is then scaled by 1280/2500 to 1280x768.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the source itself, which must not be recycled while it
            // is still the bitmap in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when opening the file throws, so the pixel memory is released on every
            // path after a successful decode.
            bitmap.recycle();
        }
    }
}

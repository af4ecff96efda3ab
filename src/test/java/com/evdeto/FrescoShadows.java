/*
 * Robolectric shadows that let Fresco's pipeline run without native code. One reports native code
 * as disabled; the other replaces native bitmap copying and the class's static setup with Java.
 */
package com.evdeto;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.nativecode.Bitmaps;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's image pipeline without its native libraries (Robolectric has none), for every
 * Fresco.initialize the app makes: registered in robolectric.properties.
 */
public final class FrescoShadows {

    private FrescoShadows() {
    }

    /** Native code off: Java memory chunks and transcoder instead of the native ones. */
    @Implements(ImagePipelineExperiments.class)
    public static class ShadowImagePipelineExperiments {
        @Implementation
        protected boolean isNativeCodeDisabled() {
            return true;
        }
    }

    /** Postprocessors copy the decoded bitmap in Java instead of nativeCopyBitmap. */
    @Implements(Bitmaps.class)
    public static class ShadowBitmaps {
        /**
         * The empty body replaces the class's static initializer, so none of its own static setup
         * runs under Robolectric.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void copyBitmap(Bitmap dest, Bitmap src) {
            // Copies through an int array of w * h pixels, so 100x50 needs 5000 entries. dest must
            // be at least as large as src, since setPixels writes the same rectangle.
            int w = src.getWidth(), h = src.getHeight();
            int[] pixels = new int[w * h];
            src.getPixels(pixels, 0, w, 0, 0, w, h);
            dest.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    }
}

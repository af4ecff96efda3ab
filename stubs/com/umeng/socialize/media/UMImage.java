// Stand-in for the Umeng social SDK class com.umeng.socialize.media.UMImage (an image to share,
// from a url, a file or a bitmap). A stand-in written from the app's callers; it only holds it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    private final String url;
    private final File file;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
        this.bitmap = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.file = null;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        return "UMImage{" + (url != null ? url : file != null ? file.getPath() : "bitmap") + "}";
    }
}

/*
 * File helpers for pictures: saveBitmap writes a bitmap to disk and exists checks a path.
 * getFileFromUri turns a picker's uri into a File by trying the cheapest route first and making a
 * copy only when no readable path is found.
 */
package com.evdeto.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class BitmapFileUtils {

    private BitmapFileUtils() {
    }

    /**
     * Writes the bitmap as PNG to dir/name, creating dir if needed and replacing an older file.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // FileOutputStream truncates an existing file, which is how an older file gets replaced;
        // close still runs if compress throws.
        OutputStream out = new FileOutputStream(new File(folder, name));
        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * The file behind a picked image: a file:// uri directly, a content:// uri through its DATA
     * column, or else a copy of its content in the app's cache dir.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Any scheme other than file, such as content, goes through this query; a provider
            // that lacks the DATA column or refuses the query throws, and the catch turns that
            // into the copy route.
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A path that exists in the column but cannot be read also falls through to the
                // copy.
                if (path != null && new File(path).canRead()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException ignored) {
            // no DATA column: fall back to a copy
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The copy always gets a .jpg name made unique by the current time, whatever the picture's
        // real type.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                // Here, and after an IOException, the returned file may be missing or incomplete,
                // so a caller has to check that it exists before using it.
                return copy;
            }
            try (Source source = Okio.source(in); BufferedSink sink = Okio.buffer(Okio.sink(copy))) {
                sink.writeAll(source);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copy;
    }
}

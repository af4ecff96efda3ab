/*
 * Measures and empties the app's internal and external cache folders, and turns byte counts into
 * display text. cacheDirs supplies both folders on every call. getFolderSize and clearCache walk
 * them recursively, and a null or missing folder, such as an unavailable external cache, counts as
 * zero bytes or is skipped. formatFileSize stands apart and only formats a number.
 */
package com.evdeto.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folders (internal and external cache dir).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Total bytes of the files in the cache folders.
     */
    public static long getFolderSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return size;
    }

    /**
     * Recurses through directories and sums file lengths. listFiles gives null for an unreadable
     * directory, which then adds nothing instead of failing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Byte count as text, e.g. 0B, 512B, 1.50KB, 12.30MB, 1.02GB.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // From 1024 up, values get two decimals: 1536 bytes gives 1536 / 1024.0 = 1.5, written
            // 1.50KB. Anything from 1024 GB up stays in GB, for example 1024.00GB.
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes the contents of the cache folders. With deleteDirs the folders themselves go too.
     *
     * @throws IOException when a file cannot be deleted
     */
    public static void clearCache(Context context, boolean deleteDirs) throws IOException {
        // An IOException from the first folder ends the loop, so the second folder is then left as
        // it was.
        for (File dir : cacheDirs(context)) {
            if (dir != null && dir.exists()) {
                deleteContents(dir);
                if (deleteDirs && !dir.delete()) {
                    throw new IOException("cannot delete " + dir);
                }
            }
        }
    }

    private static void deleteContents(File dir) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A directory is emptied before its own delete, which needs it empty. A failed delete
            // is only an error if the entry still exists, so an entry that vanished meanwhile is
            // ignored.
            if (!child.delete() && child.exists()) {
                throw new IOException("cannot delete " + child);
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }
}

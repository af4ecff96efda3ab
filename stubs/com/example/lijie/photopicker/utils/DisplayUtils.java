// Stand-in for the photo-picker library's com.example.lijie.photopicker.utils.DisplayUtils (only
// the file helpers the app calls). Both return a new, not yet existing .jpg file in the app's
// external pictures folder (its cache folder when there is none) for a camera app to write into.
// A stand-in written from the app's callers.
package com.example.lijie.photopicker.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DisplayUtils {
    public static File createImageFile(Context context) {
        return newFile(context, "IMG_");
    }

    public static File createTempImageFile(Context context) {
        return newFile(context, "TMP_");
    }

    private static File newFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getCacheDir(), "pictures");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}

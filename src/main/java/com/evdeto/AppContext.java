/*
 * Holds process-wide values in static fields. init reads the version code and picks a storage
 * root. The path helpers build folder and file names from that root, or from the cache directory,
 * at each call. The helpers that touch context need init to have run first. getImageUrl joins a
 * relative image path onto getServer's base with exactly one slash between them.
 */
package com.evdeto;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Application-wide values: the build version sent with every request, the storage paths and the
 * address images are loaded from. Filled by {@link #init(Context)} from AndroidApplication.onCreate.
 */
public final class AppContext {

    private static final String DEFAULT_SERVER = "https://app.example:/live-server/webapp/";

    /** The app's version code; goes into every request (buildVersion). */
    public static int buildVersion = 1;

    /** Root of the app's video/image folders; HomeActivity moves it to the SD card when allowed. */
    public static String storageRoot;

    /** Where the update dialog downloads the new package. */
    public static String downloadDir;

    private static Context context;

    private AppContext() {
    }

    static void init(Context appContext) {
        context = appContext.getApplicationContext();
        // Falls back to 1 when the package lookup fails.
        try {
            buildVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            buildVersion = 1;
        }
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files folder is used instead; storageRoot and downloadDir then share that root.
        File files = context.getExternalFilesDir(null);
        if (files == null) {
            files = context.getFilesDir();
        }
        storageRoot = files.getAbsolutePath();
        downloadDir = new File(files, "download").getAbsolutePath();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Built from storageRoot at each call, so a later change of storageRoot is followed; for a
     * root of /r the result is /r/buluolive/video/, ending with a separator.
     */
    public static String getVideoDir() {
        return storageRoot + File.separator + "buluolive" + File.separator + "video" + File.separator;
    }

    public static String getImageDir() {
        return storageRoot + File.separator + "buluolive" + File.separator + "image" + File.separator;
    }

    public static String getCacheDir() {
        return context.getCacheDir().getAbsolutePath();
    }

    /** The cache directory, ending with a separator. */
    public static String getCacheDirPath() {
        return getCacheDir() + File.separator;
    }

    /** The blurred cover ImageUtils.loadBlurredMyCover writes. */
    public static String getCoverImagePath() {
        return getCacheDirPath() + "my_blur_cover.png";
    }

    /** A new file name in the cache for a compressed copy of a picture. */
    public static String getTempImagePath() {
        // The current time in milliseconds makes the name, e.g. temp_1000.jpg for time 1000.
        return getCacheDirPath() + "temp_" + System.currentTimeMillis() + ".jpg";
    }

    /** The UpYun save-key of an upload (the uploader's savePath). */
    public static String getSignParams() {
        return "/uploads/{year}{mon}{day}/{random32}{.suffix}";
    }

    /** The server's base address: the live.server setting, else the default. */
    public static String getServer() {
        return System.getProperty("live.server", DEFAULT_SERVER);
    }

    /**
     * The address of an image: a relative path is served under the server's base address, a full
     * URL stays as it is.
     */
    public static String getImageUrl(String path) {
        // A null path returns null, and any path containing :// is taken as a full address.
        if (path == null || path.contains("://")) {
            return path;
        }
        String base = getServer();
        // With base B/, the path /a.png gives B/a.png and a.png gives B/a.png too; with base B,
        // both /a.png and a.png also give B/a.png.
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }
}

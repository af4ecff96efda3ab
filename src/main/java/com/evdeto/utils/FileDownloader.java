/*
 * download builds a request, enqueues it on a shared OkHttpClient and returns the new downloader
 * at once; the response is written to dir/fileName on OkHttp's background thread. Every outcome
 * ends in one call to deliver, with the file or with null. deliver posts to the main looper, where
 * the callback is looked up.
 */
package com.evdeto.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads one URL into a file. The download starts at once; the callback, which may be set right
 * after, gets the file (or null on failure) on the main thread.
 */
public final class FileDownloader {
    /**
     * One client serves all downloads, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadCallback downloadCallback;

    private FileDownloader() {
    }

    public static FileDownloader download(String url, String dir, String fileName) {
        final FileDownloader downloader = new FileDownloader();
        final File file = new File(dir, fileName);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            // not a usable url (null, empty or malformed)
            downloader.deliver(null);
            return downloader;
        }
        // Each path below, failure or response, ends in one call to deliver.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloader.deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        downloader.deliver(null);
                        return;
                    }
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        // If the directory cannot be created, opening the sink throws and the
                        // catch delivers null.
                        parent.mkdirs();
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                    downloader.deliver(file);
                } catch (IOException e) {
                    downloader.deliver(null);
                } finally {
                    // Closing the response releases the connection on every path, including the
                    // early return.
                    response.close();
                }
            }
        });
        return downloader;
    }

    public FileDownloader setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    /** Posted, so that a callback set right after download() is in place when it runs. */
    private void deliver(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A callback set after this runnable has run is never called, so set it right
                // after download, in the same main-thread task.
                if (downloadCallback != null) {
                    downloadCallback.onDownloaded(file);
                }
            }
        });
    }

    public interface DownloadCallback {
        /** file is null when the download failed. */
        void onDownloaded(File file);
    }
}

// Stand-in for the download helper OkHttpUtils, which no registry serves, with the calls the app's
// AppUpdateDialog makes (get() -> GET builder, .url(url), .build() -> call, .execute(callback) runs it).
// It downloads the url to the callback's file through OkHttp and reports progress, completion and
// errors to the callback on the main thread. A stand-in written from the app's callers.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url);
        }
    }

    public static class RequestCall {
        private final String url;

        RequestCall(String url) {
            this.url = url;
        }

        public void execute(final FileCallBack callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            final Call call;
            try {
                call = client.newCall(new Request.Builder().url(url).build());
            } catch (final RuntimeException e) {   // a null or malformed url
                main.post(new Runnable() {
                    @Override public void run() {
                        callback.onError(null, e);
                    }
                });
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call c, final IOException e) {
                    main.post(new Runnable() {
                        @Override public void run() {
                            callback.onError(c, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call c, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("download failed: HTTP " + response.code());
                        }
                        final File file = save(response.body(), callback, main);
                        main.post(new Runnable() {
                            @Override public void run() {
                                callback.onResponse(file);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override public void run() {
                                callback.onError(c, e);
                            }
                        });
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static File save(ResponseBody body, final FileCallBack callback, Handler main) throws IOException {
            final long total = body.contentLength();
            File file = callback.getDestFile();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    final float progress = total > 0 ? (float) done / total : 0f;
                    int percent = (int) (progress * 100);
                    // Progress is posted only when the whole percent changes, so a download gives
                    // about a hundred calls at most; the library's FileCallBack posts inProgress
                    // after every buffer it reads.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        main.post(new Runnable() {
                            @Override public void run() {
                                callback.inProgress(progress, total);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        }
    }
}

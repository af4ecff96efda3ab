/*
 * Groups the app's media helpers around uploads and images. upload wraps two blocking UpYun
 * uploads, cover first and then video, in an Observable that reports progress as UploadParams
 * items. MediaResult reads the recorder's result intent, and captureScreen draws the current
 * window into a bitmap. loadBlurredAvatar fetches an avatar through Fresco, runs BlurUtils.blur on
 * the decoded bitmap off the main thread, saves it to the cache and posts the saved file to a
 * view. The three url suffix getters all return the same constant.
 */
package com.evdeto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evdeto.AppContext;
import com.evdeto.data.session.UserSession;
import com.evdeto.utils.support.ImageExecutor;
import com.buluolive.live.R;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picture/video url suffixes, the short-video upload, the recorder's result, screen captures and
 * blurred avatar covers.
 */
public class ImageUtils {
    /**
     * Appended to the stored picture and video urls. The files are served as stored (no image
     * processing suffix), so it is empty.
     */
    private static final String URL_SUFFIX = "";

    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance always
     * returns this one object.
     */
    private static final ImageUtils instance = new ImageUtils();

    private ImageUtils() {
    }

    public static ImageUtils getInstance() {
        return instance;
    }

    /** Suffix of a full-size picture or a video url (video details). */
    public static String getUrlSuffix() {
        return URL_SUFFIX;
    }

    /** Suffix of a cover in the "my videos" grid. */
    public static String getImageSuffix() {
        return URL_SUFFIX;
    }

    /** Suffix of a cover or video in the home feed. */
    public static String getThumbnailSuffix() {
        return URL_SUFFIX;
    }

    /**
     * Uploads the cover, then the video, through the UpYun uploader (the same route as
     * UpYunUploader). Emits UploadParams with the progress (0-100: cover 0-10, video 10-100), the
     * last one with progress 100 and both stored paths in coverUrl/videoUrl, then completes; a
     * failed upload ends in onError. Work runs on an io thread, items arrive on the main thread.
     * tagIds are not part of the upload.
     */
    public Observable<UploadParams> upload(Context context, final String videoPath, final String coverPath,
                                           String tagIds) {
        return Observable.create(new Observable.OnSubscribe<UploadParams>() {
            @Override
            public void call(Subscriber<? super UploadParams> subscriber) {
                // Every item is emitted only while subscribed. The whole sequence runs inside one
                // try, so a failure of either file becomes a single onError and no result item.
                try {
                    emitProgress(subscriber, 0);
                    // The video upload starts only after the cover has returned its stored path. A
                    // cover failure throws before the video is touched.
                    String coverUrl = uploadFile(new File(coverPath), subscriber, 0, 10);
                    String videoUrl = uploadFile(new File(videoPath), subscriber, 10, 100);
                    UploadParams result = new UploadParams();
                    result.progress = 100;
                    result.coverUrl = coverUrl;
                    result.videoUrl = videoUrl;
                    // The final item is the only one carrying both paths; progress items built by
                    // emitProgress leave them null.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each progress item is a new UploadParams object, so a subscriber may keep earlier items
     * without them changing.
     */
    private static void emitProgress(Subscriber<? super UploadParams> subscriber, int progress) {
        if (!subscriber.isUnsubscribed()) {
            UploadParams params = new UploadParams();
            params.progress = progress;
            subscriber.onNext(params);
        }
    }

    /**
     * Blocking upload of one file; returns the stored path from the answer {"args":{"path":...}}.
     * Progress is mapped into [from, to).
     */
    private static String uploadFile(File file, final Subscriber<? super UploadParams> subscriber,
                                     final int from, final int to) throws Exception {
        // One-element arrays let the anonymous listeners hand their results back to this method.
        // They are read after upload returns, which relies on the upload having finished by then.
        final String[] path = new String[1];
        final String[] error = new String[1];
        com.upyun.block.api.main.UploaderManager uploader = com.upyun.block.api.main.UploaderManager.getInstance("YOUR_UPYUN_BUCKET");
        uploader.setConnectTimeout(60);
        uploader.setResponseTimeout(60);
        // The file's info dictionary is combined with AppContext.getSignParams(). The policy and
        // the signature below are both computed from this same map, so every entry must be in it
        // before they are built.
        Map<String, Object> paramsMap = uploader.fetchFileInfoDictionaryWith(file, AppContext.getSignParams());
        paramsMap.put("return_url", "http://httpbin.org/get");
        uploader.upload(com.upyun.block.api.utils.UpYunUtils.getPolicy(paramsMap), com.upyun.block.api.utils.UpYunUtils.getSignature(paramsMap, "YOUR_UPYUN_FORM_API_KEY"), file,
                new com.upyun.block.api.listener.ProgressListener() {
                    @Override
                    public void transferred(long transferred, long total) {
                        // Reports only while a transfer is partway, so the end of a file is never
                        // reported here; the full 100 comes from the result item. Example for the
                        // video, from 10 to 100, with 50 of 200 bytes sent: 10 + 90 * 50 / 200 =
                        // 10 + 22 = 32 with integer division.
                        if (total > 0 && transferred < total) {
                            emitProgress(subscriber, from + (int) ((to - from) * transferred / total));
                        }
                    }
                },
                new com.upyun.block.api.listener.CompleteListener() {
                    @Override
                    public void result(boolean isComplete, String result, String err) {
                        // A failed or empty answer leaves path[0] null and keeps the uploader's
                        // error text for the exception below.
                        if (!isComplete || result == null) {
                            error[0] = err;
                            return;
                        }
                        try {
                            // A reply that is not JSON, or that lacks args.path, records the
                            // parser's message instead.
                            path[0] = new JSONObject(result).getJSONObject("args").getString("path");
                        } catch (JSONException e) {
                            error[0] = e.getMessage();
                        }
                    }
                });
        // A null path[0] means failure of any kind, and the exception reaches onError through
        // upload's catch.
        if (path[0] == null) {
            throw new Exception("upload of " + file.getName() + " failed: " + error[0]);
        }
        return path[0];
    }

    /**
     * One item of upload(): the progress, and on the last item the stored paths. city is filled in
     * by the caller.
     */
    public static class UploadParams {
        public int progress;
        public String city;
        public String coverUrl;
        public String videoUrl;
    }

    /**
     * The Qupai recorder's result: extras "path" (video file), "thumbnail" (String[] of thumbnail
     * files) and "duration" (long, nanoseconds).
     */
    public static class MediaResult {
        public static final String EXTRA_PATH = "path";
        public static final String EXTRA_THUMBNAIL = "thumbnail";
        public static final String EXTRA_DURATION = "duration";

        private final String videoFile;
        private final String[] thumbs;
        private final long duration;

        public MediaResult(Intent data) {
            // getStringExtra and getStringArrayExtra give null for an absent extra, so both
            // getters may return null.
            videoFile = data.getStringExtra(EXTRA_PATH);
            thumbs = data.getStringArrayExtra(EXTRA_THUMBNAIL);
            // A missing duration extra reads as 0.
            duration = data.getLongExtra(EXTRA_DURATION, 0);
        }

        public String getVideoFile() {
            return videoFile;
        }

        public String[] getThumbs() {
            return thumbs;
        }

        /** Nanoseconds. */
        public long getDuration() {
            return duration;
        }
    }

    /**
     * A picture of the activity's window as it is drawn now (the default share image).
     */
    public static Bitmap captureScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, which a window that is not yet laid
        // out has; such a window yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Draws on the calling thread, which has to be the thread that owns the views.
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void loadBlurredMyCover(ImageExecutor executor) {
        // Passes no view, so the blurred avatar is only saved to the cache under
        // my_blur_cover.png.
        loadBlurredAvatar(UserSession.getAvatar(), "my_blur_cover.png", null, executor);
    }

    public static void loadBlurredAvatar(final String avatar, final String coverName, final SimpleDraweeView imageView, ImageExecutor executor) {
        // Falls back to the default head image when there is no avatar
        ImageRequest request = !TextUtils.isEmpty(avatar) ?
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppContext.getImageUrl(avatar)))
                        .setPostprocessor(new BasePostprocessor() {
                        })
                        .build() :
                ImageRequestBuilder.newBuilderWithResourceId(R.drawable.default_circle_head)
                        .setPostprocessor(new BasePostprocessor() {
                        })
                        .build();

        // Fetches and decodes through Fresco's pipeline. The result arrives through the subscriber
        // below, whose callbacks run on the given executor.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The reference is closed in the finally below on every path. Its bitmap is not
                // touched after that, because the view is given the saved file rather than the
                // bitmap.
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    try {
                        CloseableImage result = imageReference.get();
                        // Only bitmap results are processed; any other image kind is closed
                        // without effect.
                        if (result != null && result instanceof CloseableBitmap) {
                            CloseableBitmap closeableBitmap = (CloseableBitmap) result;
                            final Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                            // The bitmap the pipeline returned goes straight to BlurUtils.blur,
                            // and that same object is what gets saved.
                            BlurUtils.blur(bitmap, 25, true);

                            // With an empty coverName nothing is saved.
                            if (!TextUtils.isEmpty(coverName))
                                try {
                                    BitmapFileUtils.saveBitmap(AppContext.getCacheDirPath(), coverName, bitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            // The view only changes when a file exists at this path; otherwise it
                            // keeps its current image.
                            final File coverFile = new File(AppContext.getCacheDirPath() + coverName);
                            // setImageURI has to run on the view's own thread, so it is posted
                            // from the executor thread.
                            if (imageView != null && coverFile.exists())
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageURI(Uri.fromFile(coverFile));
                                    }
                                });
                        }
                    } finally {
                        imageReference.close();
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, executor);
    }
}

// Stand-in for the Umeng social SDK class com.umeng.socialize.ShareAction. No share platform is
// reachable: share() records what would have been shared (getLastShare(), for tests) and answers
// the listener's onResult on the main thread (onError when no platform was set). A stand-in
// written from the app's callers, not the vendor's code.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;

public class ShareAction {

    /** What one share() sent. */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String text;
        public final String targetUrl;
        public final Object media;

        Share(SHARE_MEDIA platform, String title, String text, String targetUrl, Object media) {
            this.platform = platform;
            this.title = title;
            this.text = text;
            this.targetUrl = targetUrl;
            this.media = media;
        }

        @Override
        public String toString() {
            return "Share{" + platform + ", title=" + title + ", text=" + text + ", url=" + targetUrl
                    + ", media=" + media + "}";
        }
    }

    private static volatile Share lastShare;

    /** For tests: the last share made in this process, or null. */
    public static Share getLastShare() {
        return lastShare;
    }

    /** For tests: forgets the last share. */
    public static void clearLastShare() {
        lastShare = null;
    }

    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        media = video;
        return this;
    }

    public ShareAction withMedia(UMusic music) {
        media = music;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        final UMShareListener l = listener;
        if (p != null) {
            lastShare = new Share(p, title, text, targetUrl, media);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (l == null) return;
                if (p != null) l.onResult(p);
                else l.onError(null, new IllegalStateException("no platform set"));
            }
        });
    }
}

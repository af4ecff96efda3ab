// Stand-in for the Umeng social SDK class com.umeng.socialize.media.UMVideo (a video url to
// share). A stand-in written from the app's callers; it only holds the url.
package com.umeng.socialize.media;

public class UMVideo {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UMVideo{" + url + "}";
    }
}

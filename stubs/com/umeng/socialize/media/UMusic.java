// Stand-in for the Umeng social SDK class com.umeng.socialize.media.UMusic (a music url to share).
// A stand-in written from the app's callers; it only holds the url.
package com.umeng.socialize.media;

public class UMusic {
    private final String url;

    public UMusic(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UMusic{" + url + "}";
    }
}

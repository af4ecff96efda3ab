/*
 * Holds the share address read from the reply, next to the inherited code and message.
 */
package com.evdeto.data.model;

/**
 * Reply of video/Share.html: the address to share.
 */
public class ShareParser extends SuperParser {

    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

}

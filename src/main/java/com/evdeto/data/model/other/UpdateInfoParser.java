/*
 * Describes the newest build: its version code, the text for the update dialog, the app name and
 * version, the download address and a force flag.
 */
package com.evdeto.data.model.other;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of update/Check.html: the newest build and where to get it.
 */
public class UpdateInfoParser extends SuperParser {

    /**
     * An int version code, unlike appVersion, which is kept as text.
     */
    private int buildVersion;
    private String title;
    private String content;
    private String appName;
    private String appVersion;
    private String downloadUrl;
    /**
     * Kept as a string, not a boolean, so callers decide by its text; it is null when the reply
     * has none.
     */
    private String forceUpdate;

    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

}

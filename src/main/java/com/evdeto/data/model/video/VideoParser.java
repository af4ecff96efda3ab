/*
 * Holds the fields of one video entry as plain getters and setters: ids and counts are long
 * values, and creation time, tags and user details are Strings. Being Serializable, a whole item
 * can go through Java serialization, which leaves out the checked flag.
 */
package com.evdeto.data.model.video;

import java.io.Serializable;

/**
 * One video of a list.
 */
public class VideoParser implements Serializable {

    /**
     * Stored as long, while VideoPublishParser keeps the saved video's id as a String, so
     * comparing the two needs a conversion.
     */
    private long videoId;
    /**
     * The owner's user id, a separate number from videoId.
     */
    private long userId;
    private String url;
    private String picture;
    /**
     * duration and postDuration are both raw longs; nothing in this class converts units, so
     * callers apply whatever unit the reply uses.
     */
    private long duration;
    private long postDuration;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String gmtCreate;
    /**
     * A new instance holds 0 here, as in every long field, until a setter or a parser writes it.
     */
    private long viewerCnt;
    private String tags;
    private String avatar;
    private String username;
    private String city;
    /** The list's own flag: picked for deletion. Not sent by the server. */
    private transient boolean checked;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPostDuration() {
        return postDuration;
    }

    public void setPostDuration(long postDuration) {
        this.postDuration = postDuration;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getViewerCnt() {
        return viewerCnt;
    }

    public void setViewerCnt(long viewerCnt) {
        this.viewerCnt = viewerCnt;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

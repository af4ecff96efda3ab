/*
 * One item of the home list, for either a live room or a video, filled from the reply through its
 * setters. It is Serializable, so a whole item can be written to a Bundle or stream. The play
 * flag, being transient, is left out of that and reads back as false.
 */
package com.evdeto.data.model.live;

import java.io.Serializable;

/**
 * One home-list item: a live room (type 1) or a video (type 2).
 */
public class HomeParser implements Serializable {

    /**
     * The boxed ids are null when the reply omits them, and unboxing either one into a long then
     * throws.
     */
    private Long id;
    private Long userId;
    /**
     * A plain int, so a missing type reads as 0, which is neither a room nor a video.
     */
    private int type;
    private String avatar;
    private String picture;
    /**
     * Both durations and the viewer count are longs, and they read as 0 when absent.
     */
    private long duration;
    private long postDuration;
    private int sex;
    private String city;
    private String videoUrl;
    /**
     * tags is one string, not a list.
     */
    private String tags;
    private long viewerCnt;
    private String username;
    /** The list's own flag: this item's video is playing. Not sent by the server. */
    private transient boolean play;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getViewerCnt() {
        return viewerCnt;
    }

    public void setViewerCnt(long viewerCnt) {
        this.viewerCnt = viewerCnt;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}

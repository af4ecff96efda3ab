/*
 * Holds a user's profile page data: name, avatar and sex, the follower, following and video
 * counts, and a relation value.
 */
package com.evdeto.data.model.person;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of user/HomeInfo.html: a user's profile and counts; relation 0 = not followed.
 */
public class HomeInfoParser extends SuperParser {

    private long userId;
    private String username;
    private String avatar;
    private int sex;
    /**
     * The follower and following counts are longs and the video count an int; all read as 0 when
     * absent.
     */
    private long fansCnt;
    private long followCnt;
    private int videoCnt;
    /**
     * relation is an int where 0 means not followed. A reply without it also reads as 0, so a
     * missing value looks the same as not followed.
     */
    private int relation;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(long fansCnt) {
        this.fansCnt = fansCnt;
    }

    public long getFollowCnt() {
        return followCnt;
    }

    public void setFollowCnt(long followCnt) {
        this.followCnt = followCnt;
    }

    public int getVideoCnt() {
        return videoCnt;
    }

    public void setVideoCnt(int videoCnt) {
        this.videoCnt = videoCnt;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

}

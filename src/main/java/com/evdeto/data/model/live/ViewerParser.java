/*
 * Holds a viewer's avatar and numeric id; userId is a long and reads as 0 when absent.
 */
package com.evdeto.data.model.live;

/**
 * One viewer of a room.
 */
public class ViewerParser {

    private String avatar;
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}

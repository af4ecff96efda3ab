/*
 * Holds what a login returns: the session id, the user's profile and an IM token.
 */
package com.evdeto.data.model.person;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of user/Login.html: the session and the user's profile.
 */
public class LoginParser extends SuperParser {

    private String sid;
    /**
     * userId is a long and reads as 0 if the reply omits it.
     */
    private long userId;
    private String username;
    private String avatar;
    private int sex;
    private int unionType;
    /**
     * imToken is a string of the kind ImManager.login connects with.
     */
    private String imToken;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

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

    public int getUnionType() {
        return unionType;
    }

    public void setUnionType(int unionType) {
        this.unionType = unionType;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

}

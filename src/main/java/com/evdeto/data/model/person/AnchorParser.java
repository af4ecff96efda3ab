/*
 * One recommended anchor, with a pick flag the list keeps for itself.
 */
package com.evdeto.data.model.person;

/**
 * One recommended anchor. ischoose is the list's own flag (picked for following), not sent by the
 * server.
 */
public class AnchorParser {

    /**
     * userId is a string here, while the other user models keep it as a long.
     */
    private String userId;
    private String avatar;
    private String username;
    private int sex;
    private transient boolean ischoose;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The getter is named ischoose rather than isIschoose. The flag is transient and starts false.
     */
    public boolean ischoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }
}

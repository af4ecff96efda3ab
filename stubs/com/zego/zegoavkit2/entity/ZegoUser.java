// Stand-in for the ZEGO live-video SDK user entity (id and name used to log into a channel).
// A stand-in written for the app's live screens.
package com.zego.zegoavkit2.entity;

public class ZegoUser {
    public final String userID;
    public final String userName;

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}

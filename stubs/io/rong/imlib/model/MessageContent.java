// Stand-in for the RongCloud IM SDK class io.rong.imlib.model.MessageContent: the base of all
// message bodies, carrying the optional sender info. Written from the app's callers; a stand-in.
package io.rong.imlib.model;

/**
 * Lacks the SDK class's abstract encode() and Parcelable support.
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

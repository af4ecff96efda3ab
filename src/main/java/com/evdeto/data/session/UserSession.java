/*
 * Holds the logged-in user's data in public static fields shared by the whole process, filled from
 * a login reply by saveLogin or one field at a time through the setters. The fields are public
 * too, so code can read or write them directly without the accessors, and they keep their values
 * until something overwrites them.
 */
package com.evdeto.data.session;

import com.evdeto.data.model.person.LoginParser;

/**
 * User global session. Holds on to basic User information.
 * After login, the information saving into the public static variables below.
 */
public class UserSession {

    public static String sid;
    /**
     * Boxed Long, so it stays null until a login sets it; unboxing it before then throws
     * NullPointerException.
     */
    public static Long userId;
    /**
     * Primitive ints such as this and sex default to 0 before any login, so 0 cannot be told apart
     * from an unset value.
     */
    public static int unionType;
    public static String mobile;
    public static String username;
    public static String avatar;
    public static int sex;
    public static String imToken;
    public static boolean quietHours;


    public static String getSid() {
        return sid;
    }

    public static void setSid(String sid) {
        UserSession.sid = sid;
    }

    public static Long getUserId() {
        return userId;
    }

    public static void setUserId(Long userId) {
        UserSession.userId = userId;
    }

    public static void setUnionType(int unionType) {
        UserSession.unionType = unionType;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        UserSession.username = username;
    }

    public static String getAvatar() {
        return avatar;
    }

    public static void setAvatar(String avatar) {
        UserSession.avatar = avatar;
    }

    public static int getSex() {
        return sex;
    }

    public static void setSex(int sex) {
        UserSession.sex = sex;
    }

    public static String getImToken() {
        return imToken;
    }

    public static void setImToken(String imToken) {
        UserSession.imToken = imToken;
    }

    public static void setMobile(String mobile) {
        UserSession.mobile = mobile;
    }

    public static void setQuietHours(boolean quietHours) {
        UserSession.quietHours = quietHours;
    }

    /**
     * Copies the login reply into the statics. mobile and quietHours are not touched here, so they
     * keep their earlier values.
     */
    public static void saveLogin(LoginParser loginParser) {
        setSid(loginParser.getSid());
        setAvatar(loginParser.getAvatar());
        setImToken(loginParser.getImToken());
        setSex(loginParser.getSex());
        setUnionType(loginParser.getUnionType());
        // Runs after sid, avatar, imToken, sex and unionType are set, so if converting the id with
        // Long.valueOf throws, those earlier fields already hold the new login while userId and
        // username keep their old values.
        setUserId(Long.valueOf(loginParser.getUserId()));
        setUsername(loginParser.getUsername());
    }
}

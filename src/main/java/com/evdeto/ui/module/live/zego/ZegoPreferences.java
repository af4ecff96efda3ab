/*
 * Wraps one private SharedPreferences file as a lazily created singleton with typed get and put
 * helpers. Each put commits synchronously, so the value is on disk by the time the call returns.
 * The user id, user name and channel accessors are fixed-key shortcuts over the string helpers.
 */
package com.evdeto.ui.module.live.zego;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeto.AndroidApplication;

public class ZegoPreferences {

    private SharedPreferences prefs;
    public static ZegoPreferences instance;

    private ZegoPreferences() {
        // Reads the application's static instance, so that instance must already be set when
        // getInstance is first called.
        prefs = AndroidApplication.instance.getSharedPreferences("Zego_live_demo2", Context.MODE_PRIVATE);
    }

    public static ZegoPreferences getInstance() {
        if (instance == null) {
            synchronized (ZegoPreferences.class) {
                if (instance == null) {
                    instance = new ZegoPreferences();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setUserId(String userId) {
        putString("user_id", userId);
    }

    public String getUserId() {
        // A null default marks an id that was never stored; ZegoAvKitManager treats null or empty
        // as unset and generates a new one.
        return getString("user_id", null);
    }

    public void setUserName(String userName) {
        putString("user_name", userName);
    }

    public String getUserName() {
        return getString("user_name", null);
    }

    public void setChannel(String channel) {
        putString("channel", channel);
    }
}

/*
 * Holds one process-wide ZegoAVKit engine and the identity it runs under. The first getInstance
 * call creates the engine and makes sure a user id and name are stored in ZegoPreferences. init
 * must then be called with a context before the engine is used; it sets logging, registers the app
 * credentials and applies the high-quality AV config.
 */
package com.evdeto.ui.module.live.zego;

import android.content.Context;
import android.text.TextUtils;

import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAvConfig;

public class ZegoAvKitManager {
    // Set to the app ID issued by ZEGO
    private static final int APP_ID = 0;
    // Set to the sign key issued by ZEGO
    private static final byte[] SIGN_KEY = new byte[32];

    private ZegoAVKit zegoAVKit = null;

    static private ZegoAvKitManager instance = null;

    private ZegoAvKitManager() {
        zegoAVKit = new ZegoAVKit();

        String userId = ZegoPreferences.getInstance().getUserId();
        String userName = ZegoPreferences.getInstance().getUserName();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            // Both values come from the same millisecond time t, giving id "t" and name
            // "Android-t". They are saved so later launches reuse the same identity.
            long curTime = System.currentTimeMillis();
            userId = curTime + "";
            userName = "Android-" + curTime;
            ZegoPreferences.getInstance().setUserId(userId);
            ZegoPreferences.getInstance().setUserName(userName);
        }
    }

    static public ZegoAvKitManager getInstance() {
        if (instance == null) {
            synchronized (ZegoAvKitManager.class) {
                if (instance == null) {
                    instance = new ZegoAvKitManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        zegoAVKit.setLogLevel(context, 4, null);
        zegoAVKit.init(APP_ID, SIGN_KEY, context);

        zegoAVKit.setAVConfig(new ZegoAvConfig(ZegoAvConfig.Level.High));
    }

    public ZegoAVKit getZegoAVKit() {
        return zegoAVKit;
    }
}

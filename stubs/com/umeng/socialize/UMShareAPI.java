// Stand-in for the Umeng social SDK class com.umeng.socialize.UMShareAPI (third-party sign-in).
// No WeChat account can be reached: the account comes from the run's settings, the Java system
// properties stub.wechat.openid, stub.wechat.name, stub.wechat.gender and stub.wechat.iconurl.
// With no stub.wechat.openid (or for a platform other than WEIXIN) sign-in answers onError.
// Answers are posted on the main thread. A stand-in written from the app's callers.
//
// doOauthVerify map: openid, unionid, uid, access_token.
// getPlatformInfo map: openid, unionid, uid, name, screen_name, nickname, gender, sex, iconurl,
// profile_image_url, headimgurl (name keys all carry stub.wechat.name, gender keys stub.wechat.gender,
// icon keys stub.wechat.iconurl; unset values are left out).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String openid = System.getProperty("stub.wechat.openid");
        final Map<String, String> data = new HashMap<>();
        if (openid != null && openid.length() > 0) {
            data.put("openid", openid);
            data.put("unionid", openid);
            data.put("uid", openid);
            if (action == UMAuthListener.ACTION_AUTHORIZE) {
                data.put("access_token", "stub-access-" + openid);
            } else {
                putAll(data, System.getProperty("stub.wechat.name"), "name", "screen_name", "nickname");
                putAll(data, System.getProperty("stub.wechat.gender"), "gender", "sex");
                putAll(data, System.getProperty("stub.wechat.iconurl"), "iconurl", "profile_image_url", "headimgurl");
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (listener == null) return;
                if (platform != SHARE_MEDIA.WEIXIN) {
                    listener.onError(platform, action, new IllegalStateException("no account for " + platform));
                } else if (openid == null || openid.length() == 0) {
                    listener.onError(platform, action, new IllegalStateException("no WeChat account set (stub.wechat.openid)"));
                } else {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }

    private static void putAll(Map<String, String> data, String value, String... keys) {
        if (value == null) return;
        for (String key : keys) data.put(key, value);
    }
}

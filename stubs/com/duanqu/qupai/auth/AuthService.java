// Stand-in for the Qupai recorder SDK's authorisation service. No Qupai account can be reached:
// startAuth answers onAuthComplte(200, "stub-qupai-token") on the main thread, or onAuthError(401,
// ...) for an empty app key or secret. A stand-in written for the app's QupaiHelper, not the
// vendor's code.
package com.duanqu.qupai.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    private QupaiAuthListener listener;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void setQupaiAuthListener(QupaiAuthListener listener) {
        this.listener = listener;
    }

    public void startAuth(Context context, final String appKey, final String appSecret, String space) {
        final QupaiAuthListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (l == null) return;
                if (appKey == null || appKey.length() == 0 || appSecret == null || appSecret.length() == 0) {
                    l.onAuthError(401, "empty app key or secret");
                } else {
                    l.onAuthComplte(200, "stub-qupai-token");
                }
            }
        });
    }
}

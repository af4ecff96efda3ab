/*
 * Runs the Qupai AuthService authorisation and keeps its result in the static token field.
 * getInstance lazily creates one shared helper. authorize installs a wrapping listener that
 * records the response message as token on success and then passes either outcome on to the
 * caller's optional listener.
 */
package com.evdeto.utils;

import android.content.Context;

import com.duanqu.qupai.auth.AuthService;
import com.duanqu.qupai.auth.QupaiAuthListener;

/**
 * Authorises the Qupai recorder. The token of a successful authorisation is kept in token.
 */
public class QupaiHelper {
    /** Token of the last successful authorisation; null until then. */
    public static String token;

    private static QupaiHelper instance;

    private QupaiHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * is not used.
     */
    public static synchronized QupaiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QupaiHelper();
        }
        return instance;
    }

    public void authorize(Context context, String appKey, String appSecret) {
        authorize(context, appKey, appSecret, null);
    }

    /**
     * Starts the authorisation; the listener, if any, is told after token has been updated.
     */
    public void authorize(Context context, String appKey, String appSecret, final QupaiAuthListener listener) {
        AuthService service = AuthService.getInstance();
        service.setQupaiAuthListener(new QupaiAuthListener() {
            @Override
            public void onAuthError(int responseCode, String responseMessage) {
                if (listener != null) {
                    listener.onAuthError(responseCode, responseMessage);
                }
            }

            @Override
            public void onAuthComplte(int responseCode, String responseMessage) {
                // Only success writes token; an error leaves the earlier value, which may still be
                // null.
                token = responseMessage;
                if (listener != null) {
                    listener.onAuthComplte(responseCode, responseMessage);
                }
            }
        });
        service.startAuth(context, appKey, appSecret, "");
    }
}

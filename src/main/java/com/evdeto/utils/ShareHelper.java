/*
 * Wraps Umeng's UMShareAPI so an Activity can share one piece of media and run a third-party login
 * that chains into a profile fetch, reporting outcomes through optional callback interfaces.
 * Sharing builds a ShareAction whose default listener forwards success, error 11 or cancel 7 and
 * dismisses the loading dialog that building showed. Login is a two-step sequence held in the
 * authorizing and awaitingUserInfo flags. authorize() sets the first flag. A completed OAuth swaps
 * it for the second and calls fetchUserInfo(), and the next completion goes to the profile
 * callback. Error and cancel codes tell which step failed.
 */
package com.evdeto.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evdeto.ui.widget.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.Map;

public class ShareHelper {
    private ShareCallback shareCallback;
    private AuthCallback authCallback;
    private ProfileCallback profileCallback;
    private ErrorCallback errorCallback;
    private CancelCallback cancelCallback;
    private Activity activity;
    private UMShareAPI shareApi;
    private LoadingDialog loadingDialog;
    /**
     * Set only by authorize() and cleared by the first successful completion; while true,
     * authListener treats results as the OAuth step.
     */
    private boolean authorizing = false;
    /**
     * True between OAuth success and the profile result; while set, the next completion goes to
     * profileCallback instead.
     */
    private boolean awaitingUserInfo = false;

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareCallback != null)
                shareCallback.onShareSuccess(platform);
            // Only this default listener dismisses the dialog; a listener passed to
            // buildShareAction leaves it showing, reachable through getLoadingDialog().
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (errorCallback != null)
                errorCallback.onShareError(11);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (cancelCallback != null)
                cancelCallback.onShareCancel(7);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // One listener serves both calls, so the flags decide which step just finished; a
            // completion with neither flag set, such as one from fetchUserInfo() called directly,
            // is dropped.
            if (authorizing) {
                authorizing = false;
                awaitingUserInfo = true;
                if (authCallback != null)
                    authCallback.onAuthSuccess(platform, data);
                fetchUserInfo(platform);
            } else if (awaitingUserInfo) {
                awaitingUserInfo = false;
                if (profileCallback != null)
                    profileCallback.onProfileSuccess(platform, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Codes are 12 for OAuth, 13 for the profile fetch and 14 when neither step was
            // flagged; the flags are not changed here.
            if (errorCallback == null)
                return;
            if (authorizing) {
                errorCallback.onShareError(12);
            } else if (awaitingUserInfo) {
                errorCallback.onShareError(13);
            } else {
                errorCallback.onShareError(14);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (cancelCallback == null)
                return;
            // Cancel codes mirror the error ones: 8 for OAuth, 9 for the profile fetch and 10
            // otherwise, with 7 used by the share listener.
            if (authorizing) {
                cancelCallback.onShareCancel(8);
            } else if (awaitingUserInfo) {
                cancelCallback.onShareCancel(9);
            } else {
                cancelCallback.onShareCancel(10);
            }
        }
    };

    public ShareHelper(Activity activity) {
        this.activity = activity;
        // Takes the UMShareAPI that Umeng returns for this activity; the other constructor accepts
        // one supplied by the caller.
        this.shareApi = UMShareAPI.get(activity);
        initLoadingDialog();
    }

    public ShareHelper(Activity activity, UMShareAPI api) {
        this.activity = activity;
        this.shareApi = api;
        initLoadingDialog();
    }

    public static ShareHelper newInstance(Activity activity) {
        return new ShareHelper(activity);
    }

    public static ShareHelper newInstance(Activity activity, UMShareAPI api) {
        return new ShareHelper(activity, api);
    }

    private void initLoadingDialog() {
        loadingDialog = LoadingDialog.create(activity);
        loadingDialog.setMessage("正在分享中>>>");
    }

    /**
     * Builds but does not start the share. param must be the type the flag expects (String for 1,
     * 2, 3 and 5, File for 4, Bitmap for 6), or the cast throws ClassCastException. An unknown
     * flag sets neither media nor listener, yet the dialog is still shown. The passed activity,
     * not the field, owns the action and images.
     */
    public ShareAction buildShareAction(Activity activity, int flag, SHARE_MEDIA shareMedia, UMShareListener shareListener, Object param) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(shareMedia);

        switch (flag) {
            case 1://视频地址
                shareAction.withMedia(new UMVideo((String) param)).setCallback(shareListener);
                break;
            case 2://音乐地址
                shareAction.withMedia(new UMusic((String) param)).setCallback(shareListener);
                break;
            case 3://图片地址
                shareAction.withMedia(new UMImage(activity, (String) param)).setCallback(shareListener);
                break;
            case 4://本地图片File
                shareAction.withMedia(new UMImage(activity, (File) param)).setCallback(shareListener);
                break;
            case 5://网络分享链接
                shareAction.withTargetUrl((String) param).setCallback(shareListener);
                break;
            case 6://Bitmap
                shareAction.withMedia(new UMImage(activity, (Bitmap) param)).setCallback(shareListener);
                break;
            default:
        }

        // Shown once per build even if the share is never started; only the default listener's
        // callbacks hide it.
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        return shareAction;
    }

    public ShareAction buildShareActionDefault(Activity activity, int flag, SHARE_MEDIA shareMedia, Object param) {
        return buildShareAction(activity, flag, shareMedia, shareListener, param);
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * 授权第三方
     */
    public ShareHelper authorize(SHARE_MEDIA platform) {
        // Must be set before the call so the OAuth result takes the first branch of authListener.
        authorizing = true;
        shareApi.doOauthVerify(activity, platform, authListener);
        return this;
    }

    /**
     * 获取第三方信息
     */
    public ShareHelper fetchUserInfo(SHARE_MEDIA platform) {
        // Shares authListener with authorize(); its result reaches profileCallback only when
        // awaitingUserInfo was set by a completed OAuth.
        shareApi.getPlatformInfo(activity, platform, authListener);
        return this;
    }

    public ShareHelper setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    public ShareHelper setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
        return this;
    }

    public ShareHelper setProfileCallback(ProfileCallback profileCallback) {
        this.profileCallback = profileCallback;
        return this;
    }

    public ShareHelper setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public ShareHelper setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public interface ShareCallback {
        void onShareSuccess(SHARE_MEDIA share_media);
    }

    public interface AuthCallback {
        void onAuthSuccess(SHARE_MEDIA share_media, Map<String, String> data);
    }

    public interface ProfileCallback {
        void onProfileSuccess(SHARE_MEDIA share_media, Map<String, String> data);
    }

    public interface ErrorCallback {
        void onShareError(int type);
    }

    public interface CancelCallback {
        void onShareCancel(int type);
    }
}

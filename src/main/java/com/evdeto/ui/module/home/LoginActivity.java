/*
 * Runs the login screen: a looping video from the app's assets plays behind a WeChat login button,
 * which works only while the agreement checkbox is ticked. Login authorizes through ShareHelper,
 * and a WeChat profile feeds register with the openid and device id. A successful register stores
 * the sid, downloads the WeChat head image, uploads it, and sends name, sex and the new avatar URL
 * to updateUserInfo, which then calls login. Login saves the session to UserSession and
 * SharedPreferences, picks the next screen from goToHome and closes this one. The fields openid,
 * weixinParser, goToHome and authorized carry state between these asynchronous callbacks.
 */
package com.evdeto.ui.module.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.AppContext;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.other.WeixinParser;
import com.evdeto.data.model.person.LoginParser;
import com.evdeto.data.model.person.RegisterParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.widget.LoadingDialog;
import com.evdeto.utils.DeviceInfo;
import com.evdeto.utils.FileDownloader;
import com.evdeto.utils.ShareHelper;
import com.evdeto.utils.UpYunUploader;
import com.buluolive.live.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Serves as the click listener for the login and agreement views and as the checkbox's change
 * listener.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Inject
    UserApi userService;
    @Inject
    Navigator navigator;
    @Inject
    SharedPreferences preferences;


    @Bind(R.id.videoView)
    SurfaceView videoView;
    @Bind(R.id.imgV_logo)
    ImageView imgVLogo;
    @Bind(R.id.iv_micro_chat)
    ImageView ivMicroChat;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.login_container)
    RelativeLayout loginContainer;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tv_procotol)
    TextView tvProcotol;
    @Bind(R.id.procotol_container)
    LinearLayout procotolContainer;
    @Bind(R.id.content_container)
    RelativeLayout contentContainer;

    /**
     * Set by either ShareHelper success callback; onResume dismisses a showing loading dialog only
     * while this is still false.
     */
    private boolean authorized = false;
    /**
     * The WeChat openid taken from the profile; it is the union id for register and for the login
     * that follows updateUserInfo.
     */
    private String openid = "";
    private LoadingDialog loadingDialog;
    private UMShareAPI shareApi;
    private ShareHelper shareHelper;
    /**
     * Filled from the WeChat profile map; register's success path reads its head URL, name and
     * sex.
     */
    private WeixinParser weixinParser;
    private MediaPlayer mediaPlayer = null;
    /**
     * surfaceCreated prepares the video only while this is 0.
     */
    private int videoState = 0;
    /**
     * The once-per-second position check that loops the video; it is kept so that prepareVideo and
     * onDestroy can cancel it.
     */
    private Subscription progressSubscription = null;
    // indicate if the user agreed or accepted the user's service
    private boolean agreed = true;
    /**
     * Keeps the loop check from seeking while the player is paused or not yet started; it becomes
     * false only once playback starts.
     */
    private boolean videoPaused = true;
    // true unless the account already existed; chooses the screen shown after login
    private boolean goToHome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and view binding must come before initVariables, which reads videoView and the
        // injected services.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initVariables();
        initData();
        initListeners();
    }

    /**
     * Initializes all needed variables.
     */
    private void initVariables() {
        loadingDialog = LoadingDialog.create(this);
        shareApi = UMShareAPI.get(this);
        shareHelper = ShareHelper.newInstance(this, shareApi);
        weixinParser = new WeixinParser();
        // The player is only created here; its data source and display are set in prepareVideo
        // once the surface exists, because setDisplay needs a live surface holder.
        mediaPlayer = new MediaPlayer();
        videoView.getHolder().setKeepScreenOn(true);
        videoView.getHolder().addCallback(new VideoSurfaceCallback());
    }

    private void initData() {
    }

    private void initListeners() {
        loginContainer.setOnClickListener(this);
        tvProcotol.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(this);
    }

    /**
     * Sends the request on the io scheduler and handles it on the main thread; cache() makes later
     * subscribers reuse the one response instead of sending the request again. The result callback
     * given to errorTransformer is where code 1001 turns into a direct login.
     */
    private void register(final String unionId, final String deviceId, String nickname, String avatar) {
        userService.register(unionId, deviceId, nickname, avatar)
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<RegisterParser>>errorTransformer(new ResultCallback<RegisterParser>() {
                    @Override
                    public void onResult(SuperParser t) {
                        // on code 1001 skip the profile update and log in directly
                        if (t.getCode() == 1001) {
                            goToHome = false;
                            login(unionId, "");
                        }
                    }
                }))
                .compose(ApiTransformers.<RegisterParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<RegisterParser>() {
                    @Override
                    public void onNext(RegisterParser parser) {
                        super.onNext(parser);
                        // The sid goes to the session and to preferences, written with apply. The
                        // avatar chain then starts and ends in updateUserInfo.
                        UserSession.setSid(parser.getSid());
                        preferences.edit().putString("sid", parser.getSid()).apply();
                        // The file is named by the current time in milliseconds plus .png in the
                        // cache directory. If the download gives a null file, nothing is uploaded
                        // and this path never reaches login.
                        FileDownloader.download(weixinParser.getHeadUrl(), AppContext.getCacheDir(), System.currentTimeMillis() + ".png")
                                .setDownloadCallback(new FileDownloader.DownloadCallback() {
                                    @Override
                                    public void onDownloaded(File file) {
                                        if (file != null) {
                                            String filePath = file.getAbsolutePath();
                                            UpYunUploader.newInstance(getBaseContext())
                                                    .upload(filePath)
                                                    .setSuccessCallback(new UpYunUploader.SuccessCallback() {
                                                        @Override
                                                        public void onSuccess(String url) {
                                                            updateUserInfo(weixinParser.getName(),weixinParser.getSex(),url);
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * Both callers in this file pass an empty unionType.
     */
    private void login(final String unionId, final String unionType) {
        userService.login(unionId, unionType).subscribeOn(Schedulers.io()).cache().observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<LoginParser>>errorTransformer(new ResultCallback<LoginParser>() {
                    @Override
                    public void onResult(SuperParser result) {
                        loadingDialog.dismiss();
                    }
                }))
                .compose(ApiTransformers.<LoginParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<LoginParser>() {

                    @Override
                    public void onNext(LoginParser parser) {
                        super.onNext(parser);
                        // commit writes the preferences synchronously, so every value is stored
                        // before navigation and finish.
                        UserSession.saveLogin(parser);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("sid", parser.getSid())
                                .putString("unionId", unionId)
                                .putInt("sex",parser.getSex())
                                .putInt("unionType", parser.getUnionType())
                                .putString("avatar", parser.getAvatar())
                                .putLong("userId", parser.getUserId())
                                .putString("imToken", parser.getImToken())
                                .putString("username", parser.getUsername());
                        editor.commit();
                        loadingDialog.dismiss();
                        // goToHome is set to false only in register's 1001 callback. There it
                        // leads to goToHome(); on every other path it leads to
                        // goToAnchorRecommend().
                        if (goToHome) {
                            navigator.goToAnchorRecommend();
                        } else {
                            navigator.goToHome();
                        }
                        // Closes the login screen after navigating, so going back does not return
                        // to it.
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * Sends name, sex and the uploaded avatar URL. On success it logs in with the stored openid,
     * which finishes the register path. Unlike register and login, its subscription is added to
     * getSubscriptions().
     */
    private void updateUserInfo(String username,String sex,String avatar){
        Subscription subscription = userService.modifyInfo(username,sex,avatar)
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer())
                .compose(ApiTransformers.<SuperParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<SuperParser>() {
                    @Override
                    public void onNext(SuperParser parser) {
                        super.onNext(parser);
                        login(openid, "");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        getSubscriptions().add(subscription);
    }

    /**
     * Shows a cancelable loading dialog, then starts ShareHelper authorization. Cancel and error
     * callbacks only dismiss the dialog. A profile from the WEIXIN platform fills weixinParser and
     * openid and calls register with empty nickname and avatar.
     */
    public void loginWithWeixin(SHARE_MEDIA platform) {
        loadingDialog.setMessage("正在登陆>>>").setCancelable(true);
        loadingDialog.show();
        shareHelper.authorize(platform)
                .setAuthCallback(new ShareHelper.AuthCallback() {
                    @Override
                    public void onAuthSuccess(SHARE_MEDIA platform, Map<String, String> data) {
                        Timber.i("授权成功");
                        authorized = true;
                    }
                }).setProfileCallback(new ShareHelper.ProfileCallback() {
            @Override
            public void onProfileSuccess(SHARE_MEDIA platform, Map<String, String> data) {
                Timber.i("获取信息成功");
                authorized = true;
                if (SHARE_MEDIA.WEIXIN == platform) {
                    weixinParser.setWeiXinParser(data);
                    openid = weixinParser.getOpenid();
                    String deviceId = DeviceInfo.deviceId.toString();
                    register(openid, deviceId, "", "");
                }
            }
        }).setCancelCallback(new ShareHelper.CancelCallback() {
            @Override
            public void onShareCancel(int source) {
                Timber.i("取消成功");
                loadingDialog.dismiss();
            }
        }).setErrorCallback(new ShareHelper.ErrorCallback() {
            @Override
            public void onShareError(int source) {
                Timber.i("存在错误");
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Opens loginvideo.mp4 from the assets, attaches the player to the surface holder and prepares
     * it asynchronously. Playback begins in the prepared listener, not here.
     */
    private void prepareVideo() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor afd = getAssets().openFd("loginvideo.mp4");
            // Failures while setting the data source are only printed; closing the descriptor,
            // setDisplay and prepareAsync still run.
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // MediaPlayer allows the caller to close the descriptor once setDataSource has
            // returned.
            afd.close();
            mediaPlayer.setDisplay(videoView.getHolder());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This listener is set after prepareAsync, but this method runs on the main thread, so it
        // is in place before the player delivers onPrepared there.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                videoPaused = false;
            }
        });

        // loop the video back to the start once it passes 17 seconds; a recreated surface replaces
        // the check of the one before
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        // interval fires at once and then every second on the computation scheduler, and observeOn
        // moves each tick to the main thread where the player is used. Example: a tick that reads
        // 17400 ms seeks to 10 ms and restarts, so the jump can come up to about a second after 17
        // s.
        progressSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!videoPaused && mediaPlayer.getCurrentPosition() >= 17000) {
                            mediaPlayer.seekTo(10);
                            mediaPlayer.start();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Login goes ahead only while agreed is true; agreed starts true and then follows the
        // checkbox.
        switch (v.getId()) {
            case R.id.login_container:
                if (agreed) {
                    loginWithWeixin(SHARE_MEDIA.WEIXIN);
                } else {
                    Toast.makeText(this, "请选择用户使用协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_procotol:
                navigator.goToProtocol();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreed = isChecked;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a loading dialog still showing when the screen returns before either auth
        // success callback has set authorized.
        if (loadingDialog != null && loadingDialog.isShowing() && !authorized) {
            loadingDialog.dismiss();
        }
        // Resumes playback and lets the loop check run again.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            videoPaused = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also sets videoPaused, so the loop check stops seeking while the screen is in
        // the background.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoPaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop check is stopped before the player is released, so no later tick reads the
        // position of a released player.
        videoPaused = true;
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        // stop video and release the resource
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the UMShare API so that the authorization started in
        // loginWithWeixin can deliver its callbacks.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Calls prepareVideo on each surface creation while videoState is 0; prepareVideo cancels any
     * earlier loop check before starting a new one.
     */
    public class VideoSurfaceCallback implements SurfaceHolder.Callback {


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (videoState == 0) {
                prepareVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    }

}

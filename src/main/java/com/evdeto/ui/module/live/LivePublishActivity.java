/*
 * Runs the anchor's side of a live broadcast on top of BaseShowActivity and receives the streaming
 * SDK's callbacks. After onCreate injects liveService and navigator and shows the cover under a
 * progress dialog, a successful channel login calls startPublish. onPublishSucc sets isPublishing
 * and reports the stream's first HLS, RTMP and FLV addresses to the server. While isPublishing is
 * true, onPause stops the stream, sends pauseResume "1" and starts a 15-second chat heartbeat, and
 * onResume reverses both with "0". endLive clears the flag, stops the heartbeat, calls the
 * end-live API and opens the end screen.
 */
package com.evdeto.ui.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.evdeto.AppContext;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.im.ImManager;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.EndLiveParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.live.zego.BaseShowActivity;
import com.evdeto.ui.widget.LiveProgressDialog;
import com.evdeto.ui.widget.ShareDialog;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;

import rx.Subscription;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;

public class LivePublishActivity extends BaseShowActivity implements ZegoLiveCallback {
    @Bind(R.id.live_share)
    ImageButton liveShareBtn;
    @Bind(R.id.live_sign_out)
    ImageButton liveSignOutBtn;
    @Bind(R.id.live_camera)
    ImageButton liveCamera;

    @Bind(R.id.live_loading_view)
    SimpleDraweeView liveLoadingView;
    private LiveProgressDialog progressDialog;

    RoomApi liveService;

    Navigator navigator;

    /**
     * Set true only in onPublishSucc and false only in endLive. onPause and onResume read it to
     * decide whether the server and heartbeat need pause or resume handling.
     */
    private Boolean isPublishing = false;

    /**
     * Holds the 15-second waiting-message timer while the broadcast is paused. toggleWaitingTip
     * replaces it.
     */
    private Subscription heartbeatSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_publish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registers this activity as the ZegoLiveCallback, so onLoginChannel, onPublishSucc and
        // the other overrides below receive the SDK's events.
        zegoAVKit.setZegoLiveCallback(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // liveService and navigator stay null until this injection, so nothing that runs during
        // super.onCreate can rely on them.
        getActivityComponent().inject(this);

        loadCoverImage();

        progressDialog = new LiveProgressDialog(this, R.style.dialog_no_effects);
        // Dismissing the dialog by any path also hides the cover image, so the cover shows only
        // while the dialog is up.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                liveLoadingView.setVisibility(View.GONE);
            }
        });
        progressDialog.show();
    }

    private void loadCoverImage() {
        liveLoadingView.setImageURI(Uri.fromFile(new File(AppContext.getCoverImagePath())));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 隐藏开播按钮
        btnPublish.setVisibility(View.INVISIBLE);
        // The publish button is hidden before the base initViews runs, because publishing here
        // starts from the login callback instead of a button press.
        super.initViews(savedInstanceState);
    }


    //登录回调
    @Override
    public void onLoginChannel(String roomId, int errorCode) {
        // An errorCode of 0 means the channel login worked. Any other value is only logged, and
        // publishing does not start.
        if (errorCode == 0) {
            recordLog(liveChannel, "Login success:" + roomId);
            // 开始推流
            startPublish();
        } else {
            recordLog(liveChannel, "Login fail:" + roomId + " -errCode:" + errorCode);
        }
    }

    //开播
    @Override
    protected void startPublish() {
        // An empty publishStreams list means nothing has been published yet. The front camera is
        // chosen, the camera button is marked selected to match, and the stream goes to the first
        // video view. Otherwise restorePublish runs and the server is sent pauseResume "0".
        if (publishStreams.size() == 0) {
            liveCamera.setSelected(true);
            useFrontCam = true;
            publishStream(videoViews.get(0));
        } else {
            restorePublish();
            // cache() replays the single response to later subscribers instead of repeating the
            // request. The subscriber unsubscribes itself after its first result or error.
            liveService.pauseResume(liveChannel, "0")
                    .cache()
                    .compose(ApiTransformers.<Result<SuperParser>>errorTransformer(true))
                    .compose(ApiTransformers.<SuperParser>loadingTransformer(true))
                    .subscribe(new CallbackSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            handleResult((SuperParser) t);
                        }

                        public void handleResult(SuperParser responseMessage) {
                            super.onNext(responseMessage);
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            unsubscribe();
                        }
                    });
        }
    }

    //开播回调
    @Override
    public void onPublishSucc(String streamID, String streamInfo, HashMap<String, Object> mapExt) {
        recordLog(publishStreamID, "Publish success:" + publishStreamID);
        Log.i("TestInfo", mapExt.toString());
        synchronized (isPublishing) {
            isPublishing = true;
        }

        // Each address list comes from mapExt as a String[], and a missing or empty list becomes
        // {""}. Index 0 below therefore exists in every case, and an absent address is sent as an
        // empty string. For example, with no "flvList" key the server gets "" for the FLV address.
        String[] hlsList = mapExt.get("hlsList") != null && ((String[]) mapExt.get("hlsList")).length > 0 ? (String[]) mapExt.get("hlsList") : new String[]{""};
        String[] rtmpList = mapExt.get("rtmpList") != null && ((String[]) mapExt.get("rtmpList")).length > 0 ? (String[]) mapExt.get("rtmpList") : new String[]{""};
        String[] flvList = mapExt.get("flvList") != null && ((String[]) mapExt.get("flvList")).length > 0 ? (String[]) mapExt.get("flvList") : new String[]{""};
        // Reports the stream info, the first address of each kind and the stream id to the server.
        // If that report fails, onError finishes the activity.
        liveService.returnInfo(streamInfo, hlsList[0], rtmpList[0], flvList[0], streamID)
                .cache()
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer(true))
                .compose(ApiTransformers.<SuperParser>loadingTransformer(true))
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        handleResult((SuperParser) t);
                    }

                    public void handleResult(SuperParser responseMessage) {
                        super.onNext(responseMessage);
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                        finish();
                    }
                });
    }

    //停播回调
    @Override
    public void onPublishStop(int stateCode, String streamID, String streamInfo) {
        // Whenever publishing stops, for any state code, the local camera preview is stopped too.
        zegoAVKit.stopPreview();
        recordLog(publishStreamID, "Publish stop:" + publishStreamID + " -errCode:" + stateCode);
    }

    //开始观看回调
    @Override
    public void onPlaySucc(String streamID, String streamInfo) {
        recordLog(streamID, "Play success:" + streamID);
    }

    //结束观看回调
    @Override
    public void onPlayStop(int stateCode, String streamID, String streamInfo) {
        recordLog(streamID, "Play stop:" + streamID + " -errCode:" + stateCode);
    }


    @Override
    public void onVideoSizeChanged(String streamID, int width, int height) {

    }

    @Override
    public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {

    }

    @Override
    public void onTakeLocalViewSnapshot(Bitmap bitmap) {

    }

    @Override
    public void onCaptureVideoSize(int width, int heigth) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stream is stopped on every pause. The server and heartbeat are handled only once
        // publishing has succeeded, so a pause before onPublishSucc just stops the stream.
        zegoAVKit.stopPublish();
        if (isPublishing.equals(true)) {
            // Starts the heartbeat that posts the waiting message to the room's chat every 15
            // seconds until onResume or endLive stops it.
            toggleWaitingTip(true);

            liveService.pauseResume(liveChannel, "1")
                    .cache()
                    .compose(ApiTransformers.<Result<SuperParser>>errorTransformer(true))
                    .compose(ApiTransformers.<SuperParser>loadingTransformer(true))
                    .subscribe(new CallbackSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            handleResult((SuperParser) t);
                        }

                        public void handleResult(SuperParser responseMessage) {
                            super.onNext(responseMessage);
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            unsubscribe();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPublishing.equals(true)) {

            // Stops the waiting heartbeat and republishes to the first video view, then sends
            // pauseResume "0" for the channel.
            toggleWaitingTip(false);
            publishStream(videoViews.get(0));

            liveService.pauseResume(liveChannel, "0")
                    .cache()
                    .compose(ApiTransformers.<Result<SuperParser>>errorTransformer(true))
                    .compose(ApiTransformers.<SuperParser>loadingTransformer(true))
                    .subscribe(new CallbackSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            handleResult((SuperParser) t);
                        }

                        public void handleResult(SuperParser responseMessage) {
                            super.onNext(responseMessage);
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            unsubscribe();
                        }
                    });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A broadcast ended while in the background stops its waiting heartbeat.
        if (heartbeatSubscription != null) {
            heartbeatSubscription.unsubscribe();
        }

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // endLive runs after the base back handling, so leaving with back also ends the broadcast
        // on the server and opens the end screen.
        endLive();

    }

    @Override
    @OnClick({R.id.live_sign_out, R.id.live_camera, R.id.live_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_share:
                ShareDialog.createAndShow(this);
                break;
            case R.id.live_sign_out:
                endLive();
                break;
            case R.id.live_camera:
                // The camera button's selected state flips and then drives the camera: selected
                // means front camera, unselected means back. useFrontCam is kept in step with it.
                ImageButton imageButton = (ImageButton) view;
                if (imageButton.isSelected()) {
                    imageButton.setSelected(false);
                } else {
                    imageButton.setSelected(true);
                }
                if (imageButton.isSelected()) {
                    zegoAVKit.setFrontCam(true);
                    useFrontCam = true;
                } else {
                    zegoAVKit.setFrontCam(false);
                    useFrontCam = false;
                }
                break;
        }
    }

    /**
     * Saves the room id and the current user's id under "livingRoomId" and "networkAnchorId" in
     * the "setting" preferences. Because commit() writes synchronously, they are stored before the
     * activity is launched with the PUBLISH_TITLE and LIVE_CHANNEL extras.
     */
    public static void start(Activity activity, String roomTitle, String roomId) {
        activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("livingRoomId", roomId).putString("networkAnchorId", UserSession.getUserId().toString()).commit();
        Intent intent = new Intent(activity, LivePublishActivity.class);
        intent.putExtra("PUBLISH_TITLE", roomTitle);
        intent.putExtra("LIVE_CHANNEL", roomId);
        activity.startActivity(intent);
    }

    //心跳
    private void toggleWaitingTip(boolean visible) {
        // Any running timer is cancelled first, so at most one heartbeat exists, and passing false
        // only cancels.
        if (heartbeatSubscription != null && !heartbeatSubscription.isUnsubscribed()) {
            heartbeatSubscription.unsubscribe();
        }

        if (visible) {
            // interval(0, 15, SECONDS) emits at once and then every 15 seconds, so the first
            // waiting message goes out immediately. Ticks are observed on the io scheduler, so the
            // chat send happens off the main thread.
            heartbeatSubscription = rx.Observable.interval(0L, 15L, TimeUnit.SECONDS)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new CallbackSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            tick((Long) t);
                        }

                        public void tick(Long count) {
                            super.onNext(count);
                            ImManager.getInstance().sendMessage(liveChannel, getResources().getString(R.string.im_waiting));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    private void endLive() {
        // The flag is cleared first so the onPause that follows finish() skips the pauseResume
        // call and does not restart the heartbeat.
        synchronized (isPublishing) {
            isPublishing = false;
        }
        toggleWaitingTip(false);

        // The end-live result only reaches the subscriber base class, and nothing here reads the
        // EndLiveParser.
        liveService.endLive(liveChannel)
                .cache()
                .compose(ApiTransformers.<Result<EndLiveParser>>errorTransformer(true))
                .compose(ApiTransformers.<EndLiveParser>loadingTransformer(true))
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        handleEndLive((EndLiveParser) t);
                    }

                    public void handleEndLive(EndLiveParser model) {
                        super.onNext(model);
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });

        // The end screen opens at once, without waiting for the endLive result.
        navigator.withString("liveRoomId", liveChannel).goToLiveEnd();
        finish();
    }
}

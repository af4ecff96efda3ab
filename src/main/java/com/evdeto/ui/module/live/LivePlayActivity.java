/*
 * Plays a viewer's side of a live room. The activity registers itself for the streaming kit's
 * callbacks and shows a blurred avatar as a cover while loading. Once the channel login reports
 * success, it asks the server through enterLive which stream to play. While resumed, it polls the
 * room's status every five seconds, hiding or showing the cover and switching to the end screen on
 * status 2. Sign-out logs out of the channel, and onDestroy reports the exit through exitLive.
 * liveChannel, zegoAVKit, the stream lists and the view containers are inherited from the base
 * class.
 */
package com.evdeto.ui.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.EnterLiveParser;
import com.evdeto.data.model.live.RoomInfoParser;
import com.evdeto.data.model.person.HomeInfoParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.live.zego.BaseShowActivity;
import com.evdeto.ui.widget.ShareDialog;
import com.evdeto.ui.widget.live.LiveLikeFragment;
import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.support.ImageExecutor;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;

public class LivePlayActivity extends BaseShowActivity implements ZegoLiveCallback {

    /**
     * Saves the channel and user id under "livingRoomId" and "networkAnchorId" in the "setting"
     * preferences. commit writes synchronously, so both values are stored before startActivity
     * runs. The same two values also travel as intent extras.
     */
    public static void startLive(Activity activity, String liveChannel, String userId) {
        activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit()
                .putString("livingRoomId", liveChannel)
                .putString("networkAnchorId", userId)
                .commit();

        Intent intent = new Intent(activity, LivePlayActivity.class);
        intent.putExtra("LIVE_CHANNEL", liveChannel);
        intent.putExtra("LIVE_NETWORK_ANCHOR", userId);

        activity.startActivity(intent);
    }

    @Bind(R.id.live_share)          ImageButton liveShare;
    @Bind(R.id.live_sign_out)       ImageButton liveSignOut;
    @Bind(R.id.live_root_view)      RelativeLayout liveRootView;
    @Bind(R.id.live_loading_view)   SimpleDraweeView liveLoadingView;
    @Bind(R.id.live_loading_text)   TextView liveLoadingText;

    /**
     * Stays null when the layout has no live_like_fragment; initViews checks for that.
     */
    private LiveLikeFragment likeFragment;

    UserApi userApi;
    RoomApi liveApi;
    Navigator navigator;
    ImageExecutor imageExecutor;
    /**
     * Read once in onCreate to choose whose home info supplies the cover image.
     */
    com.f2prateek.rx.preferences.Preference<String> networkAnchorId;

    @Override protected int getLayoutId() {
        return R.layout.activity_live_play;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calls below use liveApi, userApi, navigator and networkAnchorId. This class never
        // assigns any of them itself, so they must come after inject.
        getActivityComponent().inject(this);
        // Sends the kit's login, publish, play, size and snapshot callbacks to the overrides in
        // this class.
        zegoAVKit.setZegoLiveCallback(this);
        // The cover starts shown and stays until a status 0 from the poll or from enterLive hides
        // it.
        setLoadingVisible(true);
        loadUserInfo(networkAnchorId.get());
    }

    /**
     * BaseActivity.onPause drops every subscription, so the status poll is started on each resume.
     */
    @Override protected void onResume() {
        super.onResume();
        pollRoomStatus();
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is only looked up here, so a null result just skips handing it
        // liveRootView.
        likeFragment = (LiveLikeFragment) fm.findFragmentById(R.id.live_like_fragment);

        if (likeFragment != null) {
            likeFragment.setLikeView(liveRootView);
        }
    }

    /**
     * interval(0, 5, SECONDS) ticks at once and then every five seconds. Each tick starts one
     * roomInfo request for liveChannel through flatMap, so replies arrive in whatever order the
     * requests finish. The subscription goes into getSubscriptions, among those the base class
     * drops.
     */
    private void pollRoomStatus() {
        getSubscriptions().add(
                rx.Observable
                        .interval(0, 5, TimeUnit.SECONDS)
                        .observeOn(rx.schedulers.Schedulers.io())
                        .flatMap(new rx.functions.Func1<Long, rx.Observable<Result<RoomInfoParser>>>() {
                            @Override
                            public rx.Observable<Result<RoomInfoParser>> call(Long aLong) {
                                return liveApi.roomInfo(liveChannel);
                            }
                        })
                        .cache()
                        .compose(ApiTransformers.<Result<RoomInfoParser>>errorTransformer(true))
                        .compose(ApiTransformers.<RoomInfoParser>loadingTransformer(true))
                        .subscribe(new CallbackSubscriber<RoomInfoParser>() {
                            @Override
                            public void onNext(RoomInfoParser roomInfoParser) {
                                handleRoomInfo(roomInfoParser);
                            }

                            public void handleRoomInfo(RoomInfoParser roomInfoParser) {
                                super.onNext(roomInfoParser);

                                // A null status skips the switch and leaves the cover as it is;
                                // values other than 0, 1 and 2 also change nothing.
                                if (roomInfoParser.getStatus() != null) {
                                    switch (roomInfoParser.getStatus()) {
                                        case 0:
                                            setLoadingVisible(false);
                                            break;
                                        case 1:
                                            setLoadingVisible(true);
                                            break;
                                        case 2:
                                            // The "liveRoomId" key must match what LiveEndActivity
                                            // reads, or that screen closes immediately. Once the
                                            // end screen is open (from here or from enterLive),
                                            // it is not opened again.
                                            if (!isFinishing()) {
                                                navigator.withString("liveRoomId", liveChannel).goToLiveEnd();
                                                LivePlayActivity.this.finish();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // After an error the poll stays stopped until the next onResume
                                // starts a new one.
                                super.onError(e);
                                unsubscribe();
                            }
                        })
        );
    }

    private void loadUserInfo(String userId) {
        // The request runs on io and results come back on the main thread, where the cover view is
        // written.
        userApi.homeInfo(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.<HomeInfoParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<HomeInfoParser>() {
                    @Override
                    public void onNext(HomeInfoParser homeInfoParser) {
                        handleHomeInfo(homeInfoParser);
                    }

                    public void handleHomeInfo(HomeInfoParser homeInfoParser) {
                        super.onNext(homeInfoParser);

                        // The blurred avatar fills liveLoadingView, the same view
                        // setLoadingVisible toggles, so it serves as the cover; the name argument
                        // is the user id plus ".png", so user 42 gives "42.png".
                        ImageUtils.loadBlurredAvatar(
                                homeInfoParser.getAvatar()
                                , homeInfoParser.getUserId() + ".png"
                                , liveLoadingView
                                , imageExecutor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

    /**
     * Only the cover image is toggled and liveLoadingText is left alone; GONE also frees the
     * view's layout space, unlike INVISIBLE.
     */
    void setLoadingVisible(boolean visible) {
        if (visible) {
            liveLoadingView.setVisibility(View.VISIBLE);
        } else {
            liveLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Only errorCode 0 goes on to pullStream. Any other code is only
     * logged, and the cover stays as it is.
     */
    @Override public void onLoginChannel(String roomId, int errorCode) {
        if (errorCode == 0) {
            recordLog(liveChannel, "Login success:" + roomId);
            // 登陆成功，开始初始化，pullStream()尝试拉流
            pullStream();
        } else {
            recordLog(liveChannel, "Login fail:" + roomId + " -errCode:" + errorCode);
        }
    }

    @Override
    public void onPublishSucc(String streamId, String channelId,
                              HashMap<String, Object> info) {
        recordLog(publishStreamID, "Publish success:" + publishStreamID);
        Log.i("TestInfo", info.toString());
    }

    @Override public void onPublishStop(int errCode, String streamId,
                                        String channelId) {
        // The local preview is stopped whenever publishing stops, whatever the error code.
        zegoAVKit.stopPreview();
        recordLog(publishStreamID, "Publish stop:" + publishStreamID + " -errCode:" + errCode);
    }

    @Override public void onPlaySucc(String streamId, String channelId) {
        recordLog(streamId, "Play success:" + streamId);
    }

    @Override public void onPlayStop(int errCode, String streamId, String channelId) {
        recordLog(streamId, "Play stop:" + streamId + " -errCode:" + errCode);
        // Any play stop, with or without an error, brings the cover back until a later status 0
        // hides it again.
        setLoadingVisible(true);
    }

    /**
     * The size, snapshot and capture callbacks are deliberately no-ops in this screen.
     */
    @Override
    public void onVideoSizeChanged(String streamId, int width, int height) {}

    @Override
    public void onTakeRemoteViewSnapshot(Bitmap bt,
                                         ZegoAVKitCommon.ZegoRemoteViewIndex index) {}

    @Override
    public void onTakeLocalViewSnapshot(Bitmap bitmap) {}

    @Override public void onCaptureVideoSize(int width, int height) {}

    @Override
    protected void pullStream() {
        // An empty playingStreams means nothing is playing yet, so the server is asked through
        // enterLive. Otherwise only replayStreams runs.
        if (playingStreams.size() == 0) { // 说明还没拉起正在直播的视频
            // The ResultCallback handed to errorTransformer puts the cover back whenever
            // errorTransformer invokes it.
            liveApi.enterLive(liveChannel)
                    .cache()
                    .compose(ApiTransformers.<Result<EnterLiveParser>>errorTransformer(true, new ResultCallback() {
                        @Override
                        public void onResult(SuperParser superParser) {
                            setLoadingVisible(true);
                        }
                    }))
                    .compose(ApiTransformers.<EnterLiveParser>loadingTransformer(true))
                    .subscribe(new CallbackSubscriber<EnterLiveParser>() {
                        @Override
                        public void onNext(EnterLiveParser enterLiveResponse) {
                            handleEnterLive(enterLiveResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            unsubscribe();
                        }

                        public void handleEnterLive(EnterLiveParser enterLiveResponse) {
                            super.onNext(enterLiveResponse);

                            // The stream id is read before the status check but is only used when
                            // the status is 0.
                            String livingStreamId = enterLiveResponse.getStreamId();
                            if (enterLiveResponse.getStatus() != null) {
                                switch (enterLiveResponse.getStatus()) {
                                    case 0:
                                        liveLoadingText.setVisibility(View.GONE);
                                        // The view slot is taken from the current count; with
                                        // remoteViewCount 0, a non-null slot raises the count to
                                        // 1, so a later enterLive asks for the next slot. Playback
                                        // always goes into playViewContainers.get(0), and the
                                        // cover is hidden even when no slot comes back.
                                        ZegoAVKitCommon.ZegoRemoteViewIndex index =
                                                getRemoteViewIndex(remoteViewCount);
                                        if (index != null) {
                                            remoteViewCount++;
                                            startPlay(playViewContainers.get(0),
                                                    index,
                                                    livingStreamId);
                                        }
                                        setLoadingVisible(false);
                                        break;
                                    case 1:
                                        setLoadingVisible(true);
                                        break;
                                    case 2:
                                        if (!isFinishing()) {
                                            navigator.withString("liveRoomId", liveChannel).goToLiveEnd();
                                            finish();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // A reply without a status closes the screen without opening the
                                // end screen.
                                finish();
                            }
                        }
                    });

        } else {
            replayStreams();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // exitLive is sent after super.onDestroy. Its subscription is not stored anywhere;
        // handleExitResult and onError each unsubscribe once a result or an error arrives.
        liveApi.exitLive(liveChannel)
                .cache()
                .compose(ApiTransformers.<Result<SuperParser>>errorTransformer(true))
                .compose(ApiTransformers.<SuperParser>loadingTransformer(true))
                .subscribe(new CallbackSubscriber<SuperParser>() {
                    @Override public void onNext(SuperParser superParser) {
                        handleExitResult(superParser);
                    }

                    public void handleExitResult(SuperParser superParser) {
                        super.onNext(superParser);
                        unsubscribe();
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        unsubscribe();
                    }
                });
    }

    @Override
    @OnClick({R.id.live_share, R.id.live_sign_out}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_share:
                // Sharing leaves the play screen open.
                ShareDialog.createAndShow(this);
                break;
            case R.id.live_sign_out:
                // logoutChannel runs before finish.
                logoutChannel();
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Runs the live-room flow shared by both screens. initBeforeViews takes the kit from
 * ZegoAvKitManager and reads the intent extras, initViews points both view lists at the single
 * video view, and startShow logs into the channel named by liveChannel. After login a subclass
 * calls startPublish or pullStream. publishStream and startPlay record stream ids in
 * publishStreams and playingStreams, and logoutChannel, run from onDestroy, uses those lists to
 * stop what was started and then leaves the channel. initViews must run before startPublish,
 * restorePublish or replayStreams, which read index 0 of the view lists.
 */
package com.evdeto.ui.module.live.zego;

import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.buluolive.live.R;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.entity.ZegoUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared base of the broadcaster (LivePublishActivity) and viewer (LivePlayActivity) screens. It
 * reads the room extras, logs into the room's ZEGO channel once camera and microphone may be used,
 * and keeps the streams this screen publishes and plays. Each subclass registers itself as the
 * kit's ZegoLiveCallback and goes on from onLoginChannel.
 */
public abstract class BaseShowActivity extends AbsShowActivity implements View.OnClickListener {

    @Bind(R.id.btn_publish) protected Button btnPublish;
    @Bind(R.id.live_video_view) protected TextureView videoView;

    /**
     * Taken in initBeforeViews and null until then; every call into the kit goes through this
     * field.
     */
    protected ZegoAVKit zegoAVKit;

    /**
     * The room id, from the "LIVE_CHANNEL" extra. It is also the ZEGO channel id.
     */
    protected String liveChannel;
    /**
     * The room title, from the "PUBLISH_TITLE" extra; only the broadcaster passes it.
     */
    protected String publishTitle;
    /**
     * Made once on the first publish and kept, so a publish after a pause goes out under the same
     * stream id.
     */
    protected String publishStreamID;

    /**
     * Passed to setFrontCam on each publish, so a changed value takes effect on the next publish.
     */
    protected boolean useFrontCam = true;

    /**
     * Ids this screen has published. logoutChannel stops the preview and publishing only when this
     * list is non-empty, and then clears it.
     */
    protected List<String> publishStreams = new ArrayList<>();
    /**
     * Ids started through startPlay, in start order. replayStreams uses each id's position as its
     * remote view index, and logoutChannel stops every id in the list.
     */
    protected List<String> playingStreams = new ArrayList<>();
    protected int remoteViewCount = 0;

    /**
     * Views for the local camera preview and for the played streams. Both screens have one video
     * view, so each list holds that view.
     */
    protected List<TextureView> videoViews = Collections.emptyList();
    /**
     * Both lists are empty until initViews runs, so calling get(0) before then throws
     * IndexOutOfBoundsException.
     */
    protected List<TextureView> playViewContainers = Collections.emptyList();

    protected abstract int getLayoutId();

    @Override
    protected int getContentViewId() {
        return getLayoutId();
    }

    @Override
    protected void initBeforeViews(Bundle savedInstanceState) {
        // initData runs after the kit is taken, so a subclass overriding initData can already use
        // zegoAVKit.
        zegoAVKit = ZegoAvKitManager.getInstance().getZegoAVKit();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null for a missing extra, so both fields are null when the intent
        // lacks them.
        liveChannel = getIntent().getStringExtra("LIVE_CHANNEL");
        publishTitle = getIntent().getStringExtra("PUBLISH_TITLE");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        videoViews = Collections.singletonList(videoView);
        playViewContainers = Collections.singletonList(videoView);
    }

    /**
     * Logs into the room's channel; the subclass's onLoginChannel goes on from there.
     */
    @Override
    protected void startShow(Bundle savedInstanceState) {
        ZegoPreferences preferences = ZegoPreferences.getInstance();
        // The user id and name come from ZegoPreferences, not UserSession. The channel id is the
        // room id, so everyone in one room joins the same channel.
        zegoAVKit.loginChannel(new ZegoUser(preferences.getUserId(), preferences.getUserName()), liveChannel);
    }

    /**
     * Nothing to do here: playing starts from the login callback (pullStream in the
     * viewer screen, startPublish in the broadcaster screen).
     */
    @Override
    protected void startPlayback(Bundle savedInstanceState) {
    }

    /**
     * Called by the viewer screen after a successful login.
     */
    protected void pullStream() {
    }

    /**
     * Called by the broadcaster screen after a successful login.
     */
    protected void startPublish() {
        publishStream(videoViews.get(0));
    }

    /**
     * After a new login while streams were already playing: they are played again in their views.
     */
    protected void replayStreams() {
        // Stream i is played at the remote view index in position i, so the second stream uses the
        // second enum constant. Streams beyond the number of indexes are skipped, because
        // getRemoteViewIndex returns null for them.
        for (int i = 0; i < playingStreams.size(); i++) {
            ZegoAVKitCommon.ZegoRemoteViewIndex index = getRemoteViewIndex(i);
            if (index != null) {
                zegoAVKit.setRemoteView(index, playViewContainers.get(0));
                zegoAVKit.startPlayStream(playingStreams.get(i), index);
            }
        }
    }

    /**
     * Shows the camera in the given view and publishes it under publishStreamID.
     */
    protected void publishStream(TextureView view) {
        // Only the first publish creates the id; for room "1001" it is "s-1001-" followed by the
        // current milliseconds. Later publishes reuse that id.
        if (publishStreamID == null) {
            publishStreamID = "s-" + liveChannel + "-" + System.currentTimeMillis();
        }
        zegoAVKit.setFrontCam(useFrontCam);
        zegoAVKit.setLocalView(view);
        zegoAVKit.startPreview();
        zegoAVKit.startPublish(publishTitle, publishStreamID);
        // The contains check keeps one entry per id, since republishing uses the same id.
        if (!publishStreams.contains(publishStreamID)) {
            publishStreams.add(publishStreamID);
        }
    }

    /**
     * Publishes the already known stream again, e.g. after a new login.
     */
    protected void restorePublish() {
        publishStream(videoViews.get(0));
    }

    /**
     * Returns the remote view index for the given count, or null when the kit has none left.
     */
    protected ZegoAVKitCommon.ZegoRemoteViewIndex getRemoteViewIndex(int count) {
        // Maps a zero-based count to the enum constant at that position. With three constants,
        // counts 0 to 2 return a constant, and 3 or -1 return null.
        ZegoAVKitCommon.ZegoRemoteViewIndex[] indexes = ZegoAVKitCommon.ZegoRemoteViewIndex.values();
        return count >= 0 && count < indexes.length ? indexes[count] : null;
    }

    protected void startPlay(TextureView view, ZegoAVKitCommon.ZegoRemoteViewIndex index, String streamId) {
        zegoAVKit.setRemoteView(index, view);
        zegoAVKit.startPlayStream(streamId, index);
        // Recording the id lets logoutChannel stop it and replayStreams restart it. No duplicate
        // check is made, so starting one id twice stores it twice.
        playingStreams.add(streamId);
    }

    /**
     * Stops every played and published stream and leaves the channel.
     */
    protected void logoutChannel() {
        // Played streams are stopped first, then publishing, and logging out of the channel comes
        // last.
        for (String streamId : playingStreams) {
            zegoAVKit.stopPlayStream(streamId);
        }
        playingStreams.clear();
        // Reset together with playingStreams, so remote view counting starts from zero again.
        remoteViewCount = 0;
        // The preview and publishing are stopped only if this screen published, so a viewer screen
        // only stops its played streams and leaves the channel.
        if (!publishStreams.isEmpty()) {
            zegoAVKit.stopPreview();
            zegoAVKit.stopPublish();
            publishStreams.clear();
        }
        zegoAVKit.logoutChannel();
    }

    protected void recordLog(String key, String text) {
        Log.i("BaseShowActivity", key + ": " + text);
    }

    @Override
    protected void onDestroy() {
        // Leaving the channel here stops every stream this screen started, whichever subclass it
        // is.
        logoutChannel();
        super.onDestroy();
    }
}

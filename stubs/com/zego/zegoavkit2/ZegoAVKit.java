// Stand-in for the ZEGO live-video SDK engine com.zego.zegoavkit2.ZegoAVKit. There is no camera,
// renderer or media server here: this stand-in accepts the calls the app's live screens make,
// keeps their state (readable through the getters below), and answers through ZegoLiveCallback on
// the main thread the way the callers expect: channel login success, publish success with play
// addresses built from the stream id (rtmp://127.0.0.1/live/<id>, http://127.0.0.1/live/<id>.m3u8,
// http://127.0.0.1/live/<id>.flv), play success, and publish/play stops. Not the vendor's code.
package com.zego.zegoavkit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZegoAVKit {
    private ZegoLiveCallback callback;
    private boolean initialized;
    private ZegoAvConfig config;
    private View localView;
    private final HashMap<ZegoAVKitCommon.ZegoRemoteViewIndex, View> remoteViews = new HashMap<>();
    private boolean previewing;
    private boolean frontCam = true;
    private ZegoUser user;
    private String channel;
    private String publishStreamId;
    private final List<String> playingStreams = new ArrayList<>();

    public void setLogLevel(Context context, int level, String logPath) {
    }

    public boolean init(int appId, byte[] signKey, Context context) {
        initialized = true;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        this.config = config;
        return true;
    }

    public void setZegoLiveCallback(ZegoLiveCallback callback) {
        this.callback = callback;
    }

    public void setLocalView(View view) {
        localView = view;
    }

    public void setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex index, View view) {
        remoteViews.put(index, view);
    }

    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void setFrontCam(boolean front) {
        frontCam = front;
    }

    /** Answers onLoginChannel(channel, 0); an empty channel answers error code 1. */
    public boolean loginChannel(ZegoUser user, final String channel) {
        if (channel == null || channel.length() == 0) {
            post(new Runnable() {
                @Override public void run() {
                    ZegoLiveCallback cb = callback;
                    if (cb != null) cb.onLoginChannel(channel, 1);
                }
            });
            return false;
        }
        this.user = user;
        this.channel = channel;
        post(new Runnable() {
            @Override public void run() {
                ZegoLiveCallback cb = callback;
                if (cb != null) cb.onLoginChannel(channel, 0);
            }
        });
        return true;
    }

    public void logoutChannel() {
        channel = null;
        publishStreamId = null;
        playingStreams.clear();
        previewing = false;
    }

    /** Needs a logged-in channel; answers onPublishSucc with the play addresses of streamID. */
    public boolean startPublish(String title, final String streamID) {
        if (channel == null || streamID == null) return false;
        publishStreamId = streamID;
        final String ch = channel;
        final HashMap<String, Object> info = new HashMap<>();
        info.put("rtmpList", new String[]{"rtmp://127.0.0.1/live/" + streamID});
        info.put("hlsList", new String[]{"http://127.0.0.1/live/" + streamID + ".m3u8"});
        info.put("flvList", new String[]{"http://127.0.0.1/live/" + streamID + ".flv"});
        post(new Runnable() {
            @Override public void run() {
                ZegoLiveCallback cb = callback;
                if (cb != null) cb.onPublishSucc(streamID, ch, info);
            }
        });
        return true;
    }

    /** Answers onPublishStop(0, ...) when a stream was being published. */
    public void stopPublish() {
        final String streamID = publishStreamId;
        final String ch = channel;
        publishStreamId = null;
        if (streamID == null) return;
        post(new Runnable() {
            @Override public void run() {
                ZegoLiveCallback cb = callback;
                if (cb != null) cb.onPublishStop(0, streamID, ch);
            }
        });
    }

    /** Needs a logged-in channel; answers onPlaySucc. */
    public boolean startPlayStream(final String streamID, ZegoAVKitCommon.ZegoRemoteViewIndex index) {
        if (channel == null || streamID == null) return false;
        if (!playingStreams.contains(streamID)) playingStreams.add(streamID);
        final String ch = channel;
        post(new Runnable() {
            @Override public void run() {
                ZegoLiveCallback cb = callback;
                if (cb != null) cb.onPlaySucc(streamID, ch);
            }
        });
        return true;
    }

    /** Answers onPlayStop(0, ...) when the stream was playing. */
    public boolean stopPlayStream(final String streamID) {
        if (!playingStreams.remove(streamID)) return false;
        final String ch = channel;
        post(new Runnable() {
            @Override public void run() {
                ZegoLiveCallback cb = callback;
                if (cb != null) cb.onPlayStop(0, streamID, ch);
            }
        });
        return true;
    }

    // ---------------------------------------------------------------- state, for tests
    public boolean isInitialized() {
        return initialized;
    }

    public ZegoAvConfig getAVConfig() {
        return config;
    }

    public View getLocalView() {
        return localView;
    }

    public View getRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex index) {
        return remoteViews.get(index);
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isFrontCam() {
        return frontCam;
    }

    public ZegoUser getUser() {
        return user;
    }

    public String getChannel() {
        return channel;
    }

    public String getPublishStreamId() {
        return publishStreamId;
    }

    public List<String> getPlayingStreams() {
        return new ArrayList<>(playingStreams);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

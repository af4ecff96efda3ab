// Stand-in for the ZEGO live-video SDK callback interface com.zego.zegoavkit2.callback.ZegoLiveCallback,
// with the nine methods the app's live screens implement. A stand-in written from those callers.
package com.zego.zegoavkit2.callback;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.ZegoAVKitCommon;

import java.util.HashMap;

public interface ZegoLiveCallback {
    void onLoginChannel(String channel, int errorCode);

    /** info holds "rtmpList", "hlsList" and "flvList", each a String[] of play addresses. */
    void onPublishSucc(String streamID, String channel, HashMap<String, Object> info);

    void onPublishStop(int stateCode, String streamID, String channel);

    void onPlaySucc(String streamID, String channel);

    void onPlayStop(int stateCode, String streamID, String channel);

    void onVideoSizeChanged(String streamID, int width, int height);

    void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex index);

    void onTakeLocalViewSnapshot(Bitmap bitmap);

    void onCaptureVideoSize(int width, int height);
}

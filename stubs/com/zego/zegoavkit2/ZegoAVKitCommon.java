// Stand-in for the ZEGO live-video SDK class com.zego.zegoavkit2.ZegoAVKitCommon (the remote view
// slots a played stream is shown in). A stand-in written from the app's callers.
package com.zego.zegoavkit2;

public class ZegoAVKitCommon {
    public enum ZegoRemoteViewIndex {
        First,
        Second,
        Third
    }
}

// Stand-in for the ZEGO live-video SDK class com.zego.zegoavkit2.ZegoAvConfig (a quality preset).
// A stand-in written from the app's callers; it holds the level only.
package com.zego.zegoavkit2;

public class ZegoAvConfig {
    public enum Level {
        /**
         * The SDK's Level also has VeryLow, Low, Generic, VeryHigh and SuperHigh presets.
         */
        High
    }

    private final Level level;

    public ZegoAvConfig(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}

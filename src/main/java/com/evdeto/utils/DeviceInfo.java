/*
 * Constants read once from android.os.Build when the class loads. deviceId is a name-based
 * (version 3, MD5) UUID of the concatenated Build strings, so it stays the same across reinstalls
 * and is shared by devices whose build fields all match.
 */
package com.evdeto.utils;

import android.os.Build;

import java.util.UUID;

/**
 * Device facts sent to the server. All are plain statics computed from android.os.Build, so no
 * initialisation is needed.
 */
public final class DeviceInfo {
    /** UpdateInfoParser.forceUpdate value of an update that must be installed. */
    public static final String FORCE_UPDATE = "1";

    /** Model name, sent as the update check's platform. */
    public static final String deviceModel = Build.MODEL;

    /** Stable id of this device build, derived from the Build fields. */
    public static final String deviceId = UUID.nameUUIDFromBytes(
            (Build.FINGERPRINT + Build.BOARD + Build.DEVICE + Build.MANUFACTURER + Build.MODEL).getBytes()).toString();

    private DeviceInfo() {
    }
}

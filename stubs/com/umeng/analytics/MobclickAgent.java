// Stand-in for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent. A no-op stand-in:
// nothing is reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

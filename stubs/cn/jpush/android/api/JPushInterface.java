// Stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface. No push service is
// reachable: this stand-in keeps what the app sets (alias, silence time, stopped state), readable
// through the static getters below, and answers setAlias with code 0 on the main thread.
// Written from the app's callers, not the vendor's code.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {
    private static volatile String alias;
    private static volatile boolean stopped;
    private static volatile int[] silenceTime;

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                // Always answers code 0 with no tags; JPush's own setAlias reports the push
                // server's result, which can be an error code.
                if (callback != null) callback.gotResult(0, newAlias, Collections.<String>emptySet());
            }
        });
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    /** For tests: the alias set last, or null. */
    public static String getAlias() {
        return alias;
    }

    /** For tests: whether stopPush was called. */
    public static boolean isStopped() {
        return stopped;
    }

    /** For tests: {startHour, startMinute, endHour, endMinute} set last, or null. */
    public static int[] getSilenceTime() {
        int[] t = silenceTime;
        return t == null ? null : t.clone();
    }

    /** For tests: forgets everything set. */
    public static void reset() {
        alias = null;
        stopped = false;
        silenceTime = null;
    }
}

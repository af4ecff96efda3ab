// Stand-in for the status-bar colour helper, under the mangled name the app uses (com.b.a.a_2):
// a(activity, color, flag) sets the window's status-bar colour (API 21+). The boolean's meaning
// is not known from the callers; the stand-in does not use it.
package com.b.a;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class a_2 {
    public static void a(Activity activity, int color, boolean flag) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}

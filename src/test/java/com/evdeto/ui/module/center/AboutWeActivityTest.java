/*
 * Drives the About screen under Robolectric. The version label must match the package's
 * versionName. Tapping share opens ShareDialog, whose ib_weixin button hands a share to
 * ShareAction. The recorded share's target URL comes from the server, so the test fetches it with
 * a plain OkHttp client and expects a 200.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.ui.widget.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** About: the version, and sharing the app's link the server hands out. */
@RunWith(RobolectricTestRunner.class)
public class AboutWeActivityTest {

    @Test
    public void theVersionShowsAndShareOffersTheServersLink() throws PackageManager.NameNotFoundException, IOException {
        // clearLastShare drops any share recorded earlier, so getLastShare can only return the one
        // this test makes.
        TestSupport.signIn(TestSupport.newUser("sharer"));
        ShareAction.clearLastShare();

        AboutWeActivity screen = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());

        screen.findViewById(R.id.btn_share).performClick();
        // The sheet appears asynchronously, so the test waits until the latest dialog is a showing
        // ShareDialog before tapping into it.
        await("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_weixin).performClick();
        await("the share", () -> ShareAction.getLastShare() != null);
        ShareAction.Share share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        assertEquals(screen.getString(R.string.app_load_title), share.title);
        // Only the path and query are fixed, because the host depends on the server in use. The
        // message argument prints the full URL on failure.
        assertTrue(share.targetUrl, share.targetUrl.endsWith("/live-server/webapp/share.html?type=3&contentId=1"));
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(share.targetUrl).build()).execute()) {
            assertEquals(200, page.code());
        }
    }
}

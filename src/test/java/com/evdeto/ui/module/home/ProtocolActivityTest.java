/*
 * Follows the login screen's agreement link under Robolectric, from the click through to closing
 * the agreement screen. The intent recorded from the click is used to build ProtocolActivity. The
 * test then checks its action bar, title, the asset its WebView loads and that the back button
 * finishes it.
 */
package com.evdeto.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.buluolive.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The user agreement, opened from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    /** The phone's player answers a call in the wrong state with an error, as a device does. */
    @Before
    public void playersBehaveLikeADevicesPlayer() {
        // Runs before each test so every MediaPlayer created during it uses EMULATE, which makes a
        // call in the wrong state report an error as a device's player does.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @Test
    public void theLoginLinkOpensTheAgreementPageFromTheAssets() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_procotol).performClick();
        // Robolectric records started activities instead of launching them, and this pops the one
        // the click asked for. A null here means the click started nothing, and the next line then
        // fails.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent rather than a fresh one, so the agreement screen sees
        // exactly what the login screen put in it.
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, protocol.findViewById(R.id.actionbar_layout).getVisibility());
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.content_title)).getText().toString());
        WebView webView = protocol.findViewById(R.id.webView);
        // The shadow only records the URL and renders nothing, which is why the asset is read and
        // checked separately below.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/protocol.html", url);
        // the page the WebView is pointed at is there, and it is the agreement
        String page = new String(readAll(protocol.getAssets().open("protocol.html")), "UTF-8");
        assertTrue(page, page.contains("协议"));

        protocol.findViewById(R.id.btn_back).performClick();
        assertTrue(protocol.isFinishing());
    }

    /**
     * The try-with-resources closes the asset stream even when reading throws.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (java.io.InputStream s = in) {
            return s.readAllBytes();
        }
    }
}

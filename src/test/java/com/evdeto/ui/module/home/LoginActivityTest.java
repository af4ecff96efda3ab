/*
 * Drives the WeChat login screen under Robolectric against the test server. The WeChat side is
 * stubbed through system properties that weChatAccount sets and the After method clears. open
 * wipes stored settings before building the screen, so every test starts signed out. Each test
 * taps the login area, then checks the next Intent, the stored settings and the server's user
 * record read through the admin API.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.buluolive.live.R;
import com.evdeto.TestSupport;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in: the agreement rule, first registration with the WeChat profile, a known account. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Path relative to live.server of the image used as the WeChat head; it is also the avatar a
     * user added through the admin API keeps.
     */
    private static final String HEAD = "uploads/default-head.png";

    /** The phone's player answers a call in the wrong state with an error, as a device does. */
    @Before
    public void playersBehaveLikeADevicesPlayer() {
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @After
    public void forgetTheWeChatAccount() {
        System.clearProperty("stub.wechat.openid");
        System.clearProperty("stub.wechat.name");
        System.clearProperty("stub.wechat.gender");
        System.clearProperty("stub.wechat.iconurl");
    }

    private String weChatAccount(String name, String gender) {
        // A fresh openid per test keeps accounts apart on a shared server.
        String openid = TestSupport.uniqueId("wx");
        System.setProperty("stub.wechat.openid", openid);
        System.setProperty("stub.wechat.name", name);
        System.setProperty("stub.wechat.gender", gender);
        // The icon is the server's own image, so the uploaded avatar can be compared with it byte
        // for byte.
        System.setProperty("stub.wechat.iconurl", System.getProperty("live.server") + HEAD);
        return openid;
    }

    private LoginActivity open() {
        // Clears stored settings so no earlier account is picked up.
        TestSupport.settings().edit().clear().commit();
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private Intent next(LoginActivity login) {
        ShadowActivity shadow = shadowOf(login);
        Intent[] next = new Intent[1];
        await("the login to move on", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withTheAgreementUntickedSignInOnlyToastsAndSendsNothing() {
        String openid = weChatAccount("untick", "1");
        LoginActivity login = open();
        CheckBox agreement = login.findViewById(R.id.checkbox);
        // The agreement starts ticked, and the click unticks it.
        assertTrue(agreement.isChecked());
        agreement.performClick();

        login.findViewById(R.id.login_container).performClick();
        // Gives any request time to go out before checking that none did.
        TestSupport.runFor(300);

        assertEquals("请选择用户使用协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Checks on the server that this openid still gets code 1002 after the tap.
        assertEquals(1002, ((Number) TestSupport.api("user/Login.html", null, "unionId", openid, "password", "")
                .get("code")).intValue());
    }

    @Test
    public void aNewWeChatAccountRegistersWithItsProfileAndGoesToTheAnchorRecommendation() throws Exception {
        // Gender "2" must arrive as sex 2 on the server.
        String openid = weChatAccount("微信新人", "2");
        LoginActivity login = open();

        login.findViewById(R.id.login_container).performClick();
        Intent next = next(login);

        assertEquals(AnchorRecommendActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes once it hands over to the next screen.
        assertTrue(login.isFinishing());
        assertEquals(openid, TestSupport.settings().getString("unionId", ""));
        assertNotEquals("", TestSupport.settings().getString("sid", ""));
        long userId = TestSupport.settings().getLong("userId", -1);
        Map<String, Object> user = TestSupport.admin("user", "userId", String.valueOf(userId));
        assertEquals(openid, user.get("unionId"));
        assertEquals("微信新人", user.get("username"));
        assertEquals(2, ((Number) user.get("sex")).intValue());
        String avatar = (String) user.get("avatar");
        // The avatar must be a new upload under /uploads/, not the default head path.
        assertTrue(avatar, avatar.startsWith("/uploads/") && !avatar.equals("/" + HEAD));
        // the uploaded avatar is the WeChat head image
        assertArrayEquals(fetch(HEAD), fetch(avatar.substring(1)));
        assertEquals("微信新人", TestSupport.settings().getString("username", ""));
    }

    @Test
    public void aKnownWeChatAccountSignsStraightIntoHome() {
        String openid = weChatAccount("changed name", "1");
        // Creating the user on the server first makes this a known account; the WeChat name set
        // above must not replace the stored one.
        TestSupport.admin("addUser", "unionId", openid, "username", "老用户", "sex", "2");
        LoginActivity login = open();

        login.findViewById(R.id.login_container).performClick();
        Intent next = next(login);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("老用户", TestSupport.settings().getString("username", ""));
        long userId = TestSupport.settings().getLong("userId", -1);
        Map<String, Object> user = TestSupport.admin("user", "userId", String.valueOf(userId));
        assertEquals(openid, user.get("unionId"));
        assertEquals("老用户", user.get("username"));
        // The avatar stays the default, so a known account gets no upload of the WeChat icon.
        assertEquals("/" + HEAD, user.get("avatar"));
    }

    private static byte[] fetch(String path) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("live.server") + path).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Requires 200, so a missing file fails here instead of an error body being compared.
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}

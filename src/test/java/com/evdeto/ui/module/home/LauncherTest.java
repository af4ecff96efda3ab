/*
 * Builds the splash screen under Robolectric with and without a stored account and checks which
 * screen it opens next. next polls the shadow's queue of started Intents, since the splash moves
 * on only after its own work.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdeto.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The launcher: the splash signs a stored account in and opens Home, or opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private Intent next(WelcomeActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        Intent[] next = new Intent[1];
        await("the splash to move on", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withNoStoredAccountTheSplashOpensLogin() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void withAKnownAccountTheSplashSignsInAndOpensHome() {
        Map<String, Object> user = TestSupport.newUser("launcher");
        // Storing only the unionId, committed before the splash is built, makes the splash sign
        // this user in.
        TestSupport.settings().edit().putString("unionId", (String) user.get("unionId")).commit();

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent home = next(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Sign-in saves the server's id for the user to settings.
        assertEquals(((Number) user.get("userId")).longValue(), TestSupport.settings().getLong("userId", -1));
        // Builds Home from the splash's Intent to show it opens from that Intent.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
    }
}

/*
 * Checks the splash screen when the server does not know the stored account. Settings are left
 * holding only a fresh unionId, the splash is built, and the test waits for the activity it
 * starts. It then checks that this is the login screen, that the splash finishes and that no sid
 * was saved.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdeto.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The splash when the server refuses the stored account (LauncherTest covers the other two ways). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void aStoredAccountTheServerRefusesOpensLoginAndStoresNoSession() {
        // Clearing first removes any sid or account that other tests left behind. The uniqueId
        // ensures no server account has this unionId.
        TestSupport.settings().edit().clear().putString("unionId", TestSupport.uniqueId("unknown")).commit();

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity pops
        // the intent, so it must be kept from the call that finds it.
        await("the splash to move on", () -> (next[0] = shadow.getNextStartedActivity()) != null);

        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("", TestSupport.settings().getString("sid", ""));
    }
}

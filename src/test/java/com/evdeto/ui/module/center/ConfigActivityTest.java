/*
 * Exercises the settings screen under Robolectric, signing in a fresh user per test and reopening
 * the activity to see what persisted. The notification switch writes isQuiet to preferences and
 * sets quiet hours in RongIMClient and JPushInterface, both reset first so their recorded values
 * start empty. The cache row shows and clears the app cache directory, and the about and rating
 * rows start other activities. Logout, after a confirm dialog, ends the server session, empties
 * preferences and UserSession, stops push and opens LoginActivity.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.id;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.module.home.LoginActivity;
import com.kyleduo.switchbutton.SwitchButton;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the notification switch, the cache, "about", rating and logout. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    /**
     * Runs the activity through its full start-up, so views and saved state are loaded each time
     * it is opened.
     */
    private static ConfigActivity open() {
        return Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    @Test
    public void theNotificationSwitchSetsQuietHoursInImAndPushAndKeepsItsState() {
        TestSupport.signIn(TestSupport.newUser("sleepy"));
        RongIMClient.resetServer();
        JPushInterface.reset();

        ConfigActivity screen = open();
        SwitchButton notify = (SwitchButton) screen.findViewById(R.id.switch_btn);
        // A checked switch means notifications are on, the state for a user with no isQuiet
        // stored.
        assertTrue(notify.isChecked());
        notify.performClick();
        // The preference is written asynchronously, so the test waits for it before checking the
        // IM and push values set alongside it.
        await("quiet hours kept", () -> TestSupport.settings().getBoolean("isQuiet", false));
        assertEquals(1420, RongIMClient.getInstance().getQuietHoursSpanMinutes());
        assertArrayEquals(new int[]{23, 59, 23, 59}, JPushInterface.getSilenceTime());

        // A new instance must read isQuiet back and show the switch off.
        ConfigActivity again = open();
        SwitchButton notifyAgain = (SwitchButton) again.findViewById(R.id.switch_btn);
        assertFalse(notifyAgain.isChecked());
        notifyAgain.performClick();
        await("quiet hours gone", () -> !TestSupport.settings().getBoolean("isQuiet", true));
        assertNull(RongIMClient.getInstance().getQuietHoursStartTime());
        assertArrayEquals(new int[]{0, 0, 0, 0}, JPushInterface.getSilenceTime());
        // Turning notifications back on persists too: a third instance shows the switch checked.
        assertTrue(open().<SwitchButton>findViewById(R.id.switch_btn).isChecked());
    }

    @Test
    public void theCacheSizeIsShownAndClearingEmptiesTheFolderAndAboutOpens() throws IOException {
        TestSupport.signIn(TestSupport.newUser("tidy"));
        File cache = AndroidApplication.instance.getCacheDir();
        // The cache folder is emptied first, so its only content is the 2048-byte file below.
        com.evdeto.utils.FileUtils.clearCache(AndroidApplication.instance, false);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.bin"))) {
            out.write(new byte[2048]);
        }

        ConfigActivity screen = open();
        TextView size = (TextView) screen.findViewById(R.id.tv_cache_num);
        // 2048 bytes is shown as 2.00KB, that is 2048 / 1024 to two decimals; an empty folder
        // shows 0B.
        await("the cache size", () -> size.getText().toString().equals("2.00KB"));
        screen.findViewById(R.id.cache_container).performClick();
        assertEquals("缓存清除成功!", ShadowToast.getTextOfLatestToast());
        // The folder is already empty when the click returns; only the size label is updated
        // later.
        assertEquals(0, cache.listFiles().length);
        await("the new size", () -> size.getText().toString().equals("0B"));

        screen.findViewById(R.id.about_container).performClick();
        assertEquals(AboutWeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // no app store on the phone: the rating row says so
        shadowOf(AndroidApplication.instance).checkActivities(true);
        // With checkActivities(true), starting an intent nothing resolves throws instead of being
        // recorded, and the screen answers with this toast.
        screen.findViewById(R.id.comment_container).performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionClearsTheUserAndOpensLogin() {
        Map<String, Object> me = TestSupport.newUser("leaving");
        TestSupport.signIn(me);
        JPushInterface.reset();

        ConfigActivity screen = open();
        screen.findViewById(R.id.btn_quit).performClick();
        // The quit button asks first, and only the positive button logs out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        // Assigning inside the lambda keeps the intent that ended the wait, because
        // getNextStartedActivity removes it from the queue.
        await("the login screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The admin view of the user must report no open sessions left on the server.
        assertEquals(0, ((Number) TestSupport.admin("user", "userId", String.valueOf(id(me))).get("sessions")).intValue());
        assertTrue(TestSupport.settings().getAll().isEmpty());
        assertTrue(UserSession.getSid() == null || UserSession.getSid().isEmpty());
        assertTrue(JPushInterface.isStopped());
    }
}

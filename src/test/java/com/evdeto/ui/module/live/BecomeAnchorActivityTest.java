/*
 * Tests the screen where a user applies to become an anchor. openDialog signs a new user in, opens
 * BecomeAnchorActivity and clicks commit to show the authority dialog, which commit fills with a
 * name and phone and submits. Results are checked on screen through toasts, the dialog and
 * finishing. They are also checked on the server by reading the user record through the admin
 * call, whose permit field shows whether an application was taken.
 */
package com.evdeto.ui.module.live;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.buluolive.live.R;
import com.evdeto.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Applying to become an anchor: the authority dialog, its checks and user/ApplyLive.html. */
@RunWith(RobolectricTestRunner.class)
public class BecomeAnchorActivityTest {

    private Map<String, Object> user;
    private BecomeAnchorActivity screen;

    private Dialog openDialog() {
        user = TestSupport.newUser("applicant");
        TestSupport.signIn(user);
        screen = Robolectric.buildActivity(BecomeAnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BecomeAnchorActivity.class)).setup().get();
        screen.findViewById(R.id.btn_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void commit(Dialog dialog, String name, String phone) {
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edt_phone)).setText(phone);
        dialog.findViewById(R.id.btn_commit).performClick();
        // Runs pending main-looper work so that the click's toast and any posted UI changes have
        // happened before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String id(Map<String, Object> user) {
        return String.valueOf(((Number) user.get("userId")).longValue());
    }

    private Map<String, Object> serverUser() {
        return TestSupport.admin("user", "userId", id(user));
    }

    /**
     * The user's permit as the server holds it. The tests read -1 before any application, 0 after
     * one and 3 after a ban.
     */
    private int permit() {
        return ((Number) serverUser().get("permit")).intValue();
    }

    @Test
    public void aValidApplicationReachesTheServerAndClosesTheScreen() {
        Dialog dialog = openDialog();
        commit(dialog, "张三", "13800138000");

        await("the screen to close", screen::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals("完成申请授权,请等待...", ShadowToast.getTextOfLatestToast());
        // A permit of 0, together with the stored name and phone, proves the request reached the
        // server and not just the screen.
        assertEquals(0, permit());
        assertEquals("张三", serverUser().get("realname"));
        assertEquals("13800138000", serverUser().get("mobilephone"));
    }

    @Test
    public void anEmptyNameOrPhoneOrAPhoneNotOf11DigitsIsRefusedAndNothingIsSent() {
        Dialog dialog = openDialog();
        // Three bad inputs: an empty name, an empty phone, and a phone of ten digits, one short of
        // 11.
        String[][] bad = {{"", "13800138000"}, {"张三", ""}, {"张三", "1380013800"}};
        for (String[] input : bad) {
            // Each bad input must add exactly one toast, so a silent refusal fails, and so does a
            // success toast shown as well.
            int shown = ShadowToast.shownToastCount();
            commit(dialog, input[0], input[1]);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("请填写正确的信息...", ShadowToast.getTextOfLatestToast());
        }
        // Allows time for any request that might have gone out. A permit still at -1 shows none
        // was sent.
        TestSupport.runFor(300);
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(-1, permit());
    }

    @Test
    public void theCloseButtonClosesTheDialog() {
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.ib_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusalFromTheServerClosesTheDialogAndKeepsTheScreen() {
        Dialog dialog = openDialog();
        // Bans the user on the server first, so the application itself is refused.
        TestSupport.admin("ban", "userId", id(user));
        commit(dialog, "张三", "13800138000");

        await("the dialog to close", () -> !dialog.isShowing());
        TestSupport.runFor(200);
        assertFalse(screen.isFinishing());
        assertEquals("banned from broadcasting", ShadowToast.getTextOfLatestToast());
        // The server's own message becomes the toast and the dialog closes, while the screen stays
        // open.
        assertEquals(3, permit());
    }
}

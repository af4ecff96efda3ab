/*
 * Tests the nickname screen under Robolectric against the test server. A saved name must reach the
 * server record, UserSession, the username preference and the HomeInfo reply, and the screen then
 * finishes. An empty name is stopped locally with a toast. A name sent with a logged-out sid is
 * refused by the server, leaving every copy of the old name and the screen open.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.data.session.UserSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the nickname: the server, the session and the preferences take it; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditNameActivityTest {

    /**
     * Reads the username straight from the server's user record by id, bypassing the app's
     * session.
     */
    static String serverName(Map<String, Object> user) {
        return (String) TestSupport.admin("user", "userId", String.valueOf(id(user))).get("username");
    }

    private static EditNameActivity open() {
        return Robolectric.buildActivity(EditNameActivity.class).setup().get();
    }

    @Test
    public void aNewNameIsSavedEverywhereAndTheScreenCloses() {
        Map<String, Object> me = TestSupport.newUser("oldname");
        TestSupport.signIn(me);

        EditNameActivity screen = open();
        EditText input = (EditText) screen.findViewById(R.id.et_nickname);
        // The field starts filled with the signed-in user's current name.
        assertEquals("oldname", input.getText().toString());
        input.setText("newname");
        screen.findViewById(R.id.tv_save).performClick();
        await("the screen to close", screen::isFinishing);
        assertEquals("newname", UserSession.getUsername());
        assertEquals("newname", TestSupport.settings().getString("username", null));
        assertEquals("newname", serverName(me));
        assertEquals("newname", TestSupport.api("user/HomeInfo.html", (String) me.get("sid")).get("username"));
    }

    @Test
    public void anEmptyNameIsRefusedAndNothingIsSent() {
        Map<String, Object> me = TestSupport.newUser("keepme");
        TestSupport.signIn(me);

        EditNameActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("");
        screen.findViewById(R.id.tv_save).performClick();
        // Nothing is awaited here because nothing should happen; runFor(300) gives a request sent
        // by mistake time to reach the server before the checks.
        TestSupport.runFor(300);
        assertEquals("昵称不能为空...", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("keepme", serverName(me));
        assertEquals("keepme", UserSession.getUsername());
    }

    @Test
    public void whenTheServerRefusesTheScreenStaysAndTheOldNameIsKept() {
        Map<String, Object> me = TestSupport.newUser("stale");
        TestSupport.signIn(me);
        // The sid is logged out on the server while the app still holds it, so the next call fails
        // as not logged in.
        TestSupport.api("user/Logout.html", (String) me.get("sid"));

        EditNameActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("fresh");
        screen.findViewById(R.id.tv_save).performClick();
        // The server's refusal message is what the toast shows.
        await("the refusal", () -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("stale", UserSession.getUsername());
        assertEquals("stale", TestSupport.settings().getString("username", null));
        assertEquals("stale", serverName(me));
    }
}

/*
 * Checks the Me tab of HomeActivity. The test first seeds the server with two follows by the user,
 * one fan and one video, then opens home through LiveFragmentTest's helper. It renames the user on
 * the server afterwards, so the name on the tab can only come from a fresh profile request. Once
 * the tab shows the new name and counts, each clickable view is clicked in turn. The opens helper
 * checks the class of the started intent, and for screens that carry it, the userId extra.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.center.ConfigActivity;
import com.evdeto.ui.module.center.EditPersonActivity;
import com.evdeto.ui.module.center.FansActivity;
import com.evdeto.ui.module.center.FocusActivity;
import com.evdeto.ui.module.center.PersonCenterActivity;
import com.evdeto.ui.module.center.PhotoChangeActivity;
import com.evdeto.ui.module.im.FeedbackActivity;
import com.evdeto.ui.module.video.VideoListActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "Me" tab: the user's profile as the server has it, and the ways into the user's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {

    @Test
    public void theMeTabShowsTheServersProfileAndOpensEachOwnScreen() {
        Map<String, Object> me = TestSupport.newUser("centerme");
        String sid = (String) me.get("sid");
        long myId = ((Number) me.get("userId")).longValue();
        // Both followed users share a name; only their ids matter, and together they give a follow
        // count of two.
        for (int i = 0; i < 2; i++) {
            Object other = TestSupport.newUser("followedbyme").get("userId");
            TestSupport.api("relation/AddFollow.html", sid, "userId", String.valueOf(((Number) other).longValue()));
        }
        TestSupport.api("relation/AddFollow.html", (String) TestSupport.newUser("myfan").get("sid"), "userId", String.valueOf(myId));
        // One video, so the video count should read 1.
        LiveFragmentTest.addVideo(sid, 0);
        HomeActivity home = new LiveFragmentTest().openHomeAs(me);
        // renamed on the server after signing in: the tab shows what user/HomeInfo.html says
        TestSupport.api("user/ModifyInfo.html", sid, "username", "新名字");

        home.findViewById(R.id.btn_center).performClick();
        // The null check covers the tab's views not yet existing when the click returns.
        await("the profile", () -> home.findViewById(R.id.tv_center_name) != null
                && "新名字".equals(text(home, R.id.tv_center_name)));
        assertEquals("1", text(home, R.id.tv_fans_num));
        assertEquals("2", text(home, R.id.tv_focus_num));
        assertEquals("1", text(home, R.id.tv_video_num));

        // Drops intents started while home was opening, so each opens call sees only the screen
        // its own click started.
        shadowOf(home).clearNextStartedActivities();
        opens(home, R.id.sdv_center_head, PhotoChangeActivity.class);
        assertEquals(myId, opens(home, R.id.fans_container, FansActivity.class).getLongExtra("userId", -1));
        assertEquals(myId, opens(home, R.id.focus_container, FocusActivity.class).getLongExtra("userId", -1));
        opens(home, R.id.video_container, VideoListActivity.class);
        assertEquals(myId, opens(home, R.id.tv_center_home, PersonCenterActivity.class).getLongExtra("userId", -1));
        opens(home, R.id.tv_center_edit, EditPersonActivity.class);
        opens(home, R.id.tv_center_feedback, FeedbackActivity.class);
        opens(home, R.id.tv_center_config, ConfigActivity.class);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, takes the next started intent and checks its class; returns the intent so callers
     * can read its extras.
     */
    private static Intent opens(HomeActivity home, int id, Class<?> screen) {
        home.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}

/*
 * Tests the anchor recommendation screen against the server. Four users are approved through the
 * admin call, a new user signs in, and the test fetches the same recommend list the screen will
 * show, so rows can be compared in order. The RecyclerView is measured and laid out by hand after
 * each change so that findViewByPosition returns live rows. The first test expects the first three
 * rows ticked at the start, changes the choice, saves, and checks the server's follows as a set.
 * The second ends the session on the server first, so the save is refused.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The anchor recommendation a new account sees: the grid, the choice and the batch follow. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRecommendActivityTest {

    @SuppressWarnings("unchecked")
    @Test
    public void theChosenAnchorsAreFollowedAndHomeOpens() {
        // Each new user is approved through the admin call; four of them give the grid one row
        // beyond the three ticked at the start.
        for (int i = 0; i < 4; i++) {
            Object id = TestSupport.newUser("anchor" + i).get("userId");
            TestSupport.admin("approve", "userId", String.valueOf(((Number) id).longValue()));
        }
        Map<String, Object> me = TestSupport.newUser("newcomer");
        TestSupport.signIn(me);
        // Fetches the list with the same session the screen uses, so row i can be matched with
        // offered.get(i).
        List<Map<String, Object>> offered = (List<Map<String, Object>>)
                TestSupport.api("relation/Recommend.html", (String) me.get("sid")).get("userList");

        AnchorRecommendActivity screen = Robolectric.buildActivity(AnchorRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnchorRecommendActivity.class)).setup().get();
        assertEquals("主播推荐", ((TextView) screen.findViewById(R.id.content_title)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.rv_recommend);
        // Waiting until the count equals the server list's size ensures the adapter holds every
        // offered anchor before layout.
        await("the recommended anchors", () -> grid.getAdapter().getItemCount() == offered.size());
        // Without a measure and layout pass, the RecyclerView has no child views and
        // findViewByPosition returns null.
        layOut(grid);

        for (int i = 0; i < 4; i++) {
            View row = grid.getLayoutManager().findViewByPosition(i);
            assertEquals(offered.get(i).get("username"), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Rows 0 to 2 start ticked, with the circle visible, and row 3 starts unticked.
            assertEquals("row " + i, i < 3 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iv_circle).getVisibility());
        }
        // untick the first, tick the fourth
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.sdv_container).performClick();
        // Laid out again after each click so that the rebound rows show the new state.
        layOut(grid);
        grid.getLayoutManager().findViewByPosition(3).findViewById(R.id.sdv_container).performClick();
        layOut(grid);
        assertEquals(View.INVISIBLE, grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_circle).getVisibility());
        assertEquals(View.VISIBLE, grid.getLayoutManager().findViewByPosition(3).findViewById(R.id.iv_circle).getVisibility());

        screen.findViewById(R.id.tv_save).performClick();
        Intent[] next = new Intent[1];
        // Polls because the save answers asynchronously and only then starts home.
        await("home", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("关注列表成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<Long> chosen = new ArrayList<>();
        // The recommend response holds ids as strings, hence the parsing; after the change the
        // expected follows are rows 1, 2 and 3.
        for (int i = 1; i < 4; i++) chosen.add(Long.valueOf((String) offered.get(i).get("userId")));
        List<Number> follows = (List<Number>) TestSupport.admin("user", "userId",
                String.valueOf(((Number) me.get("userId")).longValue())).get("follows");
        HashSet<Long> followed = new HashSet<>();
        // Compared as sets of longs, because order and Number subtype may differ from the server's
        // list.
        for (Number n : follows) followed.add(n.longValue());
        assertEquals(new HashSet<>(chosen), followed);
    }

    private static void layOut(RecyclerView grid) {
        // An exact 1080 by 4000 size, tall enough for all four rows to be laid out at once.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
    }

    @Test
    public void aRefusedSaveSaysSoAndStaysOnTheScreen() {
        Map<String, Object> me = TestSupport.newUser("refused");
        TestSupport.signIn(me);
        AnchorRecommendActivity screen = Robolectric.buildActivity(AnchorRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnchorRecommendActivity.class)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_recommend);
        await("the recommended anchors", () -> grid.getAdapter().getItemCount() > 0);
        // Logging out on the server makes the save fail while the screen still holds the old
        // session id.
        TestSupport.api("user/Logout.html", (String) me.get("sid")); // the session ends on the server

        screen.findViewById(R.id.tv_save).performClick();
        await("the failure toast", () -> "加载失败...".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save must neither open home nor finish the screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}

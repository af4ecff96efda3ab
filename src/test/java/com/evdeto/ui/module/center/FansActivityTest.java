/*
 * Tests the fans list under Robolectric, borrowing the row helpers from FocusActivityTest, since
 * both screens use the ptr_focus list and the same row ids. Users are created and followed through
 * the server before the screen opens, so the list shows what the server returns. A fan's row
 * offers the add icon until followed back, and its avatar opens PersonCenterActivity with that
 * fan's id. With no fans the empty text shows, and more than twenty fans are paged.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.center.FocusActivityTest.follow;
import static com.evdeto.ui.module.center.FocusActivityTest.icon;
import static com.evdeto.ui.module.center.FocusActivityTest.name;
import static com.evdeto.ui.module.center.FocusActivityTest.row;
import static com.evdeto.ui.module.center.FocusActivityTest.rows;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.hasId;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.id;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.serverList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A user's fans: rows from the server, following back from a row, the avatar link. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Test
    public void theFansAreListedAndFollowingOneBackChangesTheServer() {
        Map<String, Object> me = TestSupport.newUser("popular");
        Map<String, Object> fan = TestSupport.newUser("admirer");
        follow(fan, me);
        TestSupport.signIn(me);

        // The userId extra selects whose fans are listed.
        Intent intent = new Intent(AndroidApplication.instance, FansActivity.class).putExtra("userId", id(me));
        FansActivity screen = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        await("the row", () -> rows(screen).getCount() == 1);
        View row = row(screen, 0);
        assertEquals("admirer", name(row));
        assertEquals(R.drawable.icon_add_focus, icon(row));

        row.findViewById(R.id.ib_select).performClick();
        await("the follow back", () -> "添加关注成功...".equals(ShadowToast.getTextOfLatestToast()));
        // Following back shows up in my follows list on the server, and a rebuilt row shows the
        // followed icon.
        assertTrue(hasId(serverList(me, "follows"), fan));
        assertEquals(R.drawable.icon_have_focus, icon(row(screen, 0)));

        row.findViewById(R.id.sdv_item_relation_head).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        // A -1 here would mean the userId extra was missing.
        assertEquals(id(fan), profile.getLongExtra("userId", -1));
    }

    @Test
    public void withoutFansTheEmptyTextShows() {
        TestSupport.signIn(TestSupport.newUser("unknown"));
        FansActivity screen = Robolectric.buildActivity(FansActivity.class,
                new Intent(AndroidApplication.instance, FansActivity.class)).setup().get();
        await("the empty view", () -> screen.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        assertEquals("暂无用户关注您", ((TextView) screen.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void fansComeTwentyAPageAndPullingUpAppendsTheNext() {
        Map<String, Object> me = TestSupport.newUser("idol");
        // There are 21 fans, one more than a page of 20, so exactly one row is left for page 2.
        for (int i = 0; i < 21; i++) follow(TestSupport.newUser("fan" + i), me);
        TestSupport.signIn(me);

        FansActivity screen = Robolectric.buildActivity(FansActivity.class,
                new Intent(AndroidApplication.instance, FansActivity.class).putExtra("userId", id(me))).setup().get();
        await("page 1", () -> rows(screen).getCount() == 20);
        // The newest fan comes first: fan20, created last, tops page 1, and fan0 is the single row
        // of page 2.
        assertEquals("fan20", name(row(screen, 0)));
        // a refused page is asked for again by the next pull-up
        TestSupport.refusedOnce(() -> screen.onPullUpToRefresh(FocusActivityTest.ptr(screen)));
        // The retry after the refusal must ask for page 2 again and append one row rather than
        // replace the list.
        screen.onPullUpToRefresh(FocusActivityTest.ptr(screen));
        await("page 2", () -> rows(screen).getCount() == 21);
        assertEquals("fan0", name(row(screen, 20)));
    }
}

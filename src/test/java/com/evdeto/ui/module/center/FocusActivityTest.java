/*
 * Tests the following list under Robolectric and holds the list helpers FansActivityTest also
 * imports. The pull-to-refresh view wraps the ListView's adapter in a HeaderViewListAdapter, so
 * rows unwraps it. row asks the adapter for a freshly built view rather than one on screen, and
 * icon reads the resource the toggle's drawable came from. Each test follows users through the
 * server first, then checks the rows, the toggles' effect on the other user's fans, the paging
 * mode and the empty text.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.hasId;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.id;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.serverList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Whom a user follows: rows from the server, each row's follow toggle, paging and the avatar link. */
@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

    /**
     * Makes from follow to by calling the server with from's sid and to's id, outside the app's
     * screens.
     */
    static void follow(Map<String, Object> from, Map<String, Object> to) {
        TestSupport.api("relation/AddFollow.html", (String) from.get("sid"), "userId", String.valueOf(id(to)));
    }

    static PullToRefreshListView ptr(Activity screen) {
        return (PullToRefreshListView) screen.findViewById(R.id.ptr_focus);
    }

    static ListAdapter rows(Activity screen) {
        // The refreshable view's adapter is a HeaderViewListAdapter, and the row data sits in the
        // adapter it wraps.
        return ((HeaderViewListAdapter) ptr(screen).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    static View row(Activity screen, int position) {
        // A null convertView makes the adapter build a new row from its current data, so calling
        // again after a change shows the updated state.
        return rows(screen).getView(position, null, ptr(screen).getRefreshableView());
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString();
    }

    static int icon(View row) {
        // Robolectric's shadow records which drawable resource the image came from, which tells
        // the followed icon from the add icon.
        return shadowOf(((ImageButton) row.findViewById(R.id.ib_select)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFollowedUsersAreListedAndEachToggleChangesTheServer() {
        Map<String, Object> someone = TestSupport.newUser("someone");
        Map<String, Object> a = TestSupport.newUser("followedA");
        Map<String, Object> b = TestSupport.newUser("followedB");
        Map<String, Object> me = TestSupport.newUser("me");
        // someone follows both A and B, but me follows only A, so from me's view B shows the add
        // icon and A the followed icon.
        follow(someone, a);
        follow(someone, b);
        follow(me, a);
        TestSupport.signIn(me);

        Intent intent = new Intent(AndroidApplication.instance, FocusActivity.class).putExtra("userId", id(someone));
        FocusActivity screen = Robolectric.buildActivity(FocusActivity.class, intent).setup().get();
        await("the rows", () -> rows(screen).getCount() == 2);
        // The newest follow comes first: B was followed after A, so B is row 0.
        View rowB = row(screen, 0), rowA = row(screen, 1);
        assertEquals("followedB", name(rowB));
        assertEquals("followedA", name(rowA));
        assertEquals(R.drawable.icon_add_focus, icon(rowB));
        assertEquals(R.drawable.icon_have_focus, icon(rowA));

        rowB.findViewById(R.id.ib_select).performClick();
        await("the follow", () -> "添加关注成功...".equals(ShadowToast.getTextOfLatestToast()));
        // A follow from the row lands in B's fans on the server, and a rebuilt row 0 shows the
        // followed icon.
        assertTrue(hasId(serverList(b, "fans"), me));
        assertEquals(R.drawable.icon_have_focus, icon(row(screen, 0)));

        rowA.findViewById(R.id.ib_select).performClick();
        await("the unfollow", () -> "取消关注成功...".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping a followed row unfollows, removing me from A's fans and turning row 1 back to
        // the add icon.
        assertFalse(hasId(serverList(a, "fans"), me));
        assertEquals(R.drawable.icon_add_focus, icon(row(screen, 1)));

        row(screen, 1).findViewById(R.id.sdv_item_relation_head).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(a), profile.getLongExtra("userId", -1));
    }

    @Test
    public void aFullPageTurnsOnPagingAndTheNextPageIsAppended() {
        Map<String, Object> someone = TestSupport.newUser("busy");
        // With 21 follows, page 1 holds 20, so the screen turns on pull-up paging (BOTH) until a
        // short page arrives.
        for (int i = 0; i < 21; i++) follow(someone, TestSupport.newUser("star" + i));
        TestSupport.signIn(someone);

        FocusActivity screen = Robolectric.buildActivity(FocusActivity.class,
                new Intent(AndroidApplication.instance, FocusActivity.class)).setup().get();
        await("page 1", () -> rows(screen).getCount() == 20);
        assertEquals(PullToRefreshBase.Mode.BOTH, ptr(screen).getMode());
        // a refused page is asked for again by the next pull-up
        TestSupport.refusedOnce(() -> screen.onPullUpToRefresh(ptr(screen)));
        screen.onPullUpToRefresh(ptr(screen));
        await("page 2", () -> rows(screen).getCount() == 21);
        // The second page has one row, fewer than 20, so pull-up is switched off and only
        // pull-from-start remains.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr(screen).getMode());
        // the signed-in user's own list: no row is the user, every toggle is shown
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.ib_select).getVisibility());
    }

    @Test
    public void followingNobodyShowsTheEmptyText() {
        TestSupport.signIn(TestSupport.newUser("loner"));
        FocusActivity screen = Robolectric.buildActivity(FocusActivity.class,
                new Intent(AndroidApplication.instance, FocusActivity.class)).setup().get();
        // With nothing followed, the list stays empty and the empty container is shown.
        await("the empty view", () -> screen.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        assertEquals("您没有关注的用户", ((TextView) screen.findViewById(R.id.tv_empty)).getText().toString());
    }
}

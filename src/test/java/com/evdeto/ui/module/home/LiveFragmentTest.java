/*
 * Checks Home's two live tabs against the server and supplies helpers that other home tests call.
 * anchorWithContent seeds an approved anchor. openHomeAs signs a user in and builds Home.
 * liveFragment, page, rows, row and text reach into the fragment tree and the list adapters. Tests
 * call the fragments' pull callbacks directly, then wait for the row count that the server's page
 * size predicts. openHomeAs keeps the controller in a field so a test can pause and resume Home,
 * while the static helpers hold no state.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The live feed on Home: the gym tab (room/HomeList.html type 1) and the following tab (type 2),
 * their paging, the gym tab's own refresh and the following tab's placeholder. A pull is handed to
 * the fragment's OnRefreshListener2 the way the pull-to-refresh list does.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /**
     * Set by openHomeAs; used to pause and resume Home.
     */
    private ActivityController<HomeActivity> controller;

    /** An approved anchor with the given number of short videos and then one live room. */
    static Map<String, Object> anchorWithContent(String name, int videos, boolean live) {
        Map<String, Object> anchor = TestSupport.newUser(name);
        String sid = (String) anchor.get("sid");
        TestSupport.admin("approve", "userId", String.valueOf(((Number) anchor.get("userId")).longValue()));
        // Videos are saved before the room, so the room is the anchor's newest item.
        for (int i = 0; i < videos; i++) addVideo(sid, i);
        if (live) {
            Map<String, Object> room = TestSupport.api("room/Create.html", sid, "city", "上海", "tags", "1,2");
            // Keeps the room id on the map for checks against the player Intent.
            anchor.put("roomId", room.get("roomId"));
        }
        return anchor;
    }

    static Object addVideo(String sid, int i) {
        // Video i points at /uploads/video-i.mp4; i = 0 gives video-0.mp4, the file the inline
        // player test expects.
        return TestSupport.api("video/Save.html", sid, "url", "/uploads/video-" + i + ".mp4",
                "picture", "/uploads/default-head.png", "duration", "15", "city", "杭州", "tagIds", "101,102").get("videoId");
    }

    HomeActivity openHomeAs(Map<String, Object> user) {
        TestSupport.signIn(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        return controller.get();
    }

    static LiveFragment liveFragment(HomeActivity home) {
        // Searches only Home's own fragments; the tab pages sit under LiveFragment's child
        // manager, which page searches.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) return (LiveFragment) f;
        }
        throw new AssertionError("no LiveFragment");
    }

    static <T> T page(HomeActivity home, Class<T> type) {
        for (Fragment f : liveFragment(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static BaseAdapter rows(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // The list's ListView may wrap the adapter with headers and footers; unwrapping makes
        // positions count feed rows only.
        return (BaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(PullToRefreshListView list, int position) {
        // Passing no view to reuse binds a fresh row from the adapter's current data on every
        // call.
        return rows(list).getView(position, null, list.getRefreshableView());
    }

    @SuppressWarnings("unchecked")
    private static int homeListSize(Map<String, Object> user, String type, String page) {
        // Asks the server directly for one page's size, so a test can predict how many rows a pull
        // appends.
        return ((List<Object>) TestSupport.api("room/HomeList.html", (String) user.get("sid"),
                "pageNo", page, "pageSize", "20", "type", type).get("homeList")).size();
    }

    @Test
    public void theGymTabShowsLiveRoomsAndVideosAndPagesWithPulls() {
        // 22 videos plus a room is more than one page of 20, so a second page exists.
        anchorWithContent("gymanchor", 22, true);
        Map<String, Object> me = TestSupport.newUser("viewer");
        HomeActivity home = openHomeAs(me);
        GymLiveFragment gym = page(home, GymLiveFragment.class);
        PullToRefreshListView list = gym.gymRefreshView;

        await("the first page", () -> rows(list).getCount() == 20);
        View live = row(list, 0);
        assertEquals("gymanchor", text(live, R.id.tv_name));
        assertEquals("直播", text(live, R.id.btn_live_video));
        assertEquals("在看", text(live, R.id.tv_watch_txt));
        assertEquals("上海", text(live, R.id.tv_address));
        View video = row(list, 1);
        assertEquals("小视频", text(video, R.id.btn_live_video));
        assertEquals("看过", text(video, R.id.tv_watch_txt));
        assertTrue(text(video, R.id.tv_tabs).contains("#减脂"));

        // Size of page 2 of the gym list as the server gives it right now.
        int more = homeListSize(me, "1", "2");
        assertTrue(more > 0);
        // Pull up appends the next page, and row 0 must stay the same.
        gym.onPullUpToRefresh(list);
        await("the next page appended", () -> rows(list).getCount() == 20 + more);
        assertEquals("gymanchor", text(row(list, 0), R.id.tv_name));

        // Pull down reloads page one, replacing the rows and bringing the count back to 20.
        gym.onPullDownToRefresh(list);
        await("page one again", () -> rows(list).getCount() == 20);
    }

    @Test
    public void theGymTabRefreshesItselfWhileShownAndAfterThePause() {
        anchorWithContent("steady", 1, false);
        Map<String, Object> me = TestSupport.newUser("watcher");
        HomeActivity home = openHomeAs(me);
        PullToRefreshListView list = page(home, GymLiveFragment.class).gymRefreshView;
        await("the first page", () -> rows(list).getCount() > 0 && "steady".equals(text(row(list, 0), R.id.tv_name)));
        TestSupport.runFor(1500); // the first refresh tick has landed

        // A video added while paused must appear after resume, showing that resuming reloads the
        // list.
        controller.pause();
        Map<String, Object> whilePaused = TestSupport.newUser("paused");
        addVideo((String) whilePaused.get("sid"), 0);
        controller.resume();
        await("the refresh on resume", () -> "paused".equals(text(row(list, 0), R.id.tv_name)));

        Map<String, Object> whileShown = TestSupport.newUser("shown");
        addVideo((String) whileShown.get("sid"), 0);
        // The shown tab must refresh itself within 25 s with no pull; time advances in steps of
        // 200 until row 0 names the new user.
        long end = System.currentTimeMillis() + 25000;
        while (!"shown".equals(text(row(list, 0), R.id.tv_name))) {
            assertTrue("no refresh within 25 s", System.currentTimeMillis() < end);
            TestSupport.runFor(200);
        }
    }

    @Test
    public void theFollowingTabShowsFollowedAnchorsAndAppendsTheNextPage() {
        // 22 videos plus a room give the followed anchor 23 items, so page one holds 20 and page
        // two 3; the second anchor is not followed and never appears.
        Map<String, Object> anchor = anchorWithContent("followed", 22, true);
        anchorWithContent("notfollowed", 1, true);
        Map<String, Object> me = TestSupport.newUser("fan");
        TestSupport.api("relation/AddFollow.html", (String) me.get("sid"), "userId",
                String.valueOf(((Number) anchor.get("userId")).longValue()));
        HomeActivity home = openHomeAs(me);
        LiveFragment live = liveFragment(home);
        live.btnFocus.performClick();
        assertTrue(live.btnFocus.isSelected());
        FocusLiveFragment focus = page(home, FocusLiveFragment.class);
        PullToRefreshListView list = focus.ptrFocusLive;

        await("the first page", () -> rows(list).getCount() == 20);
        assertEquals("followed", text(row(list, 0), R.id.tv_name));
        assertEquals("直播", text(row(list, 0), R.id.btn_live_video));

        focus.onPullUpToRefresh(list);
        // 20 + 3 rows, and row 22, the last, still belongs to the followed anchor.
        await("the next page appended", () -> rows(list).getCount() == 23);
        assertEquals("followed", text(row(list, 22), R.id.tv_name));

        focus.onPullDownToRefresh(list);
        await("page one again", () -> rows(list).getCount() == 20);
    }

    @Test
    public void withNoOneFollowedTheFollowingTabShowsItsPlaceholderWhichLeadsToTheGymTab() {
        Map<String, Object> me = TestSupport.newUser("loner");
        HomeActivity home = openHomeAs(me);
        LiveFragment live = liveFragment(home);
        live.btnFocus.performClick();
        FocusLiveFragment focus = page(home, FocusLiveFragment.class);

        // With no follows the list hides and the placeholder shows.
        await("the placeholder", () -> focus.tvShow.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, focus.ptrFocusLive.getVisibility());
        // The following tab is the pager's page 1.
        assertEquals(1, live.viewPager.getCurrentItem());

        TestSupport.runFor(100);
        focus.tvShow.performClick();
        TestSupport.runFor(100); // lets ButterKnife's debounced click listener take clicks again
        // The placeholder tap moves the pager to the gym page, 0, and selects its button.
        assertEquals(0, live.viewPager.getCurrentItem());
        assertTrue(live.btnGym.isSelected());
    }
}

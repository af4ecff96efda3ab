/*
 * Tests the user search screen against the server reached through TestSupport. Users are created
 * with a unique keyword, the tester signs in and opens SearchActivity, types into the input and
 * fires the IME search action. Result rows are then read straight from the list's adapter. open()
 * must run before any other helper because it fills the shared me, screen and list fields. Follows
 * are checked in the server's user record, not on screen.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching users by keyword, paging, the empty view, and following from a result row. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Map<String, Object> me;
    private SearchActivity screen;
    private PullToRefreshListView list;

    private void open() {
        me = TestSupport.newUser("searcher");
        TestSupport.signIn(me);
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        list = screen.findViewById(R.id.ptr_search);
    }

    private void search(String keyword) {
        EditText input = screen.findViewById(R.id.et_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Once the list has header or footer views, its adapter is a HeaderViewListAdapter, so this
     * unwraps it. The count returned then excludes those extra views.
     */
    private BaseAdapter rows() {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return (BaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /**
     * No convertView is passed, so the adapter builds a fresh row from its current data each time.
     * A row fetched before a click therefore never shows the state after it, which is why the
     * follow test looks the row up again.
     */
    private View row(int position) {
        return rows().getView(position, null, list.getRefreshableView());
    }

    /**
     * Scans rows by their name text and throws instead of returning null, so a missing user fails
     * with the name in the message.
     */
    private View rowOf(String name) {
        for (int i = 0; i < rows().getCount(); i++) {
            View row = row(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_item_name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Reads the signed-in user's follow list from the server record. The ids arrive as Numbers, so
     * callers compare them by longValue.
     */
    @SuppressWarnings("unchecked")
    private List<Number> myFollows() {
        return (List<Number>) TestSupport.admin("user", "userId",
                String.valueOf(((Number) me.get("userId")).longValue())).get("follows");
    }

    @Test
    public void aKeywordFindsUsersPageByPageAndTheirRowsFollowAndUnfollow() {
        String key = TestSupport.uniqueId("kw");
        Object seventh = null;
        // Creates 31 users, one more than a full first page of 30, so the second page holds
        // exactly one row. The id of user 7 is kept to check the follow against.
        for (int i = 0; i < 31; i++) {
            Object id = TestSupport.newUser(key + "-" + i).get("userId");
            if (i == 7) seventh = id;
        }
        long followed = ((Number) seventh).longValue();
        open();

        search(key);
        await("the first page", () -> rows().getCount() == 30);
        assertEquals(View.VISIBLE, list.getVisibility());
        // BOTH while a full page came back, so a pull-up can fetch more. After the one-row second
        // page the mode is expected to drop to PULL_FROM_START, offering no further pages.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        // a refused page is asked for again by the next pull-up
        TestSupport.refusedOnce(() -> screen.onPullUpToRefresh(list));
        screen.onPullUpToRefresh(list);
        await("the second page", () -> rows().getCount() == 31);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        View row = rowOf(key + "-7");
        // getCreatedFromResId tells which drawable the button was given, which separates the
        // not-followed icon from the followed one.
        assertEquals(R.drawable.icon_add_focus, shadowOf(((ImageButton) row.findViewById(R.id.ib_focus))
                .getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.ib_focus).performClick();
        await("the follow", () -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one follow, and it is the seventh user's id, so the click acted on that row's
        // user and no other.
        assertEquals(1, myFollows().size());
        assertEquals(followed, myFollows().get(0).longValue());
        assertEquals(R.drawable.icon_have_focus, shadowOf(((ImageButton) rowOf(key + "-7").findViewById(R.id.ib_focus))
                .getDrawable()).getCreatedFromResId());
        // The row is looked up afresh, and a second click on its button unfollows, leaving the
        // server list empty.
        rowOf(key + "-7").findViewById(R.id.ib_focus).performClick();
        await("the unfollow", () -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(myFollows().isEmpty());
    }

    @Test
    public void anEmptyKeywordSearchesNothing() {
        open();
        search("");
        // Nothing is expected to happen, so there is nothing to await. The clock runs a fixed 1.5
        // seconds so that any stray request would have finished before the checks.
        TestSupport.runFor(1500);
        assertEquals(0, rows().getCount());
        // An empty keyword neither lists rows nor counts as a search with no result: the empty
        // view stays hidden and pulling is disabled.
        assertEquals(View.GONE, screen.findViewById(R.id.empty_container).getVisibility());
        assertEquals(PullToRefreshBase.Mode.DISABLED, list.getMode());
    }

    @Test
    public void noResultShowsTheEmptyViewAndALaterSearchWithResultsShowsTheListAgain() {
        open();
        search(TestSupport.uniqueId("nobody"));
        View empty = screen.findViewById(R.id.empty_container);
        // A uniqueId keyword matches no user. The empty view shows and the list is hidden.
        await("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // Expected to match at least the user made in open(), so the list comes back and the empty
        // view hides again.
        search("searcher");
        await("the list again", () -> list.getVisibility() == View.VISIBLE && rows().getCount() > 0);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void theUsersOwnRowOffersNoFollow() {
        String key = TestSupport.uniqueId("self");
        open();
        // Renames the signed-in user through the server API so that the user's own account is one
        // of exactly two results for the unique key.
        TestSupport.api("user/ModifyInfo.html", (String) me.get("sid"), "username", key + "-me");
        TestSupport.newUser(key + "-other");

        search(key);
        await("both rows", () -> rows().getCount() == 2);
        // The signed-in user's own row hides the follow button, while the other user's row shows
        // it.
        assertEquals(View.GONE, rowOf(key + "-me").findViewById(R.id.ib_focus).getVisibility());
        assertEquals(View.VISIBLE, rowOf(key + "-other").findViewById(R.id.ib_focus).getVisibility());
    }
}

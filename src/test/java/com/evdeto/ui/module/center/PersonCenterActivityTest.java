/*
 * Drives another user's profile screen under Robolectric against the server that TestSupport
 * reaches. Each test seeds users, follows and videos with server calls, signs a viewer in, and
 * opens PersonCenterActivity with the owner's userId extra. It then waits for the screen to
 * reflect what the server holds. The helpers read header text views, unwrap the pull-to-refresh
 * list's adapter to count video rows, and click a view to capture the next started intent. Server
 * state is read back through the admin call's fans or follows list, so assertions compare the
 * screen with what the server stores.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.evdeto.data.model.video.VideoParser;
import com.evdeto.ui.module.video.VideoDetailsActivity;
import com.evdeto.ui.widget.photofresco.FrescoPhotoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A user's profile: header, videos with paging, the follow button and the links out. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    /**
     * userId may come back as any Number subtype, so it is read through Number.longValue rather
     * than cast to Long; the same long goes into intents and list comparisons.
     */
    static long id(Map<String, Object> user) {
        return ((Number) user.get("userId")).longValue();
    }

    /**
     * Each call stores one video through the user's own session id, and the index i keeps every
     * url and picture path distinct: count 2 gives v0 and v1. A count above 30 pushes the screen
     * past its first page.
     */
    static void addVideos(Map<String, Object> user, int count) {
        for (int i = 0; i < count; i++) {
            TestSupport.api("video/Save.html", (String) user.get("sid"), "url", "/uploads/v" + i + ".mp4",
                    "picture", "/uploads/v" + i + ".jpg", "duration", "10");
        }
    }

    /**
     * Asks the admin call for the user's record and returns one list field, such as fans or
     * follows, as numbers; the unchecked cast takes the field to be a list.
     */
    @SuppressWarnings("unchecked")
    static List<Number> serverList(Map<String, Object> user, String field) {
        return (List<Number>) TestSupport.admin("user", "userId", String.valueOf(id(user))).get(field);
    }

    /**
     * A linear scan comparing long values, so Integer and Long ids match alike; an empty list
     * gives false.
     */
    static boolean hasId(List<Number> ids, Map<String, Object> user) {
        for (Number n : ids) if (n.longValue() == id(user)) return true;
        return false;
    }

    /**
     * setup runs create, start and resume, so the screen has sent its first requests when this
     * returns; answers arrive later, hence the awaits in the tests.
     */
    private static PersonCenterActivity open(Map<String, Object> user) {
        Intent intent = new Intent(AndroidApplication.instance, PersonCenterActivity.class).putExtra("userId", id(user));
        return Robolectric.buildActivity(PersonCenterActivity.class, intent).setup().get();
    }

    private static String text(PersonCenterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static PullToRefreshListView ptr(PersonCenterActivity screen) {
        return (PullToRefreshListView) screen.findViewById(R.id.ptr_video);
    }

    /**
     * The refreshable ListView's adapter is a HeaderViewListAdapter; unwrapping it counts video
     * rows alone, without the header or footer views.
     */
    private static ListAdapter videos(PersonCenterActivity screen) {
        return ((HeaderViewListAdapter) ptr(screen).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /**
     * performClick returns true only when a click listener ran, so this also asserts the view is
     * clickable; the result is null if the click started nothing.
     */
    private static Intent clickAndNext(PersonCenterActivity screen, View view) {
        assertTrue(view.performClick());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theProfileShowsTheUserAndFollowingChangesTheServer() {
        // The fan follows the owner before anyone looks, so the owner's header should show one fan
        // and zero follows.
        Map<String, Object> owner = TestSupport.newUser("owner");
        Map<String, Object> fan = TestSupport.newUser("fan");
        TestSupport.api("relation/AddFollow.html", (String) fan.get("sid"), "userId", String.valueOf(id(owner)));
        addVideos(owner, 2);
        // The viewer is a third user, so the follow button starts in the not-following state.
        Map<String, Object> me = TestSupport.newUser("viewer");
        TestSupport.signIn(me);

        PersonCenterActivity screen = open(owner);
        // Waits on the name because the header loads asynchronously; the counts below are read
        // only after it has arrived.
        await("the header", () -> text(screen, R.id.tv_name).equals("owner"));
        assertEquals("1", text(screen, R.id.tv_fans_num));
        assertEquals("0", text(screen, R.id.tv_focus_num));
        assertEquals("2", text(screen, R.id.tv_video_num));
        assertEquals("ID:" + id(owner), text(screen, R.id.tv_id));
        Button follow = (Button) screen.findViewById(R.id.btn_focus);
        assertEquals("关注", follow.getText().toString());
        await("the videos", () -> videos(screen).getCount() == 2);

        // The label flips only after the server has answered, so the test waits on it before
        // reading the owner's fans list from the server.
        follow.performClick();
        await("the follow", () -> follow.getText().toString().equals("取消关注"));
        assertEquals("添加关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(hasId(serverList(owner, "fans"), me));

        // A fresh screen must read the follow from the server: fans are now 2 (the fan and the
        // viewer) and the button starts in the unfollow state.
        PersonCenterActivity again = open(owner);
        await("the header again", () -> text(again, R.id.tv_fans_num).equals("2"));
        Button unfollow = (Button) again.findViewById(R.id.btn_focus);
        assertEquals("取消关注", unfollow.getText().toString());
        unfollow.performClick();
        await("the unfollow", () -> unfollow.getText().toString().equals("关注"));
        assertFalse(hasId(serverList(owner, "fans"), me));

        // The focus and fans links must carry the owner's id, not the signed-in viewer's.
        Intent focus = clickAndNext(again, again.findViewById(R.id.focus_container));
        assertEquals(FocusActivity.class.getName(), focus.getComponent().getClassName());
        assertEquals(id(owner), focus.getLongExtra("userId", -1));
        Intent fans = clickAndNext(again, again.findViewById(R.id.fans_container));
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(id(owner), fans.getLongExtra("userId", -1));
        Intent photo = clickAndNext(again, again.findViewById(R.id.sdv_head));
        assertEquals(FrescoPhotoActivity.class.getName(), photo.getComponent().getClassName());

        await("the videos again", () -> videos(again).getCount() == 2);
        // Builds row 0 straight from the adapter with the list as parent, so the click reaches
        // that row's picture without depending on layout.
        View row = videos(again).getView(0, null, ptr(again).getRefreshableView());
        Intent details = clickAndNext(again, row.findViewById(R.id.sdv_show));
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        VideoParser video = (VideoParser) details.getSerializableExtra("video_paser");
        assertNotNull(video);
        assertEquals(id(owner), video.getUserId());
        // Building the details screen from that intent checks that it starts from the serialized
        // video without throwing.
        Robolectric.buildActivity(VideoDetailsActivity.class, details).setup();
    }

    @Test
    public void videosComeThirtyAPageAndPullingDownStartsOver() {
        Map<String, Object> owner = TestSupport.newUser("prolific");
        // 31 videos make one full page of 30 and a second page holding one.
        addVideos(owner, 31);
        TestSupport.signIn(TestSupport.newUser("viewer"));

        PersonCenterActivity screen = open(owner);
        await("page 1", () -> videos(screen).getCount() == 30);
        // a refused page is asked for again by the next pull-up
        TestSupport.refusedOnce(() -> screen.onPullUpToRefresh(ptr(screen)));
        // This second pull-up must ask for page 2 again, giving 30 + 1 = 31 rows; if the refused
        // request had moved the page on, nothing would be appended.
        screen.onPullUpToRefresh(ptr(screen));
        await("page 2 appended", () -> videos(screen).getCount() == 31);
        // Pulling down starts again at page 1 and replaces the rows, so the count falls from 31
        // back to 30 instead of growing.
        screen.onPullDownToRefresh(ptr(screen));
        await("page 1 again", () -> videos(screen).getCount() == 30);
    }

    @Test
    public void aUserWithoutVideosShowsTheEmptyText() {
        Map<String, Object> owner = TestSupport.newUser("quiet");
        TestSupport.signIn(TestSupport.newUser("viewer"));

        PersonCenterActivity screen = open(owner);
        // With no videos, the empty container is shown with its own text and the list is hidden.
        await("the empty view", () -> screen.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        assertEquals("Ta还没有直播过哦", text(screen, R.id.tv_empty));
        assertEquals(View.GONE, ptr(screen).getVisibility());
    }

    @Test
    public void followingYourselfIsRefusedAndTheButtonStays() {
        Map<String, Object> me = TestSupport.newUser("self");
        TestSupport.signIn(me);

        PersonCenterActivity screen = open(me);
        await("the header", () -> text(screen, R.id.tv_name).equals("self"));
        Button follow = (Button) screen.findViewById(R.id.btn_focus);
        // The server refuses the self-follow and the toast carries its message; both the button
        // label and the server's follows list must stay as they were.
        follow.performClick();
        await("the refusal", () -> "cannot follow yourself".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", follow.getText().toString());
        assertTrue(serverList(me, "follows").isEmpty());
    }
}

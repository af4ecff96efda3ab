/*
 * Drives the own-video list screen under Robolectric for a signed-in test user whose videos are
 * saved before the screen opens. It feeds the screen made-up touch events and waits on the
 * adapter, the pull-to-refresh state and toasts. The helpers open the activity, send single
 * touches or a ten-step drag, and read a row's tag text from the adapter. The tests check reload,
 * paging with one retry, swipe-to-delete, opening a row, closing a swiped row by tapping another,
 * and the empty notice. Each test makes its own user and activity, so the tests share no state
 * except the main looper they drain.
 */
package com.evdeto.ui.module.video;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.video.VideoDetailsActivityTest.nextStarted;
import static com.evdeto.ui.module.video.VideoDetailsActivityTest.rows;
import static com.evdeto.ui.module.video.VideoDetailsActivityTest.saveVideo;
import static com.evdeto.ui.module.video.VideoDetailsActivityTest.serverVideos;
import static com.evdeto.ui.module.video.VideoDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.evdeto.data.model.video.VideoParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "My videos": the own list with reload, paging, swipe-to-delete and opening a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Runs create, start and resume (setup) with an explicit intent; the list fills later, so
     * callers await the row count rather than asserting at once.
     */
    private VideoListActivity open() {
        return Robolectric.buildActivity(VideoListActivity.class,
                new Intent(AndroidApplication.instance, VideoListActivity.class)).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; the event is recycled after
        // dispatch because obtain draws from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the list by dy (down: positive) and lets go, as a finger does. */
    private static void pull(PullToRefreshListView ptr, float dy) {
        // Starts at the view's centre, and each of the ten moves goes a tenth further: dy = 600
        // gives steps of 60 px down to y + 600, so the widget sees a gradual drag before the
        // release.
        float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f;
        touch(ptr, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(ptr, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        touch(ptr, MotionEvent.ACTION_UP, x, y + dy);
        // Idling the main looper runs the callbacks the release posted, such as starting the
        // refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tags the row at this position shows. */
    private static String tagsAt(ListView list, int position) {
        // Builds the row through the adapter's getView with no recycled view, so it reads the data
        // at that position whether or not the row is on screen.
        return ((TextView) rows(list).getView(position, null, list).findViewById(R.id.tv_tab)).getText().toString();
    }

    @Test
    public void theOwnListReloadsPagesDeletesAndOpensAVideo() {
        Map<String, Object> me = TestSupport.newUser("lister");
        // 25 videos make one full page of 20 plus five more, which go on the second page.
        for (int i = 0; i < 25; i++) saveVideo(me, "101", "杭州");
        TestSupport.signIn(me);

        VideoListActivity screen = open();
        PullToRefreshListView ptr = screen.findViewById(R.id.ptr_video);
        ListView list = ptr.getRefreshableView();
        await("the first page", () -> rows(list).getCount() == 20);
        // BOTH enables pull-down for reload and pull-up for the next page.
        assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());

        // pull down: page 1 again, now with the video added meanwhile on top
        long added = saveVideo(me, "102", "杭州");
        // A positive dy is a pull down from the top, which asks for page 1 again.
        pull(ptr, 600);
        // Row 0 changing to this tag shows that the video saved after opening now leads; the count
        // stays 20 because page 1 replaces the old rows instead of adding to them.
        await("the reload", () -> tagsAt(list, 0).equals("#增肌") && !ptr.isRefreshing());
        assertEquals(20, rows(list).getCount());

        // pull up at the end of the list: the next page is appended
        list.setSelection(rows(list).getCount() - 1);
        // Selection is applied through layout on the main looper, so idling puts the list at its
        // last row before the pull-up starts.
        shadowOf(Looper.getMainLooper()).idle();
        // a refused page is asked for again by the next pull-up
        TestSupport.refusedOnce(() -> pull(ptr, -600));
        // The refused attempt has to finish first, so the next pull starts from an idle widget.
        await("the list to settle", () -> !ptr.isRefreshing());
        pull(ptr, -600);
        // 26 = the 20 rows of page 1 plus the 6 remaining of the 26 saved videos.
        await("the second page", () -> rows(list).getCount() == 26);

        // swipe the first row open and delete it
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Child index of adapter position 0: header children come first, and the index is offset
        // by the first visible position, which is 0 after setSelection(0).
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        HorizontalScrollView hsv = row.findViewById(R.id.hsv_video);
        // Scrolling by the delete button's width reveals it, and the ACTION_UP mimics the finger
        // lifting after the swipe.
        hsv.scrollTo(row.findViewById(R.id.tv_del).getWidth(), 0);
        touch(hsv, MotionEvent.ACTION_UP, 10, 10);
        row.findViewById(R.id.tv_del).performClick();
        // The row leaves the adapter straight away, before the server answers; only the toast and
        // the server's list are awaited.
        assertEquals(25, rows(list).getCount());
        await("the deletion", () -> "成功删除小视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, serverVideos(me).size());
        // The deleted first row was the video saved last, so its id must be gone from the server.
        for (Map<String, Object> v : serverVideos(me)) assertFalse(((Number) v.get("videoId")).longValue() == added);

        // a row opens its video
        long newest = ((Number) serverVideos(me).get(0).get("videoId")).longValue();
        // Deletion re-lays out the list; idling lets getChildAt see the new first row.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        first.findViewById(R.id.tv_container).performClick();
        Intent details = nextStarted(screen);
        // The started intent carries the row's video as a serialized object, and its id must match
        // the server's first entry.
        assertEquals(newest, ((VideoParser) details.getSerializableExtra("video_paser")).getVideoId());
        VideoDetailsActivity shown = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        // Building the details screen from that intent shows the extra alone is enough to display
        // the owner's name.
        assertEquals("lister", text(shown, R.id.tv_name));
    }

    @Test
    public void whileARowIsSwipedOpenATapOnAnotherRowOnlyClosesIt() {
        Map<String, Object> me = TestSupport.newUser("swiper");
        for (int i = 0; i < 3; i++) saveVideo(me, "101", "杭州");
        TestSupport.signIn(me);
        VideoListActivity screen = open();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptr_video)).getRefreshableView();
        await("the list", () -> rows(list).getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        // With the list at its top, the child at the header count is the first row.
        View open = list.getChildAt(list.getHeaderViewsCount());
        HorizontalScrollView hsv = open.findViewById(R.id.hsv_video);
        hsv.scrollTo(open.findViewById(R.id.tv_del).getWidth(), 0);
        touch(hsv, MotionEvent.ACTION_UP, 10, 10);
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.tv_container).performClick();
        await("the open row to close", () -> hsv.getScrollX() == 0);
        // No activity started and all three videos remain on the server, so the tap only closed
        // the open row.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(3, serverVideos(me).size());
    }

    @Test
    public void withNoVideosTheListSaysSo() {
        TestSupport.signIn(TestSupport.newUser("novideos"));
        VideoListActivity screen = open();
        // With no saved videos, the empty container shows and the list itself is hidden.
        await("the empty notice", () -> screen.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        assertEquals("抱歉无结果", text(screen, R.id.tv_empty));
        assertEquals(View.GONE, screen.findViewById(R.id.ptr_video).getVisibility());
    }
}

/*
 * Drives the home feed's row views under Robolectric against a running server. openFeed signs in a
 * fresh viewer, opens Home and waits until the gym list holds the anchor's live room at row 0 and
 * its video at row 1. Each test then builds row views straight from the list's adapter, taps their
 * widgets, and checks three things: the Intents Home records, the inline player's state and the
 * server's counters. The anchor map set by openFeed is read by anchorId and anchorsVideo, so every
 * test must call openFeed first.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.home.LiveFragmentTest.row;
import static com.evdeto.ui.module.home.LiveFragmentTest.rows;
import static com.evdeto.ui.module.home.LiveFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.data.model.live.HomeParser;
import com.evdeto.ui.module.center.PersonCenterActivity;
import com.evdeto.ui.module.live.LivePlayActivity;
import com.evdeto.ui.module.video.VideoDetailsActivity;
import com.evdeto.ui.widget.ShareDialog;
import com.evdeto.utils.ImageUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The rows of the home feed: a live room, a short video, and a row view used again for another row. */
@RunWith(RobolectricTestRunner.class)
public class GymFocusAdapterTest {

    /**
     * Server record of the anchor made by openFeed; its userId and roomId are what the player and
     * profile Intents are checked against.
     */
    private Map<String, Object> anchor;
    private HomeActivity home;
    private PullToRefreshListView list;

    /** Home on the gym tab, its first rows being the anchor's live room (0) and newest video (1). */
    private void openFeed() {
        // One video and a live room, so the feed has exactly the two rows the tests use.
        anchor = LiveFragmentTest.anchorWithContent("rowanchor", 1, true);
        home = new LiveFragmentTest().openHomeAs(TestSupport.newUser("rowviewer"));
        list = LiveFragmentTest.page(home, GymLiveFragment.class).gymRefreshView;
        // Waits for more than one row and for row 1 to name the anchor, so both rows are bound to
        // this anchor's content before a test reads them.
        await("the rows", () -> rows(list).getCount() > 1 && "rowanchor".equals(text(row(list, 1), R.id.tv_name)));
        shadowOf(home).getNextStartedActivity(); // anything Home itself started
    }

    private long anchorId() {
        // Values come back in a generic map, so the id is read through Number rather than cast to
        // a fixed boxed type.
        return ((Number) anchor.get("userId")).longValue();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> anchorsVideo() {
        // Reads the anchor from the admin view on every call, so counters such as viewerCnt are
        // current; index 0 is the single video openFeed added.
        return ((List<Map<String, Object>>) TestSupport.admin("user", "userId", String.valueOf(anchorId())).get("videos")).get(0);
    }

    @Test
    public void aLiveRowOpensThePlayerForItsRoomAndItsAvatarOpensTheProfile() {
        openFeed();
        View live = row(list, 0);
        // A live row hides its share button; only the video row is shared below.
        assertEquals(View.GONE, live.findViewById(R.id.ib_share).getVisibility());

        // Tapping the cover starts the player with the room id and the anchor's id as a string.
        live.findViewById(R.id.sdv_bg).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(anchor.get("roomId"), player.getStringExtra("LIVE_CHANNEL"));
        assertEquals(String.valueOf(anchorId()), player.getStringExtra("LIVE_NETWORK_ANCHOR"));

        live.findViewById(R.id.sdv_head).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(anchorId(), profile.getLongExtra("userId", -1));
    }

    @Test
    public void aVideoRowPlaysInlineCountsThePlaySharesAndOpensItsDetails() {
        openFeed();
        View video = row(list, 1);
        // The id that both the share link and the details Intent must carry.
        long videoId = ((Number) anchorsVideo().get("videoId")).longValue();

        // Play switches the row to inline playback: the VideoView shows and the tag strip hides.
        video.findViewById(R.id.ib_play).performClick();
        VideoView player = video.findViewById(R.id.video);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.tabs_container).getVisibility());
        ShadowVideoView shadowPlayer = shadowOf(player);
        // Strips the webapp path from live.server to get the origin, which the saved
        // /uploads/video-0.mp4 path and the ImageUtils suffix are appended to.
        String origin = System.getProperty("live.server").replace("/live-server/webapp/", "");
        assertEquals(origin + "/uploads/video-0.mp4" + ImageUtils.getUrlSuffix(), shadowPlayer.getVideoURIString());
        // Robolectric's VideoView never prepares by itself, so the prepared callback is fired by
        // hand; the spinner must then be hidden.
        shadowPlayer.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, video.findViewById(R.id.pb).getVisibility());
        // The play is counted on the server asynchronously, so the count is polled until it
        // reaches 1.
        await("the play counted", () -> ((Number) anchorsVideo().get("viewerCnt")).intValue() == 1);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the player stops inline play and brings back the cover image.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.sdv_bg).getVisibility());

        // Cleared first so getLastShare below can only return this tap's share.
        ShareAction.clearLastShare();
        video.findViewById(R.id.ib_share).performClick();
        Dialog[] sheet = new Dialog[1];
        // The sheet appears after the tap, so the latest dialog is polled and kept in the array
        // for use outside the lambda.
        await("the share sheet", () -> (sheet[0] = ShadowDialog.getLatestDialog()) instanceof ShareDialog && sheet[0].isShowing());
        sheet[0].findViewById(R.id.ib_weixin).performClick();
        ShareAction.Share share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        // The link must end with type=2 and the video id; the URL itself is the failure message.
        assertTrue(share.targetUrl, share.targetUrl.endsWith("share.html?type=2&contentId=" + videoId));

        // The person area of a video row opens the details screen with the row's HomeParser as a
        // serialized extra.
        video.findViewById(R.id.person_container).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(videoId, ((HomeParser) details.getSerializableExtra("home_video_paser")).getId().longValue());
    }

    @Test
    public void aRowViewUsedAgainForALiveRowKeepsNothingOfTheVideoRow() {
        openFeed();
        // Binds row 1 with no view to reuse, then starts inline play so this view carries video
        // state.
        View view = rows(list).getView(1, null, list.getRefreshableView());
        view.findViewById(R.id.ib_play).performClick();

        // Binds row 0, a live row, into that same view, as a ListView does when it recycles rows.
        rows(list).getView(0, view, list.getRefreshableView());
        assertEquals("直播", text(view, R.id.btn_live_video));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tabs_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.video).getVisibility());
        // On a live row the person area must start nothing, showing no handler from the video row
        // is left behind.
        view.findViewById(R.id.person_container).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

/*
 * Drives the short-video details screen against the server. Each test saves a video for one user,
 * signs in a second user and reaches the details screen the way a viewer does, from a profile's
 * list or from the home feed. The screen is then built from the intent the list starts. Checks
 * read the admin dump of a user for its videos and reports, and the latest dialog or toast. Waits
 * go through await because plays, reports and shares are answered asynchronously.
 */
package com.evdeto.ui.module.video;

import static com.evdeto.TestSupport.admin;
import static com.evdeto.TestSupport.api;
import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.center.PersonCenterActivity;
import com.evdeto.ui.module.home.HomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Watching one short video: opened from a profile's list or the home feed, played, reported, shared. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    /** Saves a video of this user on the server (as the publish screen does); returns its id. */
    static long saveVideo(Map<String, Object> owner, String tagIds, String city) {
        // The picture and url are server-relative paths and the duration is 12. The server returns
        // the new video's id, which later checks compare against.
        Map<String, Object> saved = api("video/Save.html", (String) owner.get("sid"), "picture", "/uploads/default-head.png",
                "url", "/uploads/clip.mp4", "duration", "12", "city", city, "tagIds", tagIds);
        return ((Number) saved.get("videoId")).longValue();
    }

    static long id(Map<String, Object> user) {
        return ((Number) user.get("userId")).longValue();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> serverVideos(Map<String, Object> user) {
        return (List<Map<String, Object>>) admin("user", "userId", String.valueOf(id(user))).get("videos");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Takes the first started intent as it is, with or without a component.
        await("a screen to be started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The list's own adapter (without pull-to-refresh's header and footer). */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // PullToRefreshListView wraps its adapter with a header and footer. Unwrapping makes
        // position 0 the first video rather than the header.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Opens another user's profile and taps the cover of its first video, as a viewer does. */
    private VideoDetailsActivity openFromProfile(Map<String, Object> owner) {
        Intent profile = new Intent(AndroidApplication.instance, PersonCenterActivity.class).putExtra("userId", id(owner));
        PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class, profile).setup().get();
        ListView list = ((PullToRefreshListView) person.findViewById(R.id.ptr_video)).getRefreshableView();
        await("the profile's videos", () -> list.getAdapter() != null && rows(list).getCount() > 0);
        // getView with no view to reuse inflates a fresh row bound to position 0, including the
        // click listener on its cover.
        View row = rows(list).getView(0, null, list);
        row.findViewById(R.id.sdv_show).performClick();
        Intent details = nextStarted(person);
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
    }

    @Test
    public void aViewerWatchesReportsAndSharesAnotherUsersVideo() {
        Map<String, Object> owner = TestSupport.newUser("owner");
        long videoId = saveVideo(owner, "101,103", "杭州");
        Map<String, Object> viewer = TestSupport.newUser("viewer");
        TestSupport.signIn(viewer);

        VideoDetailsActivity details = openFromProfile(owner);
        assertEquals("owner", text(details, R.id.tv_name));
        // Both tag ids given to saveVideo, 101 and 103, must show up on the screen, each behind a
        // "#".
        assertTrue(text(details, R.id.tv_tabs).contains("#减脂") && text(details, R.id.tv_tabs).contains("#教程"));
        // The watch count is 0 before the play button is pressed.
        assertEquals("0", text(details, R.id.tv_watch_num));

        // play: the server counts the play
        details.findViewById(R.id.ib_play).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.video).getVisibility());
        // The play only counts once the server has recorded it; get(0) is the owner's only video.
        await("the play to be counted", () -> ((Number) serverVideos(owner).get(0).get("viewerCnt")).intValue() == 1);

        // report through the report dialog
        details.findViewById(R.id.tv_save).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.report_video_msg),
                ((TextView) report.findViewById(R.id.tv_report_content)).getText().toString());
        report.findViewById(R.id.tv_confirm).performClick();
        // The dialog closes once the server answers, and the tip toast follows. The report is
        // filed under the viewer with type "2" and the video's id as contentId.
        await("the report to be answered", () -> !report.isShowing());
        assertEquals(details.getString(R.string.report_tips), ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> reports = (List<Map<String, Object>>) admin("user", "userId", String.valueOf(id(viewer))).get("reports");
        assertEquals(String.valueOf(videoId), reports.get(0).get("contentId"));
        assertEquals("2", reports.get(0).get("type"));

        // share: the share sheet opens with the server's link, the chosen platform gets it
        ShareAction.clearLastShare();
        details.findViewById(R.id.ib_share).performClick();
        // The report dialog stays the latest dialog until the sheet opens, so the wait also
        // requires a different dialog.
        await("the share sheet", () -> ShadowDialog.getLatestDialog() != report && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ib_weixin).performClick();
        Dialog sharing = ShadowDialog.getLatestDialog();
        // Choosing a platform first shows a progress dialog with this message, which closes when
        // the share is answered.
        assertEquals("正在分享中>>>", ((TextView) sharing.findViewById(R.id.message)).getText().toString());
        await("the share to be answered", () -> !sharing.isShowing());
        ShareAction.Share share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        assertTrue(share.targetUrl, share.targetUrl.endsWith("share.html?type=2&contentId=" + videoId));
        // The title starts with the signed-in viewer's name, not the owner's.
        assertEquals("viewer" + details.getString(R.string.share_video_wx_title), share.title);
        assertFalse(sheet.isShowing());

        // the owner's avatar opens the owner's profile
        details.findViewById(R.id.sdv_head).performClick();
        Intent person = nextStarted(details);
        assertEquals(PersonCenterActivity.class.getName(), person.getComponent().getClassName());
        // With -1 as the default, a missing userId extra fails the comparison.
        assertEquals(id(owner), person.getLongExtra("userId", -1));
    }

    @Test
    public void openedFromAHomeFeedRowItShowsThatVideoAndItsOwner() {
        Map<String, Object> owner = TestSupport.newUser("feedowner");
        long videoId = saveVideo(owner, "104", "成都");
        Map<String, Object> viewer = TestSupport.newUser("feedviewer");
        TestSupport.signIn(viewer);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView feed = ((PullToRefreshListView) home.findViewById(R.id.gym_refresh_view)).getRefreshableView();
        await("the feed", () -> feed.getAdapter() != null && rows(feed).getCount() > 0);
        // the newest row is the video just saved
        View row = rows(feed).getView(0, null, feed);
        assertEquals("feedowner", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the row's person area is what opens the details screen here.
        row.findViewById(R.id.person_container).performClick();
        Intent intent = nextStarted(home);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();

        assertEquals("feedowner", text(details, R.id.tv_name));
        assertTrue(text(details, R.id.tv_tabs).contains("#日常"));
        details.findViewById(R.id.ib_play).performClick();
        await("the play to be counted", () -> ((Number) serverVideos(owner).get(0).get("viewerCnt")).intValue() == 1);
        assertEquals(videoId, ((Number) serverVideos(owner).get(0).get("videoId")).longValue());
        details.findViewById(R.id.sdv_head).performClick();
        assertEquals(id(owner), nextStarted(details).getLongExtra("userId", -1));
    }

    @Test
    public void sharingAVideoDeletedMeanwhileShowsTheServersMessageAndNoShareSheet() {
        Map<String, Object> owner = TestSupport.newUser("goneowner");
        long videoId = saveVideo(owner, "101", "杭州");
        TestSupport.signIn(TestSupport.newUser("goneviewer"));
        VideoDetailsActivity details = openFromProfile(owner);
        // The video is deleted after the details screen has loaded it, so the screen still offers
        // a share for it.
        api("video/Delete.html", (String) owner.get("sid"), "videoId", String.valueOf(videoId));

        // The latest dialog is noted before the tap. If it is still the same after the refusal and
        // 300 ms more, neither a share sheet nor a progress dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.ib_share).performClick();
        // The toast carries the server's own text for the missing video, "no video " followed by
        // its id.
        await("the refusal", () -> ("no video " + videoId).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.runFor(300);
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }
}

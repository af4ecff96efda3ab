/*
 * Drives publishing a recording end to end under Robolectric. System properties give the recorder
 * flow a clip file, nine thumbnail files, a 12000 ms duration and a city; they are set before each
 * test and cleared after it. The helpers go from Home's record button to the publish screen, tap
 * tags, pick a cover through the cover picker, and read back the server's own-video list and the
 * uploaded files. The tests check the saved tags, cover, city and duration, sharing after publish,
 * tag paging, the three-tag limit, and a failed upload. The properties have to be set before
 * recordFromHome runs.
 */
package com.evdeto.ui.module.video;

import static com.evdeto.TestSupport.admin;
import static com.evdeto.TestSupport.api;
import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.video.VideoDetailsActivityTest.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.buluolive.live.R;
import com.duanqu.qupai.recorder.RecordActivity;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.home.HomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a recording: tags, cover, upload, location, save, and publish-and-share. */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {

    /**
     * A new folder for each test holds the clip and thumbnails, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File video;
    /**
     * Thumbnails in the order their paths are listed, so index 8 is the last one.
     */
    private final List<File> thumbs = new ArrayList<>();

    @Before
    public void record() throws IOException {
        video = dir.newFile("clip.mp4");
        // The clip's bytes are later compared with the uploaded file, so any known content serves.
        Files.write(video.toPath(), "a recorded video".getBytes(StandardCharsets.UTF_8));
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            File t = dir.newFile("thumb" + i + ".jpg");
            Files.write(t.toPath(), ("thumbnail " + i).getBytes(StandardCharsets.UTF_8));
            thumbs.add(t);
            // Joins the paths with commas and no leading comma, because the first element gets an
            // empty separator.
            list.append(i == 0 ? "" : ",").append(t.getPath());
        }
        // Clip path, comma-separated thumbnail paths, duration in milliseconds and city are passed
        // through JVM-wide system properties, which stay set until cleared.
        System.setProperty("stub.qupai.video", video.getPath());
        System.setProperty("stub.qupai.thumbnail", list.toString());
        System.setProperty("stub.qupai.duration", "12000");
        System.setProperty("stub.location.city", "杭州");
    }

    @After
    public void forget() {
        // Clearing them keeps paths into this test's deleted folder from reaching the next test.
        for (String p : new String[] {"stub.qupai.video", "stub.qupai.thumbnail", "stub.qupai.duration", "stub.location.city"}) {
            System.clearProperty(p);
        }
    }

    /** Home's record button, the recorder's answer, and the publish screen Home opens with it. */
    static ActivityController<VideoPublishActivity> recordFromHome() {
        // The permission is granted first because the record button is tapped right after, with
        // nobody to answer a permission prompt.
        shadowOf(AndroidApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ib_video).performClick();
        Intent recorder = nextStarted(home);
        Activity record = Robolectric.buildActivity(RecordActivity.class, recorder).setup().get();
        // Hands the recorder's result code and intent back to Home as an activity result, which
        // leads Home to start the publish screen checked below.
        shadowOf(home).receiveResult(recorder, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        Intent publish = nextStarted(home);
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        // Returns the controller rather than the activity, so a caller can drive the lifecycle, as
        // the share test does with pause and resume.
        return Robolectric.buildActivity(VideoPublishActivity.class, publish).setup();
    }

    static RecyclerView tags(Activity publish) {
        RecyclerView tags = publish.findViewById(R.id.rlv_tags);
        // Waits for at least six loaded tags and some laid-out children, since tapTag searches
        // attached children only.
        await("the tags", () -> tags.getAdapter().getItemCount() >= 6 && tags.getChildCount() > 0);
        return tags;
    }

    /** Taps the shown tag with this text. */
    static void tapTag(RecyclerView tags, String text) {
        // Only laid-out children are searched, so a tag scrolled out of view ends in the
        // AssertionError below.
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.btn_tab);
            if (tag.getText().toString().equals(text)) {
                tag.performClick();
                // Idling runs whatever the click posted, such as a refusal toast, before the
                // caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Touches land at mid-height; only x varies, and it picks a point along the strip.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Opens the cover picker from the publish screen, touches its strip at this fraction of its width, finishes. */
    static void chooseCover(VideoPublishActivity publish, float fraction) {
        publish.findViewById(R.id.tv_edit_cover).performClick();
        Intent intent = nextStarted(publish);
        // the shown window gets the focus, as on a phone
        EditVideoCoverActivity picker = Robolectric.buildActivity(EditVideoCoverActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        View strip = picker.findViewById(R.id.rl_thums_scroller);
        // A fraction of 1f touches the right end, e.g. x = 900 on a 900 px strip; the publish test
        // expects that to choose the ninth and last thumbnail.
        touch(strip, MotionEvent.ACTION_DOWN, strip.getWidth() * fraction);
        touch(strip, MotionEvent.ACTION_UP, strip.getWidth() * fraction);
        picker.findViewById(R.id.tv_finish).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the publish screen the way a real return would, then
        // idles so the cover is applied.
        shadowOf(publish).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response so its bytes can be compared with the local file.
            return in.readAllBytes();
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> ownList(Map<String, Object> me) {
        // Fetches the own-video list with the user's session id; the unchecked cast assumes
        // videoList is a list of objects.
        return (List<Map<String, Object>>) api("video/VideoList.html", (String) me.get("sid")).get("videoList");
    }

    @Test
    public void aRecordingIsPublishedWithItsTagsCoverCityAndDuration() throws IOException {
        Map<String, Object> me = TestSupport.newUser("publisher");
        TestSupport.signIn(me);

        VideoPublishActivity publish = recordFromHome().get();
        RecyclerView tags = tags(publish);
        tapTag(tags, "#减脂");
        tapTag(tags, "#教程");
        chooseCover(publish, 1f);

        publish.findViewById(R.id.btn_publish).performClick();
        // The progress dialog opened by the publish click is kept to check again once publishing
        // is done.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent next = nextStarted(publish);
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast(publish.getString(R.string.default_err_info)));
        assertFalse(progress.isShowing());
        // The closed dialog still holds its last progress text, which shows the upload reached
        // 100%.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.process)).getText().toString());
        assertTrue(publish.isFinishing());

        List<Map<String, Object>> mine = ownList(me);
        assertEquals(1, mine.size());
        Map<String, Object> v = mine.get(0);
        // Tags are stored without the # prefix and joined by commas in tap order.
        assertEquals("减脂,教程", v.get("tags"));
        assertEquals("杭州", v.get("city"));
        // The 12000 ms from the recorder is saved as 12 seconds.
        assertEquals(12, ((Number) v.get("duration")).intValue());
        assertArrayEquals(Files.readAllBytes(video.toPath()), download((String) v.get("url")));
        // The cover picked at fraction 1 is the ninth thumbnail.
        assertArrayEquals(Files.readAllBytes(thumbs.get(8).toPath()), download((String) v.get("picture")));

        // The list screen built from the started intent shows exactly the one new video.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, next).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptr_video)).getRefreshableView();
        await("the own list", () -> VideoDetailsActivityTest.rows(rows).getCount() == 1);
    }

    @Test
    public void publishAndShareSharesTheNewVideoOnTheChosenPlatform() {
        Map<String, Object> me = TestSupport.newUser("sharer");
        TestSupport.signIn(me);
        // Clears the recorded last share so the wait below ends only on this test's share.
        ShareAction.clearLastShare();

        ActivityController<VideoPublishActivity> screen = recordFromHome();
        VideoPublishActivity publish = screen.get();
        tapTag(tags(publish), "#挑战");
        // The platform button publishes and then shares, with no tap on the publish button.
        publish.findViewById(R.id.ib_qq).performClick();
        await("the share", () -> ShareAction.getLastShare() != null);

        List<Map<String, Object>> mine = ownList(me);
        assertEquals(1, mine.size());
        assertEquals("挑战", mine.get(0).get("tags"));
        ShareAction.Share share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.QQ, share.platform);
        // The link ends with type 2 and the new video's id; the assertion message prints the
        // actual link if it fails.
        assertTrue(share.targetUrl, share.targetUrl.endsWith("share.html?type=2&contentId=" + ((Number) mine.get(0).get("videoId")).longValue()));
        // The title is the user's name followed by the platform's title string.
        assertEquals("sharer" + publish.getString(R.string.share_video_qq_title), share.title);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast(publish.getString(R.string.default_err_info)));

        // back from the share target: the own list opens
        screen.pause().resume();
        assertEquals(VideoListActivity.class.getName(), nextStarted(publish).getComponent().getClassName());
    }

    @Test
    public void furtherTagPagesLoadWhenTheTagsAreScrolledToTheEnd() {
        // Adds 20 type-2 tags with unique names, so there is surely more than one page of 20
        // whatever tags existed before.
        for (int i = 0; i < 20; i++) admin("addTag", "type", "2", "content", TestSupport.uniqueId("t"));
        // Counts every type-2 tag in a single 1000-item page; the second page adds up to 20 more,
        // hence min(all, 40).
        int all = ((List<?>) api("tag/TagList.html", null, "pageNo", "1", "pageSize", "1000", "type", "2").get("tagList")).size();
        TestSupport.signIn(TestSupport.newUser("tagger"));

        RecyclerView tags = tags(recordFromHome().get());
        await("the first page", () -> tags.getAdapter().getItemCount() == 20);
        // Scrolling far past the end brings the last item into view, which loads the next page.
        tags.scrollBy(100000, 0);
        await("the next page", () -> tags.getAdapter().getItemCount() == Math.min(all, 40));
    }

    @Test
    public void aFourthTagIsRefusedAndThreeGoWithTheVideo() {
        Map<String, Object> me = TestSupport.newUser("threetags");
        TestSupport.signIn(me);
        VideoPublishActivity publish = recordFromHome().get();
        RecyclerView tags = tags(publish);
        tapTag(tags, "#减脂");
        tapTag(tags, "#增肌");
        tapTag(tags, "#教程");
        tapTag(tags, "#日常");
        // The fourth tap is refused with the limit 3 filled into the message, and the three
        // earlier tags stay chosen.
        assertEquals(String.format(publish.getString(R.string.choose_tag_over), 3), ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.btn_publish).performClick();
        // The list screen starting marks the publish as done before the server is read.
        nextStarted(publish);
        assertEquals("减脂,增肌,教程", ownList(me).get(0).get("tags"));
    }

    @Test
    public void aFailedUploadSavesNothingAndKeepsTheScreen() {
        Map<String, Object> me = TestSupport.newUser("noupload");
        TestSupport.signIn(me);
        VideoPublishActivity publish = recordFromHome().get();
        tags(publish);
        // The clip is deleted after the screen opens, so the upload fails when publish reads the
        // file.
        assertTrue(video.delete());

        publish.findViewById(R.id.btn_publish).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await("the failure", () -> "发布失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // The screen stays open and the server list stays empty.
        assertFalse(publish.isFinishing());
        assertTrue(ownList(me).isEmpty());
    }
}

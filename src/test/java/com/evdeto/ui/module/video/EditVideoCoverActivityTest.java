/*
 * Checks the cover picker for a recording. A stubbed recorder, configured through the stub.qupai.*
 * system properties, hands the publish screen a video file, nine thumbnail files and a 5000 ms
 * duration. The test opens the picker from the publish screen's cover and picks a frame by
 * touching the thumbnail strip. It then hands the picker's result back to the publish screen
 * through receiveResult and checks the cover there.
 */
package com.evdeto.ui.module.video;

import static com.evdeto.ui.module.video.VideoDetailsActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Choosing the cover of a recording from its thumbnails, from the publish screen and back. */
@RunWith(RobolectricTestRunner.class)
public class EditVideoCoverActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Holds the thumbnail paths in order, so thumbs[i] is frame i and the later checks can name a
     * frame by its index.
     */
    private final String[] thumbs = new String[9];

    @Before
    public void record() throws IOException {
        File video = dir.newFile("clip.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        for (int i = 0; i < 9; i++) {
            File t = dir.newFile("frame" + i + ".jpg");
            // Each thumbnail gets one distinct byte, so the nine files differ in content as well
            // as name.
            Files.write(t.toPath(), new byte[] {(byte) i});
            thumbs[i] = t.getPath();
        }
        // System properties are process-wide, which is why @After clears all three.
        System.setProperty("stub.qupai.video", video.getPath());
        System.setProperty("stub.qupai.thumbnail", String.join(",", thumbs));
        System.setProperty("stub.qupai.duration", "5000");
    }

    @After
    public void forget() {
        for (String p : new String[] {"stub.qupai.video", "stub.qupai.thumbnail", "stub.qupai.duration"}) System.clearProperty(p);
    }

    /** What a drawee view was last given to show. */
    private static String shown(Activity activity, int id) {
        // The drawee controller's string form contains the URI of the image it was given, so the
        // checks match a path as a substring.
        return String.valueOf(((SimpleDraweeView) activity.findViewById(id)).getController());
    }

    @Test
    public void theThumbnailUnderTheFrameBecomesTheCover() {
        TestSupport.signIn(TestSupport.newUser("coverer"));
        VideoPublishActivity publish = VideoPublishActivityTest.recordFromHome().get();
        // Before any choice is made, the publish screen shows the first thumbnail as the cover.
        assertTrue(shown(publish, R.id.sdv_cover), shown(publish, R.id.sdv_cover).contains(thumbs[0]));

        publish.findViewById(R.id.sdv_cover).performClick();
        Intent intent = nextStarted(publish);
        // The window gains focus after setup, as it would on a device, before the strip is
        // touched.
        ActivityController<EditVideoCoverActivity> controller = Robolectric.buildActivity(EditVideoCoverActivity.class, intent)
                .setup().windowFocusChanged(true);
        EditVideoCoverActivity picker = controller.get();
        assertEquals(9, ((LinearLayout) picker.findViewById(R.id.ll_thums)).getChildCount());

        // the frame follows the finger along the strip: the middle of the strip is the middle frame
        View strip = picker.findViewById(R.id.rl_thums_scroller);
        // With nine equally wide thumbnails, the strip's middle falls in the fifth one, index 4: a
        // 900 px strip touched at 450 lands in 450 / 100 = 4.
        VideoPublishActivityTest.touch(strip, MotionEvent.ACTION_DOWN, strip.getWidth() / 2f);
        VideoPublishActivityTest.touch(strip, MotionEvent.ACTION_UP, strip.getWidth() / 2f);
        assertTrue(shown(picker, R.id.sdv_big_cover).contains(thumbs[4]));
        // the shade pulled down and up again: the chosen frame stays
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertTrue(shown(picker, R.id.sdv_big_cover).contains(thumbs[4]));
        picker.findViewById(R.id.tv_finish).performClick();
        assertTrue(picker.isFinishing());

        // The intent the publish screen started is passed back in, so the result is matched to
        // that request.
        shadowOf(publish).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(publish, R.id.sdv_cover), shown(publish, R.id.sdv_cover).contains(thumbs[4]));
    }
}

/*
 * Drives the viewer's watch screen against the server. Each test starts from a room already on the
 * air for a freshly approved anchor, with a second user signed in, connected to IM and holding
 * camera and microphone permission. watch() goes through the outside entry activity and builds the
 * watch screen from the intent that activity starts, so every test also covers that hop.
 * Assertions read the server's room dump (viewers, status) and the shared Zego kit's playing
 * streams. They wait through await because entering, playing and the status poll all happen
 * asynchronously.
 */
package com.evdeto.ui.module.live;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.live.LiveTestSupport.click;
import static com.evdeto.ui.module.live.LiveTestSupport.id;
import static com.evdeto.ui.module.live.LiveTestSupport.viewers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.buluolive.live.R;
import com.evdeto.AppContext;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.live.zego.ZegoAvKitManager;
import com.evdeto.ui.widget.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Watching a room: cover (the anchor's blurred avatar), room/Enter.html and play, the status poll, leaving with room/Exit.html. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    private Map<String, Object> anchor;
    private Map<String, Object> viewer;
    private String roomId;

    @Before
    public void roomOnAir() {
        // The IM fake's server state is cleared first, so chat rooms and messages from an earlier
        // test cannot reach this one.
        RongIMClient.resetServer();
        anchor = LiveTestSupport.anchor("star");
        // roomOnAir reports the stream id "s-" + roomId, which is the stream the tests later look
        // for among the kit's playing streams.
        roomId = LiveTestSupport.roomOnAir(anchor);
        viewer = TestSupport.newUser("watcher");
        TestSupport.signIn(viewer);
        LiveTestSupport.connectIm(viewer);
        LiveTestSupport.grantCameraAndMic();
    }

    private ActivityController<LivePlayActivity> watch() {
        Intent play = LiveTestSupport.openFromOutside(roomId, id(anchor));
        // The component check makes the test fail at the trampoline if it starts any screen other
        // than the watch screen.
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        return Robolectric.buildActivity(LivePlayActivity.class, play).setup();
    }

    /**
     * The loading view doubles as the cover: VISIBLE while loading or while the anchor is paused,
     * GONE while the stream plays.
     */
    private static int cover(Activity screen) {
        return screen.findViewById(R.id.live_loading_view).getVisibility();
    }

    @Test
    public void aViewerOpensTheRoomFromOutsideWatchesThroughAPauseSharesAndLeaves() {
        ActivityController<LivePlayActivity> controller = watch();
        LivePlayActivity screen = controller.get();

        // room/Enter.html, then the stream plays and the cover goes
        await("playing", () -> ZegoAvKitManager.getInstance().getZegoAVKit().getPlayingStreams().contains("s-" + roomId));
        // The viewer is only in the server's viewer list after room/Enter.html. The id is wrapped
        // as a Long because viewers() turns every id into a Long, and List.contains compares with
        // equals.
        assertTrue(viewers(anchor, roomId).contains(Long.valueOf(id(viewer))));
        await("the cover to go", () -> cover(screen) == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.live_loading_text).getVisibility());

        // the poll: the cover follows the anchor's pause and resume
        LiveTestSupport.anchorSetsStatus(anchor, roomId, "1");
        await("the cover on a pause", () -> cover(screen) == View.VISIBLE);
        LiveTestSupport.anchorSetsStatus(anchor, roomId, "0");
        await("the cover off again", () -> cover(screen) == View.GONE);

        // the share sheet
        click(screen.findViewById(R.id.live_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        sheet.dismiss();

        // leaving: room/Exit.html
        click(screen.findViewById(R.id.live_sign_out));
        // Finishing is asserted straight after the click. The lifecycle is then run to destroy
        // before the viewer is expected off the server, so the exit call may happen at any of
        // these steps.
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        await("room/Exit.html", () -> !viewers(anchor, roomId).contains(Long.valueOf(id(viewer))));
    }

    @Test
    public void withTheCameraButNotTheMicrophoneNothingPlays() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        LivePlayActivity screen = watch().get();
        // The permission result is delivered by hand with request code 101: camera granted and
        // microphone denied. RECORD_AUDIO was also denied on the application above.
        screen.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // One second of running gives the screen time to start playing or to enter the room if it
        // wrongly would. The next two assertions require that it did neither.
        TestSupport.runFor(1000);
        assertFalse(ZegoAvKitManager.getInstance().getZegoAVKit().getPlayingStreams().contains("s-" + roomId));
        assertFalse(viewers(anchor, roomId).contains(Long.valueOf(id(viewer))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a pooled bitmap (inBitmap)
    public void theCoverIsTheAnchorsAvatarBlurred() throws IOException {
        // the anchor's avatar: left half red, right half blue (the viewer keeps the 1x1 default head)
        BufferedImage avatar = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Columns 0–3 are pure red (0xff0000) and columns 4–7 pure blue. A horizontal blur
        // therefore yields pixels with both red and blue and still no green.
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) avatar.setRGB(x, y, x < 4 ? 0xff0000 : 0x0000ff);
        // The upload returns the stored file's path on the server, which user/ModifyInfo.html then
        // sets as the anchor's avatar. The viewer's own avatar is left alone.
        TestSupport.api("user/ModifyInfo.html", (String) anchor.get("sid"), "avatar", upload(avatar));

        LivePlayActivity screen = watch().get();
        // The screen is expected to write the blurred cover to this file, named after the anchor's
        // id.
        File coverFile = new File(AppContext.getCacheDirPath() + id(anchor) + ".png");
        SimpleDraweeView coverView = (SimpleDraweeView) screen.findViewById(R.id.live_loading_view);
        // the cover view's image request (its controller names it) is the cover file written for the anchor
        await("the cover shows the anchor's blurred avatar", () ->
                String.valueOf(coverView.getController()).contains(Uri.fromFile(coverFile).toString()));

        // Reading the file back checks the blur itself. The width must stay 8, and every pixel of
        // row 4 needs more than 0x20 of both red and blue and no green. An unblurred pixel such as
        // 0xff0000 fails, because its blue is 0.
        BufferedImage cover = ImageIO.read(coverFile);
        assertEquals(8, cover.getWidth());
        for (int x = 0; x < 8; x++) {
            int rgb = cover.getRGB(x, 4);
            // blurred: red and blue mixed in every pixel
            assertTrue(Integer.toHexString(rgb), (rgb >> 16 & 0xff) > 0x20 && (rgb & 0xff) > 0x20 && (rgb >> 8 & 0xff) == 0);
        }
    }

    /**
     * Posts the PNG bytes to the upload endpoint of the server named by the live.server system
     * property. It pulls "path" out of the JSON reply with a regex and fails the test if there is
     * none. Try-with-resources closes the response.
     */
    private static String upload(BufferedImage picture) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        Request upload = new Request.Builder().url(System.getProperty("live.server") + "upload?name=avatar.png")
                .post(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        try (Response reply = new OkHttpClient().newCall(upload).execute()) {
            Matcher path = Pattern.compile("\"path\":\"([^\"]+)\"").matcher(reply.body().string());
            assertTrue(path.find());
            return path.group(1);
        }
    }

    @Test
    public void whenTheAnchorEndsTheRoomTheSummaryOpensEvenAfterTheScreenWasPaused() {
        ActivityController<LivePlayActivity> controller = watch();
        LivePlayActivity screen = controller.get();
        await("playing", () -> cover(screen) == View.GONE);
        // Running through pause and resume before the end checks that the summary still opens
        // after the screen has been in the background.
        controller.pause().resume();

        // The room is ended directly on the server through room/End.html. The watch screen has to
        // notice this on its own and open LiveEndActivity, with the room id in liveRoomId.
        LiveTestSupport.anchorEnds(anchor, roomId);
        Intent summary = LiveTestSupport.nextStarted(screen);
        assertEquals(LiveEndActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(roomId, summary.getStringExtra("liveRoomId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void enteringAnEndedRoomOpensOneSummary() {
        LiveTestSupport.anchorEnds(anchor, roomId);
        LivePlayActivity screen = watch().get();
        Intent summary = LiveTestSupport.nextStarted(screen);
        assertEquals(LiveEndActivity.class.getName(), summary.getComponent().getClassName());
        // After a further second no other screen may have been started, so exactly one summary
        // opened.
        TestSupport.runFor(1000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheRoomOrAnchorTheOutsideEntryStartsNothing() {
        // Only livingRoomId is given, without networkAnchorId, so the trampoline must finish
        // without starting anything.
        Activity trampoline = Robolectric.buildActivity(OpenLivePlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenLivePlayActivity.class)
                        .putExtra("livingRoomId", roomId)).setup().get();
        assertTrue(trampoline.isFinishing());
        assertNull(shadowOf(trampoline).getNextStartedActivity());
    }
}

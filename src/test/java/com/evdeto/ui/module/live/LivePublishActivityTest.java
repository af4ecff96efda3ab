/*
 * Drives the anchor's broadcast screen from going live to ending the room, in one test whose steps
 * build on each other's state. Setup approves and signs in an anchor, connects IM and grants
 * permissions. It then goes through ChooseTagActivity to get the intent that starts the broadcast,
 * taking the room id from that intent's LIVE_CHANNEL extra. Each step acts on the screen, then
 * checks the server's room dump or the process-wide Zego kit singleton. The kit reflects whatever
 * this screen publishes.
 */
package com.evdeto.ui.module.live;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.live.LiveTestSupport.click;
import static com.evdeto.ui.module.live.LiveTestSupport.roomStatus;
import static com.evdeto.ui.module.live.LiveTestSupport.serverRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.ui.widget.LiveProgressDialog;
import com.evdeto.ui.widget.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zego.zegoavkit2.ZegoAVKit;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;

/** The broadcast: countdown, publishing, pause/resume, camera, like, share and ending the room. */
@RunWith(RobolectricTestRunner.class)
public class LivePublishActivityTest {

    private Map<String, Object> anchor;
    private String roomId;
    private ActivityController<LivePublishActivity> controller;
    private LivePublishActivity screen;
    private ZegoAVKit kit;

    @Before
    public void goLive() {
        RongIMClient.resetServer();
        anchor = LiveTestSupport.anchor("broadcaster");
        TestSupport.signIn(anchor);
        LiveTestSupport.connectIm(anchor);
        LiveTestSupport.grantCameraAndMic();
        Intent broadcast = LiveTestSupport.goLive();
        roomId = broadcast.getStringExtra("LIVE_CHANNEL");
        controller = Robolectric.buildActivity(LivePublishActivity.class, broadcast).setup();
        screen = controller.get();
        kit = com.evdeto.ui.module.live.zego.ZegoAvKitManager.getInstance().getZegoAVKit();
    }

    @Test
    public void theAnchorGoesLivePausesResumesSharesAndEndsTheRoom() {
        // the countdown over the blurred cover, then the stream goes out and its URLs reach the server
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(countdown instanceof LiveProgressDialog && countdown.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_loading_view).getVisibility());
        // Waits until the server holds a stream id for the room. The next lines require that id to
        // belong to this room's channel and to be the one the kit publishes.
        await("the stream URLs on the server", () -> !"".equals(serverRoom(anchor, roomId).get("streamId")));
        assertEquals(roomId, kit.getChannel());
        assertEquals(kit.getPublishStreamId(), serverRoom(anchor, roomId).get("streamId"));
        await("the countdown to end", () -> !countdown.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.live_loading_view).getVisibility());

        // the like button, tapped where it is drawn: the like reaches the server
        LiveTestSupport.tapWhereDrawn(screen.findViewById(R.id.live_like_fragment));
        await("the anchor's like", () -> ((Number) serverRoom(anchor, roomId).get("likeCnt")).intValue() == 1);

        // paused: status 1 and the waiting notice in the chat room; resumed: status 0 and publishing again
        RongIMClient viewer = LiveTestSupport.peerInRoom(TestSupport.newUser("listener"), roomId);
        TestSupport.signIn(anchor);
        String waiting = screen.getString(R.string.im_waiting);
        // The activity's own pause is what makes the screen report status 1 and send the notice.
        // Resume reports 0 and publishes again.
        controller.pause();
        await("status 1", () -> roomStatus(anchor, roomId) == 1);
        await("the waiting notice", () -> LiveTestSupport.received(viewer, "USER", waiting) >= 1);
        controller.resume();
        await("status 0", () -> roomStatus(anchor, roomId) == 0);
        await("publishing again", () -> kit.getPublishStreamId() != null);

        // the camera switch
        View camera = screen.findViewById(R.id.live_camera);
        // The screen starts on the front camera, and each click flips it, so two clicks bring it
        // back.
        assertTrue(kit.isFrontCam());
        click(camera);
        assertFalse(kit.isFrontCam());
        click(camera);
        assertTrue(kit.isFrontCam());

        // the share sheet
        ShareAction.clearLastShare();
        click(screen.findViewById(R.id.live_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        sheet.findViewById(R.id.ib_weixin).performClick();
        await("the share", () -> ShareAction.getLastShare() != null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().platform);

        // ending: room/End.html and the summary
        click(screen.findViewById(R.id.live_sign_out));
        Intent summary = LiveTestSupport.nextStarted(screen);
        assertEquals(LiveEndActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(roomId, summary.getStringExtra("liveRoomId"));
        assertTrue(screen.isFinishing());
        // Status 2 is the ended room. It is awaited because room/End.html may still be in flight
        // when the summary starts.
        await("the room to end", () -> roomStatus(anchor, roomId) == 2);
    }
}

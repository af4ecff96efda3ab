package com.evdeto.ui.module.live;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.live.LiveTestSupport.click;
import static com.evdeto.ui.module.live.LiveTestSupport.id;
import static com.evdeto.ui.module.live.LiveTestSupport.viewers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.live.zego.ZegoAvKitManager;
import com.evdeto.ui.widget.ShareDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;

/** Watching a room: cover, room/Enter.html and play, the status poll, leaving with room/Exit.html. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    private Map<String, Object> anchor;
    private Map<String, Object> viewer;
    private String roomId;

    @Before
    public void roomOnAir() {
        RongIMClient.resetServer();
        anchor = LiveTestSupport.anchor("star");
        roomId = LiveTestSupport.roomOnAir(anchor);
        viewer = TestSupport.newUser("watcher");
        TestSupport.signIn(viewer);
        LiveTestSupport.connectIm(viewer);
        LiveTestSupport.grantCameraAndMic();
    }

    private ActivityController<LivePlayActivity> watch() {
        Intent play = LiveTestSupport.openFromOutside(roomId, id(anchor));
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        return Robolectric.buildActivity(LivePlayActivity.class, play).setup();
    }

    private static int cover(Activity screen) {
        return screen.findViewById(R.id.live_loading_view).getVisibility();
    }

    @Test
    public void aViewerOpensTheRoomFromOutsideWatchesThroughAPauseSharesAndLeaves() {
        ActivityController<LivePlayActivity> controller = watch();
        LivePlayActivity screen = controller.get();

        // room/Enter.html, then the stream plays and the cover goes
        await("playing", () -> ZegoAvKitManager.getInstance().getZegoAVKit().getPlayingStreams().contains("s-" + roomId));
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
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        await("room/Exit.html", () -> !viewers(anchor, roomId).contains(Long.valueOf(id(viewer))));
    }

    @Test
    public void whenTheAnchorEndsTheRoomTheSummaryOpensEvenAfterTheScreenWasPaused() {
        ActivityController<LivePlayActivity> controller = watch();
        LivePlayActivity screen = controller.get();
        await("playing", () -> cover(screen) == View.GONE);
        controller.pause().resume();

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
        TestSupport.runFor(1000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheRoomOrAnchorTheOutsideEntryStartsNothing() {
        Activity trampoline = Robolectric.buildActivity(OpenLivePlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenLivePlayActivity.class)
                        .putExtra("livingRoomId", roomId)).setup().get();
        assertTrue(trampoline.isFinishing());
        assertNull(shadowOf(trampoline).getNextStartedActivity());
    }
}

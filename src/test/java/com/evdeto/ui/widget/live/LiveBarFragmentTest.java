/*
 * Checks the live room's bar fragment inside the watch screen. Before each test the messaging
 * server is reset, a room goes on air for an anchor, and a second user signs in as viewer,
 * connects to messaging and is granted camera and mic. watch() opens the room and stores the
 * controller, the activity and the bar's view in fields the tests share, so it has to run before
 * any bar lookup. Two helpers wait for the bar's anchor info and open the anchor's card. The tests
 * cover the viewer count and its poll, a viewer's card and profile link, following from the bar or
 * the card with a second follow refused, and reporting the room.
 */
package com.evdeto.ui.widget.live;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.live.LiveTestSupport.click;
import static com.evdeto.ui.module.live.LiveTestSupport.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.center.PersonCenterActivity;
import com.evdeto.ui.module.live.LivePlayActivity;
import com.evdeto.ui.module.live.LiveTestSupport;
import com.evdeto.ui.widget.ReportDialog;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;

/** The room bar: viewers, the anchor's and viewers' cards, follow, profile link and report. */
@RunWith(RobolectricTestRunner.class)
public class LiveBarFragmentTest {

    private Map<String, Object> anchor;
    private Map<String, Object> viewer;
    private String roomId;
    private ActivityController<LivePlayActivity> controller;
    private LivePlayActivity screen;
    private View bar;

    @Before
    public void roomOnAir() {
        // Resets the messaging server before each test so no earlier test's messages remain.
        RongIMClient.resetServer();
        anchor = LiveTestSupport.anchor("barstar");
        roomId = LiveTestSupport.roomOnAir(anchor);
        viewer = TestSupport.newUser("barfan");
        TestSupport.signIn(viewer);
        LiveTestSupport.connectIm(viewer);
        LiveTestSupport.grantCameraAndMic();
    }

    private void watch() {
        controller = LiveTestSupport.watch(roomId, id(anchor));
        screen = controller.get();
        // The bar's root view, found through the fragment manager by its container id; every bar
        // lookup goes through it.
        bar = screen.getSupportFragmentManager().findFragmentById(R.id.live_bar_fragment).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Object> follows() {
        // The viewer's followed ids as the server returns them; numbers come back as doubles,
        // hence the doubleValue comparison in the follow test.
        return (List<Object>) LiveTestSupport.serverUser(viewer).get("follows");
    }

    /** The bar's user/HomeInfo.html reply about the anchor is in: it shows the anchor's avatar. */
    private void awaitTheBarsAnchorInfo() {
        // The avatar gets a controller only once its image is set from the reply, so this marks
        // the reply's arrival.
        await("the anchor's info", () -> ((SimpleDraweeView) bar.findViewById(R.id.sdv_head)).hasController());
    }

    /** Opens the anchor's card from the bar's avatar; returns the card once it shows the anchor. */
    private Dialog anchorCard() {
        bar.findViewById(R.id.sdv_head).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card shows at once, but its data arrives later.
        assertTrue(card.isShowing());
        // the card's own user/HomeInfo.html reply comes through the main looper: clear the name
        // before it runs, so the wait below ends on that reply and not on an earlier one
        TextView name = (TextView) card.getWindow().getDecorView().findViewById(R.id.tv_name);
        name.setText("");
        await("the anchor's card", () -> "barstar".equals(name.getText().toString()));
        return card;
    }

    @Test
    public void theBarShowsTheViewersRefreshesThemAndOpensAViewersCardAndProfile() {
        Map<String, Object> early = TestSupport.newUser("early");
        // A first viewer enters through the API before watching, so together with the test viewer
        // the count starts at 2.
        TestSupport.api("room/Enter.html", (String) early.get("sid"), "roomId", roomId);
        watch();
        RecyclerView heads = (RecyclerView) bar.findViewById(R.id.rlv_head);
        await("two viewers", () -> "2".equals(text(bar, R.id.tv_live_num)));
        assertEquals(2, heads.getAdapter().getItemCount());

        Map<String, Object> late = TestSupport.newUser("late");
        TestSupport.api("room/Enter.html", (String) late.get("sid"), "roomId", roomId);
        // The late entry appears only after the bar's periodic poll runs, so this waits across
        // polls.
        LiveTestSupport.awaitPoll("the refreshed count", () -> "3".equals(text(bar, R.id.tv_live_num)));
        assertEquals(3, heads.getAdapter().getItemCount());

        // the newest viewer comes first; its card, without the report entry, and its profile link
        LiveTestSupport.clickInRow(heads, 0, R.id.sdv_head);
        Dialog card = ShadowDialog.getLatestDialog();
        View content = card.getWindow().getDecorView();
        await("the viewer's card", () -> "late".equals(text(content, R.id.tv_name)));
        assertEquals(id(late), text(content, R.id.tv_id_num));
        // A viewer's card hides the report entry, unlike the anchor's card.
        assertEquals(View.GONE, content.findViewById(R.id.tv_report).getVisibility());
        click(content.findViewById(R.id.btn_home));
        Intent profile = LiveTestSupport.nextStarted(screen);
        assertEquals(PersonCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing.
        assertEquals(Long.parseLong(id(late)), profile.getLongExtra("userId", -1));
        assertTrue(!card.isShowing());

        // leaving the room ends the viewer poll
        LiveBarFragment barFragment = (LiveBarFragment) screen.getSupportFragmentManager().findFragmentById(R.id.live_bar_fragment);
        controller.pause().stop().destroy();
        // Destroying the screen has to end the bar's subscriptions; one left over would keep
        // polling a room that is gone.
        assertFalse(barFragment.getSubscriptions().hasSubscriptions());
    }

    @Test
    public void followingTheAnchorFromTheBarTellsTheRoomAndASecondFollowIsRefused() {
        // The anchor joins the room as a peer so the FOLLOW notice the follow sends can be
        // counted.
        RongIMClient anchorsClient = LiveTestSupport.peerInRoom(anchor, roomId);
        watch();
        View follow = bar.findViewById(R.id.btn_focus);
        awaitTheBarsAnchorInfo();
        assertEquals(View.VISIBLE, follow.getVisibility());
        // Before following, the button shows the add-follow drawable.
        assertEquals(R.drawable.icon_add_focus, shadowOf(follow.getBackground()).getCreatedFromResId());

        click(follow);
        await("the follow", () -> "您已成功关注了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, follow.getVisibility());
        // The server's follow list holds the anchor's id as a double.
        assertTrue(follows().contains(((Number) anchor.get("userId")).doubleValue()));
        // Exactly one notice reaches the room.
        await("the follow notice", () -> LiveTestSupport.received(anchorsClient, "FOLLOW", null) == 1);

        Dialog card = anchorCard();
        View followOnCard = card.getWindow().getDecorView().findViewById(R.id.btn_focus2);
        // The card loads its own follow state, so it already shows the follow made from the bar.
        await("the card's state", () -> "已关注".equals(((TextView) followOnCard).getText().toString()));
        click(followOnCard);
        assertEquals("您已关注,不可再次关注", ShadowToast.getTextOfLatestToast());
        // Runs 300 ms to give any late request time to land before the follows are counted again.
        TestSupport.runFor(300);
        assertEquals(1, follows().size());
    }

    @Test
    public void theAnchorsCardFollowsAndReports() {
        watch();
        // the bar's own user/HomeInfo.html reply is in before the card opens
        awaitTheBarsAnchorInfo();
        Dialog card = anchorCard();
        View content = card.getWindow().getDecorView();
        assertEquals(id(anchor), text(content, R.id.tv_id_num));
        // Before any follow the card's button shows the unfollowed label.
        assertEquals("关注", text(content, R.id.btn_focus2));

        click(content.findViewById(R.id.btn_focus2));
        await("the follow", () -> "已关注".equals(text(content, R.id.btn_focus2)));
        assertEquals(1, follows().size());
        // Following from the card also hides the bar's follow button.
        assertEquals(View.GONE, bar.findViewById(R.id.btn_focus).getVisibility());

        click(content.findViewById(R.id.tv_report));
        // The report entry closes the card before the report dialog shows.
        assertTrue(!card.isShowing());
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof ReportDialog && report.isShowing());
        assertEquals(screen.getString(R.string.report_msg), text(report.getWindow().getDecorView(), R.id.tv_report_content));
        click(report.findViewById(R.id.tv_confirm));
        await("the report", () -> screen.getString(R.string.report_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!report.isShowing());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> reports = (List<Map<String, Object>>) LiveTestSupport.serverUser(viewer).get("reports");
        assertEquals(1, reports.size());
        // The stored report names the room id as its content, with type 1.
        assertEquals(roomId, reports.get(0).get("contentId"));
        assertEquals("1", reports.get(0).get("type"));
    }
}

/*
 * Steps shared by the live tests, built on TestSupport's api and admin calls and on Robolectric's
 * main-looper shadow. Server-side helpers read the admin dump of a user and pick out its rooms,
 * viewers and status. App-side helpers open screens the way the app does and return the intent
 * each one starts, so the caller builds the next activity itself. UI helpers idle the main looper
 * before and after acting so posted work runs in order. A second RongIMClient in the same JVM
 * stands in for another room member.
 */
package com.evdeto.ui.module.live;

import static com.evdeto.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.data.im.ImManager;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Shared steps of the live tests: anchors, rooms opened the way the app opens them, IM peers. */
public final class LiveTestSupport {

    private LiveTestSupport() {
    }

    public static String id(Map<String, Object> user) {
        // JSON numbers may arrive as any Number. longValue before String.valueOf gives a plain
        // decimal id, for example "42" where a Double 42.0 would print "42.0".
        return String.valueOf(((Number) user.get("userId")).longValue());
    }

    /** A user whose anchor application the server has approved. */
    public static Map<String, Object> anchor(String name) {
        Map<String, Object> user = TestSupport.newUser(name);
        // The admin call marks the new user's anchor application as approved, which lets it create
        // rooms.
        TestSupport.admin("approve", "userId", id(user));
        return user;
    }

    /** The server's dump of a user (permit, rooms, follows, reports, ...). */
    public static Map<String, Object> serverUser(Map<String, Object> user) {
        return TestSupport.admin("user", "userId", id(user));
    }

    /** The server's view of one of the user's rooms. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> serverRoom(Map<String, Object> owner, String roomId) {
        // Rooms are matched by their id in decimal string form. An unknown id throws
        // AssertionError, so the test fails with the room id instead of a NullPointerException.
        for (Map<String, Object> room : (List<Map<String, Object>>) serverUser(owner).get("rooms")) {
            if (String.valueOf(((Number) room.get("roomId")).longValue()).equals(roomId)) return room;
        }
        throw new AssertionError("no room " + roomId);
    }

    /**
     * A room on the air as the anchor's broadcast screen leaves it on the server: created, with its
     * stream reported (stream id "s-" + room id).
     */
    public static String roomOnAir(Map<String, Object> anchor) {
        String sid = (String) anchor.get("sid");
        String roomId = (String) TestSupport.api("room/Create.html", sid, "city", "杭州市", "tags", "1,").get("roomId");
        TestSupport.api("room/ReturnInfo.html", sid, "roomId", roomId, "hlsUrl", "http://127.0.0.1/live/s-" + roomId + ".m3u8",
                "rtmpUrl", "rtmp://127.0.0.1/live/s-" + roomId, "flvUrl", "http://127.0.0.1/live/s-" + roomId + ".flv",
                "streamId", "s-" + roomId);
        return roomId;
    }

    /** The anchor's app reports a pause (1) or a resume (0). */
    public static void anchorSetsStatus(Map<String, Object> anchor, String roomId, String status) {
        TestSupport.api("room/PauseResume.html", (String) anchor.get("sid"), "roomId", roomId, "status", status);
    }

    /** The anchor's app ends the room. */
    public static void anchorEnds(Map<String, Object> anchor, String roomId) {
        TestSupport.api("room/End.html", (String) anchor.get("sid"), "roomId", roomId);
    }

    @SuppressWarnings("unchecked")
    public static List<Object> viewers(Map<String, Object> anchor, String roomId) {
        List<Object> ids = new java.util.ArrayList<>();
        // Each id becomes a Long so callers can test membership with a Long: an Integer 5 never
        // equals a Long 5 under List.contains.
        for (Object id : (List<Object>) serverRoom(anchor, roomId).get("viewers")) ids.add(((Number) id).longValue());
        return ids;
    }

    /**
     * A viewer opens the room from outside, through OpenLivePlayActivity with its extras; returns
     * the intent it starts the watch screen with.
     */
    public static Intent openFromOutside(String roomId, String anchorId) {
        Intent outside = new Intent(RuntimeEnvironment.getApplication(), OpenLivePlayActivity.class)
                .putExtra("livingRoomId", roomId).putExtra("networkAnchorId", anchorId);
        // setup runs the trampoline's onCreate; nextStarted then waits for the intent it starts.
        Activity trampoline = Robolectric.buildActivity(OpenLivePlayActivity.class, outside).setup().get();
        return nextStarted(trampoline);
    }

    public static int roomStatus(Map<String, Object> owner, String roomId) {
        return ((Number) serverRoom(owner, roomId).get("status")).intValue();
    }

    public static void grantCameraAndMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Connects the app's IM client as the signed-in user, as HomeActivity does after sign-in. */
    public static void connectIm(Map<String, Object> user) {
        ImManager.getInstance().login((String) user.get("imToken"));
        // Idling the main looper runs the login callbacks posted to it before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another member of the room: a second IM client in the same JVM, already in the room. */
    public static RongIMClient peerInRoom(Map<String, Object> user, String roomId) {
        RongIMClient peer = RongIMClient.connectPeer(id(user));
        // Joining at once means the peer receives whatever is sent to the room from this point on.
        peer.joinChatRoom(roomId, 0, null);
        return peer;
    }

    /** The texts with this extra that the peer has received so far. */
    public static long received(RongIMClient peer, String extra, String text) {
        long n = 0;
        for (Message m : peer.getReceivedMessages()) {
            if (m.getContent() instanceof TextMessage) {
                TextMessage t = (TextMessage) m.getContent();
                // A null text counts every text message with the given extra, whatever its
                // content.
                if (extra.equals(t.getExtra()) && (text == null || text.equals(t.getContent()))) n++;
            }
        }
        return n;
    }

    /** Like TestSupport.await, for what a 10 s poll brings: up to 25 s. */
    public static void awaitPoll(String what, java.util.function.BooleanSupplier condition) {
        // 25 s covers more than two 10 s poll periods. The condition is checked before the
        // deadline, so one that already holds returns without running the looper.
        long end = System.currentTimeMillis() + 25000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            TestSupport.runFor(100);
        }
    }

    /** A user's tap: the binders' click debouncing lets one click through per looper turn. */
    public static void click(View view) {
        // Idling before the click lets the debouncing admit it, and idling after runs what the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the centre of where the view is drawn, through its window. */
    public static void tapWhereDrawn(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) sized 300x80 is tapped at (250,
        // 240).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // DOWN and UP land on the same point 50 ms apart and go to the root view, so the window's
        // own hit-testing picks the view that receives them.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and clicks the view with this id in the row at position. */
    public static void clickInRow(RecyclerView list, int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at a fixed 1080x400 binds the visible rows. A row outside those
        // 400 pixels is not bound and fails with "no row at".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) throw new AssertionError("no row at " + position);
        row.itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The anchor picks the first tag on ChooseTagActivity and goes live; returns the intent the
     * screen starts the broadcast with (extra LIVE_CHANNEL = the new room id).
     */
    public static Intent goLive() {
        // Location permission is granted before the tag screen starts, because it is created by
        // setup on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChooseTagActivity choose = Robolectric.buildActivity(ChooseTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseTagActivity.class)).setup().get();
        RecyclerView tags = (RecyclerView) choose.findViewById(R.id.rlv_tab);
        // The tags load asynchronously, so the list is awaited before a row can be clicked.
        await("the tags", () -> tags.getAdapter().getItemCount() > 0);
        clickInRow(tags, 0, R.id.btn_tab);
        choose.findViewById(R.id.btn_live).performClick();
        return nextStarted(choose);
    }

    /** A viewer opens the room from outside and the watch screen starts. */
    public static org.robolectric.android.controller.ActivityController<LivePlayActivity> watch(String roomId,
                                                                                               String anchorId) {
        return Robolectric.buildActivity(LivePlayActivity.class, openFromOutside(roomId, anchorId)).setup();
    }

    /** The next screen the activity started (permission requests are skipped). */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await("the next screen", () -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            // Started intents without a component, such as permission requests, are drained within
            // one poll, so only a screen start is returned.
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(activity).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Counts the floating hearts from now on: each is an ImageView added to the window's decor view
     * (it leaves again when its animation ends).
     */
    public static java.util.concurrent.atomic.AtomicInteger countHearts(Activity activity) {
        // setOnHierarchyChangeListener replaces any listener already on the decor view. Only
        // ImageViews added directly to it are counted, and removals are ignored, so the count only
        // grows from the moment of the call.
        java.util.concurrent.atomic.AtomicInteger hearts = new java.util.concurrent.atomic.AtomicInteger();
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof android.widget.ImageView) hearts.incrementAndGet();
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return hearts;
    }
}

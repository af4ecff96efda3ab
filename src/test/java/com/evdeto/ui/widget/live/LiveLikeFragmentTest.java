/*
 * Checks the live screen's like control end to end. Taps on the heart button and on the video each
 * float one heart on the viewer's screen, raise the room's likeCnt on the server and reach the
 * anchor's client in the chat room. A like sent by another member floats a heart too. Before
 * watching, the scene is built in order: an anchor with a room on air, a signed-in viewer
 * connected to IM with camera and mic granted, and the anchor's client joined to the room. The
 * heart count is asserted right after each tap, while server and room effects are polled with
 * await.
 */
package com.evdeto.ui.widget.live;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.live.LiveTestSupport.click;
import static com.evdeto.ui.module.live.LiveTestSupport.id;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.live.LivePlayActivity;
import com.evdeto.ui.module.live.LiveTestSupport;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** Likes: a tap floats a heart and reaches the room and room/Like.html; others' likes float too. */
@RunWith(RobolectricTestRunner.class)
public class LiveLikeFragmentTest {

    /**
     * Reads likeCnt from the room map that LiveTestSupport.serverRoom gives for this anchor;
     * casting through Number accepts whichever integer type the map holds.
     */
    private static long likes(Map<String, Object> anchor, String roomId) {
        return ((Number) LiveTestSupport.serverRoom(anchor, roomId).get("likeCnt")).longValue();
    }

    @Test
    public void aTapFloatsAHeartAndTheLikeReachesTheRoomAndTheServerAndOthersLikesFloatToo() {
        RongIMClient.resetServer();
        Map<String, Object> anchor = LiveTestSupport.anchor("liked");
        String roomId = LiveTestSupport.roomOnAir(anchor);
        Map<String, Object> viewer = TestSupport.newUser("liker");
        TestSupport.signIn(viewer);
        LiveTestSupport.connectIm(viewer);
        LiveTestSupport.grantCameraAndMic();
        RongIMClient anchorsClient = LiveTestSupport.peerInRoom(anchor, roomId);
        LivePlayActivity screen = LiveTestSupport.watch(roomId, id(anchor)).get();
        // Counts the hearts floated on the watching screen, starting from 0; every tap or incoming
        // like below must add exactly one.
        AtomicInteger hearts = LiveTestSupport.countHearts(screen);

        // the fragment's root is the heart button (it takes the <fragment> tag's id): drawn at 40dp
        View button = screen.getSupportFragmentManager().findFragmentById(R.id.live_like_fragment).getView();
        // 40dp in pixels, rounded: at density 1.5 that is 60 px, at 2.0 it is 80 px.
        int size = Math.round(40 * screen.getResources().getDisplayMetrics().density);
        assertEquals(size, button.getWidth());
        assertEquals(size, button.getHeight());
        LiveTestSupport.tapWhereDrawn(button);
        assertEquals(1, hearts.get());
        await("the like on the server", () -> likes(anchor, roomId) == 1);
        await("the like in the room", () -> LiveTestSupport.received(anchorsClient, "LIKE", null) == 1);
        // Besides the LIKE message, the first like also sends a LIGHTUP message to the room.
        await("the first like lights up", () -> LiveTestSupport.received(anchorsClient, "LIGHTUP", null) == 1);

        // a tap on the video likes too
        click(screen.findViewById(R.id.live_root_view));
        assertEquals(2, hearts.get());
        await("the second like on the server", () -> likes(anchor, roomId) == 2);

        // another member likes
        TextMessage like = TextMessage.obtain("");
        like.setExtra("LIKE");
        like.setUserInfo(new UserInfo(id(anchor), "liked", null));
        anchorsClient.sendMessage(Conversation.ConversationType.CHATROOM, roomId, like, null, null, null);
        await("their heart", () -> hearts.get() == 3);
    }
}

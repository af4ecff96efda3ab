/*
 * Exercises the live screen's chat-room list under Robolectric, with a viewer watching an anchor's
 * room and the anchor's own IM client acting as the other member. The @Before setup builds that
 * scene and waits until the list holds only its system row, so every test starts with one row at
 * position 0. Messages sent from the anchor's client then add rows, while the viewer's own
 * messages go through the send dialog. Rows are bound through the adapter's getView each time they
 * are read, so assertions see what the adapter binds, not what the ListView has laid out.
 */
package com.evdeto.ui.widget.live.chatroom;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.live.LiveTestSupport.click;
import static com.evdeto.ui.module.live.LiveTestSupport.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.live.LivePlayActivity;
import com.evdeto.ui.module.live.LiveTestSupport;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** The chat room: the system row, joining, sending, receiving, mentions and leaving. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomFragmentTest {

    private Map<String, Object> anchor;
    private Map<String, Object> viewer;
    private String roomId;
    private RongIMClient anchorsClient;
    /**
     * Kept so the first test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<LivePlayActivity> controller;
    private LivePlayActivity screen;
    /**
     * The chat-room list; its adapter is read directly so rows can be bound on demand.
     */
    private ListView rows;

    @Before
    public void inTheRoom() {
        RongIMClient.resetServer();
        anchor = LiveTestSupport.anchor("host");
        roomId = LiveTestSupport.roomOnAir(anchor);
        viewer = TestSupport.newUser("chatter");
        TestSupport.signIn(viewer);
        LiveTestSupport.connectIm(viewer);
        LiveTestSupport.grantCameraAndMic();
        anchorsClient = LiveTestSupport.peerInRoom(anchor, roomId);
        controller = LiveTestSupport.watch(roomId, id(anchor));
        screen = controller.get();
        rows = (ListView) screen.findViewById(R.id.im_chat_room_list);
        // The adapter may still be null when the screen comes up, so it is checked before its
        // count; a count of one means only the system message is shown so far.
        await("the system row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
    }

    /**
     * Binds the row at position with no view to reuse, so checks see what the adapter produces
     * rather than what the ListView has laid out.
     */
    private View row(int position) {
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.im_chat_room_customer_name)).getText().toString();
    }

    private static CharSequence content(View row) {
        return ((TextView) row.findViewById(R.id.im_chat_room_customer_content)).getText();
    }

    /**
     * Sends a chat message as another member: the USER extra marks ordinary chat, and the UserInfo
     * name "host" is what the row should show as the sender.
     */
    private void fromTheAnchor(String text) {
        TextMessage message = TextMessage.obtain(text);
        message.setExtra("USER");
        message.setUserInfo(new UserInfo(id(anchor), "host", null));
        anchorsClient.sendMessage(Conversation.ConversationType.CHATROOM, roomId, message, null, null, null);
    }

    /**
     * Must be called with the send dialog already open; it types text, presses send and returns
     * the dialog so the caller can check that it closed.
     */
    private Dialog send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChatRoomSendDialog && dialog.isShowing());
        EditText input = (EditText) dialog.findViewById(R.id.chat_room_send_input);
        input.setText(text);
        click(dialog.findViewById(R.id.chat_room_send_button));
        return dialog;
    }

    @Test
    public void membersTalkInTheRoomAndLeavingQuitsIt() {
        // the system news from sys/SysNews.html opens the list
        assertEquals("系统消息", name(row(0)));
        assertEquals("欢迎来到直播间，请文明发言，禁止发布违规、低俗内容。", content(row(0)).toString());
        // Watching the room has also made the viewer a member of the IM chat room.
        assertTrue(RongIMClient.getChatRoomMembers(roomId).contains(id(viewer)));

        // a message from another member
        fromTheAnchor("大家好");
        await("their message", () -> rows.getAdapter().getCount() == 2);
        assertEquals("host", name(row(1)));
        assertEquals("大家好", content(row(1)).toString());

        // sending one
        click(screen.findViewById(R.id.im_chat_room_chat));
        Dialog dialog = send("主播好");
        assertTrue(!dialog.isShowing());
        // The viewer's own message is in the list at once, without waiting for the IM round trip;
        // only its arrival at the anchor is awaited.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("chatter", name(row(2)));
        assertEquals("主播好", content(row(2)).toString());
        await("the message in the room", () -> LiveTestSupport.received(anchorsClient, "USER", "主播好") == 1);

        // leaving the screen quits the room
        controller.pause().stop().destroy();
        await("leaving the room", () -> !RongIMClient.getChatRoomMembers(roomId).contains(id(viewer)));
    }

    @Test
    public void mentionsAreHighlightedAndTappingANameStartsAReply() {
        fromTheAnchor("@chatter 你好");
        await("the message", () -> rows.getAdapter().getCount() == 2);
        CharSequence text = content(row(1));
        assertEquals("@chatter 你好", text.toString());
        // Exactly one colour span, covering just the mention: from 0 to 8, the length of
        // "@chatter", so the rest of the text stays uncoloured.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals("@chatter".length(), ((Spanned) text).getSpanEnd(spans[0]));

        // a tap on the sender's name opens the send dialog with a mention of them
        row(1).findViewById(R.id.im_chat_room_customer_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChatRoomSendDialog && dialog.isShowing());
        // The input is prefilled with @, the sender's name and a space, so a reply can be typed
        // straight after it.
        assertEquals("@host ", ((EditText) dialog.findViewById(R.id.chat_room_send_input)).getText().toString());
    }

    @Test
    public void aRecycledRowKeepsNoNameForAMessageWithoutOne() {
        fromTheAnchor("大家好");
        // A message with no UserInfo, so its row has no sender name.
        TextMessage nameless = TextMessage.obtain("有人吗");
        nameless.setExtra("USER");
        anchorsClient.sendMessage(Conversation.ConversationType.CHATROOM, roomId, nameless, null, null, null);
        await("both messages", () -> rows.getAdapter().getCount() == 3);
        // Binds position 2, the nameless message, into the view already bound for the anchor's
        // named message at position 1; the name and its click listener must be cleared, not
        // carried over from the reused view.
        View recycled = rows.getAdapter().getView(2, row(1), rows);
        assertEquals("", name(recycled));
        assertFalse(recycled.findViewById(R.id.im_chat_room_customer_name).hasOnClickListeners());
    }

    @Test
    public void textsWithPercentOrPlusSignsShowAsSent() {
        // % and + have special meanings in format strings and in form-encoded text; the row must
        // still show them exactly as sent.
        fromTheAnchor("涨了100%+5");
        await("the message", () -> rows.getAdapter().getCount() == 2);
        assertEquals("涨了100%+5", content(row(1)).toString());
    }
}

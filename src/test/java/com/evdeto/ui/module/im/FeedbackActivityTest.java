/*
 * Tests the customer-care chat screen against a RongIMClient server that is reset before each
 * test. The setup signs a new user in, logs the IM in with the session token and connects a second
 * client as the care account named by im/CustomerCare.html. The screen is read through the
 * ChatAdapter unwrapped from the pull-to-refresh list, and care's side through its received
 * messages. describe turns both into comparable strings, with any non-text content shown as a
 * picture.
 */
package com.evdeto.ui.module.im;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.center.Pictures.download;
import static com.evdeto.ui.module.center.Pictures.read;
import static com.evdeto.ui.module.center.Pictures.writePicture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.evdeto.TestSupport;
import com.evdeto.data.im.ImManager;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.module.im.chat.ChatAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Feedback: the customer-care chat over the IM stand-in: history by pages, text and pictures both ways. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private String myId;
    private RongIMClient care;

    /**
     * Order matters here. The server is reset before the user's IM login, and myId is read after
     * signIn because care addresses its messages to that id.
     */
    @Before
    public void signInWithCustomerCareOnline() {
        RongIMClient.resetServer();
        TestSupport.signIn(TestSupport.newUser("customer"));
        ImManager.getInstance().login(UserSession.getImToken()); // as HomeActivity does after sign-in
        myId = String.valueOf(UserSession.getUserId());
        care = RongIMClient.connectPeer((String) TestSupport.api("im/CustomerCare.html", null).get("custId"));
    }

    /**
     * Sends a private text from care to the signed-in user, addressed by myId.
     */
    private void careSays(String text) {
        care.sendMessage(Conversation.ConversationType.PRIVATE, myId, TextMessage.obtain(text), null, null, null);
    }

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private static PullToRefreshListView list(FeedbackActivity screen) {
        return (PullToRefreshListView) screen.findViewById(R.id.refreshView);
    }

    /**
     * The list carries a header, so its adapter is a HeaderViewListAdapter. The cast fails if that
     * ever stops being so.
     */
    private static ChatAdapter chat(FeedbackActivity screen) {
        return (ChatAdapter) ((HeaderViewListAdapter) list(screen).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** What the list shows, oldest first: a text, or "[picture]". */
    private static List<String> shown(FeedbackActivity screen) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < chat(screen).getCount(); i++) rows.add(describe(((Message) chat(screen).getItem(i)).getContent()));
        return rows;
    }

    /**
     * Anything that is not a TextMessage reads as a picture, including a content type the chat has
     * no layout for.
     */
    private static String describe(MessageContent content) {
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : "[picture]";
    }

    /**
     * Fires the IME send action, so the text goes through the screen's editor listener just as the
     * keyboard's send key would.
     */
    private static void send(FeedbackActivity screen, String text) {
        EditText input = (EditText) screen.findViewById(R.id.et_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private List<String> careReceived() {
        List<String> rows = new ArrayList<>();
        for (Message m : care.getReceivedMessages()) rows.add(describe(m.getContent()));
        return rows;
    }

    @Test
    public void historyComesByPagesAndTextAndPicturesGoBothWaysAndStayInTheHistory() {
        // Seven messages exist before the screen opens, so its history has to page: the newest
        // five first, then the remaining two on a refresh.
        for (int i = 1; i <= 7; i++) careSays("m" + i);
        // Gives the sends time to reach the server before the screen asks for history.
        TestSupport.runFor(100);

        ActivityController<FeedbackActivity> first = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity screen = first.get();
        await("the newest page", () -> chat(screen).getCount() == 5);
        assertEquals(List.of("m3", "m4", "m5", "m6", "m7"), shown(screen));
        // Calls the adapter, acting as the list's refresh listener, directly instead of simulating
        // a pull gesture.
        chat(screen).onRefresh(list(screen));
        await("the older page", () -> chat(screen).getCount() == 7);
        assertEquals("m1", shown(screen).get(0));

        send(screen, "hello");
        // Checked without waiting: the sent text is listed at once as row 7, after the seven older
        // messages, and the input is cleared.
        assertEquals("hello", shown(screen).get(7));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_input)).getText().toString());
        await("care to get the text", () -> careReceived().contains("hello"));

        careSays("thanks");
        // Nine rows: the seven history messages, the user's own text and care's answer.
        await("the answer", () -> shown(screen).size() == 9 && shown(screen).get(8).equals("thanks"));

        File picture = new File(AndroidApplication.instance.getFilesDir(), "screenshot.png");
        writePicture(picture);
        // The album button needs storage read permission. Granting it here makes the button open
        // the chooser instead of a permission request.
        shadowOf(AndroidApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ib_ablum).performClick();
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        await("the picture chooser", () -> (picker[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(1, picker[0].requestCode);
        // Answers the chooser with the file's Uri, as a gallery would. Request code 1 is the one
        // the screen asked with.
        shadowOf(screen).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await("care to get the picture", () -> careReceived().contains("[picture]"));
        assertEquals("[picture]", shown(screen).get(9));
        // Index 1 is care's second received message, after "hello". The bytes at the local path
        // must equal those downloaded from the remote uri, showing the picture arrived intact.
        ImageMessage sent = (ImageMessage) care.getReceivedMessages().get(1).getContent();
        assertArrayEquals(read(sent.getLocalUri().getPath()), download(sent.getRemoteUri().toString()));

        first.pause().stop().destroy(); // leave and come back: the conversation is kept by the IM
        Calendar evening = Calendar.getInstance(); // "hello" as if sent at 21:05 three days ago
        evening.add(Calendar.DAY_OF_MONTH, -3);
        evening.set(Calendar.HOUR_OF_DAY, 21);
        evening.set(Calendar.MINUTE, 5);
        // The IM keeps the history after the screen is gone. Changing the sent time of the stored
        // "hello" therefore changes what the reopened screen shows, and "hello" is among the last
        // five messages.
        for (Message m : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, care.getCurrentUserId(), -1, 5)) {
            if (describe(m.getContent()).equals("hello")) m.setSentTime(evening.getTimeInMillis());
        }
        FeedbackActivity again = open();
        await("the history", () -> chat(again).getCount() == 5);
        // Reopening pages from the newest again, so of the ten messages only the last five show.
        assertEquals(List.of("m6", "m7", "hello", "thanks", "[picture]"), shown(again));
        // Row 2 is "hello". A message from another day shows month, day and time, and the month is
        // given plus one because Calendar counts months from 0.
        TextView time = (TextView) chat(again).getView(2, null, list(again).getRefreshableView()).findViewById(R.id.im_chat_time);
        assertEquals(String.format("%02d月%02d日 21:05", evening.get(Calendar.MONTH) + 1, evening.get(Calendar.DAY_OF_MONTH)), time.getText().toString());
    }

    @Test
    public void aMessageOfAnotherKindGetsARowOfItsOwn() {
        // An anonymous MessageContent is a content type the chat has no layout for.
        care.sendMessage(Conversation.ConversationType.PRIVATE, myId, new MessageContent() { }, null, null, null); // a voice note, say
        careSays("did you hear it?");
        TestSupport.runFor(100);

        FeedbackActivity screen = open();
        await("the history", () -> chat(screen).getCount() == 2);
        // For the unknown type, getView must still return a row rather than throw.
        assertNotNull(chat(screen).getView(0, null, list(screen).getRefreshableView()));
    }

    @Test
    public void anEmptyInputSendsNothing() {
        FeedbackActivity screen = open();
        // Lets the history load finish first, so an empty list afterwards means nothing was sent
        // rather than nothing loaded yet.
        TestSupport.runFor(800);
        send(screen, "");
        TestSupport.runFor(300);
        // Both sides stay empty: the screen adds no row and care receives nothing.
        assertEquals(0, chat(screen).getCount());
        assertTrue(careReceived().isEmpty());
    }
}

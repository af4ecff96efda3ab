/*
 * Wraps the IM client as a lazily created singleton. Its constructor and login register one
 * receive callback, which hands each incoming message to every listener in a copy-on-write list.
 * Outgoing messages, private or chat-room, all pass through send, which only logs failures.
 * Chat-room messages are TextMessages whose extra names their kind, and they carry the current
 * user from UserSession. Notices the user sends are also added straight to the sending screen's
 * chat list, and a lighted-room field limits the first-like notice to once per room.
 */
package com.evdeto.data.im;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.evdeto.data.session.UserSession;
import com.evdeto.ui.widget.live.chatroom.ChatRoomFragment;
import com.buluolive.live.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * The app's one entry to the IM service: login, private messages (feedback), and the chat room of
 * a live room. Every message received is handed to all registered listeners.
 * <p>
 * Chat-room messages are TextMessages told apart by their extra:
 * "USER" a chat text, "LIKE" one like (animation only), "LIGHTUP" the user's first like in the
 * room (a chat row and an animation), "FOLLOW" the user followed the anchor (a chat row), "SYSTEM"
 * a system row. Each carries the sender's UserInfo (user id, name, avatar).
 */
public class ImManager {

    /**
     * A listener sees every message, whether or not an earlier listener returned true.
     */
    public interface ImMessageListener {
        /**
         * Called on the thread the IM client delivers on. Returns true when the message was used.
         */
        boolean onMessageReceived(Message message, int left);
    }

    private static final String TAG = "ImManager";

    private static ImManager instance;

    /**
     * Copy-on-write, so a listener may add or remove itself while a message is being handed out
     * without breaking the loop.
     */
    private final List<ImMessageListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The room where this user already lit up; only the first like in a room sends "LIGHTUP".
     */
    private String lightedRoomId;

    /**
     * Synchronized, so only one manager is created even when this is first called from two threads
     * at once.
     */
    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * Hands every received message to all listeners; true when one of them used it.
     */
    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            boolean handled = false;
            for (ImMessageListener listener : listeners) {
                // |= does not short-circuit, so every listener gets the message even after one has
                // returned true; the result is true if any of them did.
                handled |= listener.onMessageReceived(message, left);
            }
            return handled;
        }
    };

    /**
     * receiveListener is a field initializer, so it is already set when this body runs, and the
     * registered callback is never null.
     */
    private ImManager() {
        RongIMClient.setOnReceiveMessageListener(receiveListener);
    }

    /**
     * Connects as the user the token names. The receive listener is set again first, so a new
     * connection always delivers to this manager.
     */
    public void login(String imToken) {
        RongIMClient.setOnReceiveMessageListener(receiveListener);
        // The callbacks only log, so no caller learns whether the connection worked or the token
        // was refused.
        RongIMClient.connect(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.w(TAG, "IM token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "IM connected as " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.w(TAG, "IM connect failed: " + errorCode);
            }
        });
    }

    public void addListener(ImMessageListener listener) {
        // The contains check keeps a listener from being added twice, which would hand it each
        // message twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImMessageListener listener) {
        listeners.remove(listener);
    }

    // ---------------------------------------------------------------- private conversations

    public void sendTextMessage(String targetId, TextMessage message) {
        send(Conversation.ConversationType.PRIVATE, targetId, message);
    }

    /**
     * The image is already uploaded by the caller (remote uri set), so it goes out as it is.
     */
    public void sendImageMessage(String targetId, ImageMessage message) {
        send(Conversation.ConversationType.PRIVATE, targetId, message);
    }

    // ---------------------------------------------------------------- chat rooms

    public void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    public void leaveChatRoom(String roomId) {
        // Quitting reports nothing back to the caller; an error is only logged.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.w(TAG, "quit chat room failed: " + errorCode);
            }
        });
    }

    /**
     * Sends the text to the room as this user's chat message and returns the message sent.
     */
    public TextMessage sendMessage(String roomId, String text) {
        return sendRoomMessage(roomId, text, "USER");
    }

    /**
     * One like: the other members play the like animation.
     */
    public void sendLikeMessage(String roomId) {
        // Sent with empty text and the LIKE extra, and not added to this screen's own chat list.
        sendRoomMessage(roomId, "", "LIKE");
    }

    /**
     * The user's first like in the room lights it up: a "LIGHTUP" notice goes to the room and is
     * shown in this screen's own chat list. Later likes in the same room send nothing here.
     */
    public void notifyLike(Activity activity, String roomId) {
        // Check and set happen under one lock, so two likes at the same moment can't both send
        // LIGHTUP. Only the last room is kept: a like in A sends, another like in A returns here,
        // a like in B sends, and going back to A sends again.
        synchronized (this) {
            if (TextUtils.equals(lightedRoomId, roomId)) {
                return;
            }
            lightedRoomId = roomId;
        }
        notice(activity, roomId, R.string.im_like_notice, "LIGHTUP");
    }

    /**
     * The user followed the anchor: a "FOLLOW" notice goes to the room and is shown in this
     * screen's own chat list.
     */
    public void notifyFollow(Activity activity, String roomId) {
        notice(activity, roomId, R.string.im_follow_notice, "FOLLOW");
    }

    private void notice(Activity activity, String roomId, int textId, String extra) {
        // With no activity nothing is sent at all, not only nothing shown, since the text comes
        // from the activity's resources.
        if (activity == null) {
            return;
        }
        TextMessage message = sendRoomMessage(roomId, activity.getString(textId), extra);
        showInChatRoom(activity, message);
    }

    /**
     * The IM service does not hand a sender its own messages, so a notice is added to the chat
     * list of the screen it was sent from.
     */
    private void showInChatRoom(final Activity activity, final TextMessage message) {
        // A plain Activity has no support fragment manager, so in that case the notice is sent but
        // not shown.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // The chat adapter is changed on the UI thread, whatever thread called notice.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    // Every ChatRoomFragment with an adapter gets the message; fragments whose
                    // adapter is not yet created are skipped.
                    if (fragment instanceof ChatRoomFragment && ((ChatRoomFragment) fragment).getAdapter() != null) {
                        ((ChatRoomFragment) fragment).getAdapter().addMessage(message);
                    }
                }
            }
        });
    }

    private TextMessage sendRoomMessage(String roomId, String text, String extra) {
        // The returned message is the same object that was sent, so showInChatRoom shows exactly
        // what went out.
        TextMessage message = TextMessage.obtain(text);
        message.setExtra(extra);
        message.setUserInfo(currentUserInfo());
        send(Conversation.ConversationType.CHATROOM, roomId, message);
        return message;
    }

    private UserInfo currentUserInfo() {
        String avatar = UserSession.getAvatar();
        // The numeric user id is turned into text, e.g. 42 becomes "42". An empty or null avatar
        // gives a null portrait rather than an empty Uri.
        return new UserInfo(String.valueOf(UserSession.getUserId()), UserSession.getUsername(),
                TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
    }

    private void send(Conversation.ConversationType type, String targetId, MessageContent content) {
        // Nulls are passed for the two middle arguments. Success is ignored and failure only
        // logged, so callers never learn the outcome.
        RongIMClient.getInstance().sendMessage(type, targetId, content, null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        Log.w(TAG, "send failed: " + errorCode);
                    }
                });
    }
}

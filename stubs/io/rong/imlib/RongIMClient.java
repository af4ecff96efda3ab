// Stand-in for the RongCloud IM SDK client io.rong.imlib.RongIMClient. No IM server can be had, so
// this is a small IN-PROCESS replacement written from the app's callers (not the vendor's code):
// one shared static "server" keeps per-user private histories and chat rooms with members, and a
// message sent by one connected client is delivered to the receive listeners of the other clients
// in that conversation/room. All callbacks are posted on the main thread.
//
// Users: connect(token, cb) connects the app's client (getInstance()). The token names the user:
// a token of the form "im-<userId>-<anything>" (what the app-server stand-in hands out) means
// <userId>; any other token is itself the user id. A test acts as another user with
// connectPeer(token), a separate client with its own listener (setMessageListener) and a list of
// what it received (getReceivedMessages()); resetServer() forgets everything between tests.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(1, "not connected"),
        TOKEN_INCORRECT(2, "token incorrect"),
        NOT_IN_CHATROOM(3, "not in the chat room");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    // ---------------------------------------------------------------- the shared in-process server
    private static final Object LOCK = new Object();
    private static final List<RongIMClient> connected = new ArrayList<>();
    private static final Map<String, List<Message>> histories = new HashMap<>();   // user id -> private messages
    private static final Map<String, Set<Integer>> unread = new HashMap<>();        // user id -> unread ids
    private static final Map<String, Set<RongIMClient>> rooms = new HashMap<>();   // room id -> members
    private static final Map<String, List<Message>> roomHistories = new HashMap<>();
    private static int nextMessageId = 1;

    private static final RongIMClient INSTANCE = new RongIMClient();

    // ---------------------------------------------------------------- one client (one user)
    private String userId;
    private OnReceiveMessageListener listener;
    private final List<Message> received = Collections.synchronizedList(new ArrayList<Message>());
    private String quietStartTime;
    private int quietSpanMinutes = -1;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Empty in this stub; the SDK's init sets up the client with the app key read from the
     * manifest and must run before connect.
     */
    public static void init(Context context) {
    }

    /**
     * The appKey is ignored here, while the SDK registers the app with it before any connection.
     */
    public static void init(Context context, String appKey) {
    }

    /** Connects the app's client as the user the token names; answers onSuccess(userId). */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        // Any non-empty token is accepted and turned into a user id locally; the SDK checks the
        // token with the RongCloud server and answers onTokenIncorrect only when the server
        // rejects it.
        final String id = userIdForToken(token);
        if (id == null) {
            post(new Runnable() {
                @Override public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return INSTANCE;
        }
        INSTANCE.attach(id);
        post(new Runnable() {
            @Override public void run() {
                if (callback != null) callback.onSuccess(id);
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.setMessageListener(listener);
    }

    /** For tests: a separate, already connected client acting as the user the token names. */
    public static RongIMClient connectPeer(String token) {
        RongIMClient peer = new RongIMClient();
        peer.attach(userIdForToken(token));
        return peer;
    }

    /**
     * For tests: disconnects every client and forgets all histories and rooms. The receive
     * listener set with setOnReceiveMessageListener stays (the app sets it once).
     */
    public static void resetServer() {
        synchronized (LOCK) {
            connected.clear();
            histories.clear();
            unread.clear();
            rooms.clear();
            roomHistories.clear();
            nextMessageId = 1;
            INSTANCE.userId = null;
            INSTANCE.received.clear();
            INSTANCE.quietStartTime = null;
            INSTANCE.quietSpanMinutes = -1;
        }
    }

    static String userIdForToken(String token) {
        if (token == null || token.length() == 0) return null;
        if (token.startsWith("im-")) {
            int end = token.indexOf('-', 3);
            if (end > 3) return token.substring(3, end);
        }
        return token;
    }

    private void attach(String id) {
        synchronized (LOCK) {
            detach();
            userId = id;
            connected.add(this);
        }
    }

    private void detach() {
        synchronized (LOCK) {
            connected.remove(this);
            for (Set<RongIMClient> members : rooms.values()) members.remove(this);
            userId = null;
        }
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void setMessageListener(OnReceiveMessageListener listener) {
        this.listener = listener;
    }

    /** For tests: every message delivered to this client, oldest first. */
    public List<Message> getReceivedMessages() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void disconnect() {
        detach();
    }

    public void logout() {
        // Both disconnect and logout only detach in this stub; in the SDK disconnect keeps push
        // notifications coming while logout stops them.
        detach();
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, final SendMessageCallback callback) {
        return sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, final SendMessageCallback callback,
                               final ResultCallback<Message> resultCallback) {
        final Message sent = Message.obtain(targetId, type, content);
        sent.setMessageDirection(Message.MessageDirection.SEND);
        final List<RongIMClient> recipients = new ArrayList<>();
        final List<Message> copies = new ArrayList<>();
        synchronized (LOCK) {
            if (userId == null || targetId == null) {
                final ErrorCode code = userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.UNKNOWN;
                post(new Runnable() {
                    @Override public void run() {
                        if (callback != null) callback.onError(0, code);
                        if (resultCallback != null) resultCallback.onError(code);
                    }
                });
                return sent;
            }
            sent.setSenderUserId(userId);
            sent.setMessageId(nextMessageId++);
            if (type == Conversation.ConversationType.PRIVATE) {
                historyOf(userId).add(sent);
                if (!userId.equals(targetId)) {
                    Message in = copyFor(sent, userId);
                    in.setMessageId(nextMessageId++);
                    historyOf(targetId).add(in);
                    unreadOf(targetId).add(in.getMessageId());
                    for (RongIMClient c : connected) {
                        if (c != this && targetId.equals(c.userId)) {
                            recipients.add(c);
                            copies.add(in);
                        }
                    }
                }
            } else {
                List<Message> roomHistory = roomHistories.get(targetId);
                if (roomHistory == null) roomHistories.put(targetId, roomHistory = new ArrayList<>());
                roomHistory.add(sent);
                Set<RongIMClient> members = rooms.get(targetId);
                if (members != null) {
                    for (RongIMClient c : members) {
                        if (c != this) {
                            recipients.add(c);
                            copies.add(copyFor(sent, targetId));
                        }
                    }
                }
            }
        }
        for (int i = 0; i < recipients.size(); i++) {
            recipients.get(i).deliver(copies.get(i), 0);
        }
        post(new Runnable() {
            @Override public void run() {
                if (callback != null) callback.onSuccess(sent.getMessageId());
                if (resultCallback != null) resultCallback.onSuccess(sent);
            }
        });
        return sent;
    }

    /**
     * Private history with targetId, newest first: up to count messages older than
     * oldestMessageId (-1 = from the newest).
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId,
                                            int oldestMessageId, int count) {
        List<Message> page = new ArrayList<>();
        synchronized (LOCK) {
            if (userId == null) return page;
            List<Message> all = histories.get(userId);
            if (all == null) return page;
            for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                Message m = all.get(i);
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                        && (oldestMessageId < 0 || m.getMessageId() < oldestMessageId)) {
                    page.add(m);
                }
            }
        }
        return page;
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        int n = 0;
        synchronized (LOCK) {
            if (userId == null) return 0;
            Set<Integer> ids = unreadOf(userId);
            for (Message m : historyOf(userId)) {
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                        && ids.contains(m.getMessageId())) n++;
            }
        }
        return n;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        synchronized (LOCK) {
            if (userId != null) {
                Set<Integer> ids = unreadOf(userId);
                for (Message m : historyOf(userId)) {
                    if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                        ids.remove(m.getMessageId());
                    }
                }
            }
        }
        post(new Runnable() {
            @Override public void run() {
                if (callback != null) callback.onSuccess(true);
            }
        });
    }

    /**
     * Joins the room; answers onSuccess, then delivers the room's last defMessageCount messages
     * (none when it is 0 or negative) to this client's receive listener.
     */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        final List<Message> recent = new ArrayList<>();
        synchronized (LOCK) {
            if (userId == null || roomId == null) {
                post(new Runnable() {
                    @Override public void run() {
                        if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                    }
                });
                return;
            }
            Set<RongIMClient> members = rooms.get(roomId);
            if (members == null) rooms.put(roomId, members = new LinkedHashSet<>());
            members.add(this);
            List<Message> roomHistory = roomHistories.get(roomId);
            // A count of 0 delivers nothing here, the same as -1; the SDK treats -1 as no messages
            // and 0 as its default of ten, capped at fifty.
            if (roomHistory != null && defMessageCount > 0) {
                int from = Math.max(0, roomHistory.size() - defMessageCount);
                for (Message m : roomHistory.subList(from, roomHistory.size())) {
                    Message copy = copyFor(m, roomId);
                    if (userId.equals(m.getSenderUserId())) copy.setMessageDirection(Message.MessageDirection.SEND);
                    recent.add(copy);
                }
            }
        }
        post(new Runnable() {
            @Override public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
        for (int i = 0; i < recent.size(); i++) {
            deliver(recent.get(i), recent.size() - 1 - i);
        }
    }

    public void quitChatRoom(String roomId, final OperationCallback callback) {
        synchronized (LOCK) {
            Set<RongIMClient> members = rooms.get(roomId);
            if (members != null) members.remove(this);
        }
        post(new Runnable() {
            @Override public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /** For tests: the ids of the users whose clients are in the room now. */
    public static Set<String> getChatRoomMembers(String roomId) {
        Set<String> ids = new HashSet<>();
        synchronized (LOCK) {
            Set<RongIMClient> members = rooms.get(roomId);
            if (members != null) for (RongIMClient c : members) ids.add(c.userId);
        }
        return ids;
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, final OperationCallback callback) {
        // The values are only stored for the getters and nothing is muted, whereas the SDK sets a
        // do-not-disturb period for push notifications on the server.
        quietStartTime = startTime;
        quietSpanMinutes = spanMinutes;
        post(new Runnable() {
            @Override public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void removeNotificationQuietHours(final OperationCallback callback) {
        quietStartTime = null;
        quietSpanMinutes = -1;
        post(new Runnable() {
            @Override public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /** For tests: the quiet-hours start ("HH:mm:ss") set last, or null when none is set. */
    public String getQuietHoursStartTime() {
        return quietStartTime;
    }

    /** For tests: the quiet-hours span in minutes, or -1 when none is set. */
    public int getQuietHoursSpanMinutes() {
        return quietSpanMinutes;
    }

    // ---------------------------------------------------------------- helpers
    private void deliver(final Message message, final int left) {
        received.add(message);
        // The listener runs on the main thread in this stub; the SDK calls onReceived on a
        // background thread.
        post(new Runnable() {
            @Override public void run() {
                OnReceiveMessageListener l = listener;
                if (l != null) l.onReceived(message, left);
            }
        });
    }

    private static Message copyFor(Message sent, String targetForRecipient) {
        Message in = Message.obtain(targetForRecipient, sent.getConversationType(), sent.getContent());
        in.setMessageId(sent.getMessageId());
        in.setMessageDirection(Message.MessageDirection.RECEIVE);
        in.setSenderUserId(sent.getSenderUserId());
        in.setSentTime(sent.getSentTime());
        return in;
    }

    private static List<Message> historyOf(String user) {
        List<Message> list = histories.get(user);
        if (list == null) histories.put(user, list = new ArrayList<>());
        return list;
    }

    private static Set<Integer> unreadOf(String user) {
        Set<Integer> set = unread.get(user);
        if (set == null) unread.put(user, set = new HashSet<>());
        return set;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for RongCloud IMLib's RongIMClient: the app's client of the in-memory ImCloud.
//
// One user is connected at a time (connect(token) / logout()); everything below acts
// for that user, and fails with ErrorCode.RC_NET_CHANNEL_INVALID when nobody is connected.
// Callbacks and listeners run on the main thread: at once when called there, else posted to it.
// Callback arguments may be null.
//
// Listeners (for the app and the imkit stand-in; init() forgets them all):
// - addConnectionStatusListener: CONNECTED on connect, SIGN_OUT on logout,
//   KICKED_OFFLINE_BY_OTHER_CLIENT when ImCloud.kickOff(current user).
// - addOnReceiveMessageListener: a message delivered to the connected user (stored or STATUS).
//   Locally inserted messages do not come here.
// - addOnConversationChangedListener: onConversationChanged(type, targetId) whenever one of the
//   connected user's conversations changes (message stored/inserted/cleaned, unread cleared,
//   top/notification status set, removed); (null, null) when everything may have changed
//   (connect, logout, kick, ImCloud.reset). Chat and list UIs reload on it, unread
//   badges recount.
// Message.getContent() is null for a message type that was never registered.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongIMClient {

    public enum ErrorCode {
        NOT_IN_GROUP, RC_NET_CHANNEL_INVALID
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, UNCONNECTED, SIGN_OUT, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface OnConversationChangedListener {
        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnConversationChangedListener> changeListeners = new CopyOnWriteArrayList<>();

    static {
        ImCloud.setClient(new ImCloud.Client() {
            @Override
            public void onChanged(String userId, Conversation.ConversationType type, String targetId) {
                if (userId.equals(INSTANCE.currentUserId)) {
                    INSTANCE.changed(type, targetId);
                }
            }

            @Override
            public void onReceived(String userId, Message message) {
                if (userId.equals(INSTANCE.currentUserId)) {
                    onMain(() -> {
                        for (OnReceiveMessageWrapperListener l : INSTANCE.receiveListeners) {
                            l.onReceived(message, 0, false, false);
                        }
                    });
                }
            }

            @Override
            public void onKicked(String userId) {
                if (userId.equals(INSTANCE.currentUserId)) {
                    INSTANCE.leave(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                }
            }

            @Override
            public void onReset() {
                INSTANCE.currentUserId = null;
                INSTANCE.status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
                INSTANCE.changed(null, null);
            }
        });
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts a fresh client for a (new) app: no user connected, no listeners. */
    public static void init(Context context, String appKey) {
        INSTANCE.currentUserId = null;
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        INSTANCE.statusListeners.clear();
        INSTANCE.receiveListeners.clear();
        INSTANCE.changeListeners.clear();
    }

    /** Each class must carry @MessageTag and a public (byte[]) constructor. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> t : types) {
            ImCloud.registerType(t);
        }
    }

    /** Connects the user the token was issued to (ImCloud.registerUser), replacing any current one. */
    public static void connect(String token, ConnectCallback callback) {
        String userId = ImCloud.userOfToken(token);
        if (userId == null) {
            onMain(() -> {
                if (callback != null) {
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
            });
            return;
        }
        INSTANCE.currentUserId = userId;
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        onMain(() -> {
            if (callback != null) {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
            INSTANCE.fireStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        });
        INSTANCE.changed(null, null);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        leave(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public void addOnConversationChangedListener(OnConversationChangedListener listener) {
        changeListeners.add(listener);
    }

    public void removeOnConversationChangedListener(OnConversationChangedListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * Sends as the current user: onAttached (id, sent time, SEND direction set on message) then
     * onSuccess, or onError(NOT_IN_GROUP) for a group the user is not in or may not speak in.
     * STATUS types get no id.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String me = currentUserId;
        if (me == null) {
            onMain(() -> {
                if (callback != null) {
                    callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            });
            return;
        }
        MessageContent content = message.getContent();
        String objectName = content.getClass().getAnnotation(MessageTag.class).value();
        message.setSenderUserId(me);
        message.setMessageDirection(Message.MessageDirection.SEND);
        Message stored = ImCloud.send(me, message.getConversationType(), message.getTargetId(), objectName, content.encode(), true);
        if (stored != null) {
            message.setMessageId(stored.getMessageId());
            message.setSentTime(stored.getSentTime());
        }
        onMain(() -> {
            if (callback == null) {
                return;
            }
            if (stored == null) {
                callback.onError(message, ErrorCode.NOT_IN_GROUP);
            } else {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
    }

    /** Stores an incoming message locally (no delivery); ReceivedStatus flag 1 = already read. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        String me = currentUserId;
        reply(callback, me == null ? null : ImCloud.insert(me, type, targetId, senderId, receivedStatus == null ? 0 : receivedStatus.getFlag(),
                content.getClass().getAnnotation(MessageTag.class).value(), content.encode()));
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        String me = currentUserId;
        reply(callback, me == null ? null : ImCloud.history(me, type, targetId, oldestMessageId, count));
    }

    /** Up to count (<= 0: all) text messages containing keyword, sent before beginTime (0: any), newest first. */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime, ResultCallback<List<Message>> callback) {
        String me = currentUserId;
        List<Message> found = null;
        if (me != null) {
            found = new ArrayList<>();
            for (Message m : ImCloud.history(me, type, targetId, -1, Integer.MAX_VALUE)) {
                if (m.getContent() instanceof TextMessage && ((TextMessage) m.getContent()).getContent().contains(keyword)
                        && (beginTime == 0 || m.getSentTime() < beginTime) && (count <= 0 || found.size() < count)) {
                    found.add(m);
                }
            }
        }
        reply(callback, found);
    }

    /** The conversation, or null (through onSuccess) when there is none. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        String me = currentUserId;
        if (me == null) {
            reply(callback, null);
        } else {
            onMain(() -> {
                if (callback != null) {
                    callback.onSuccess(ImCloud.conversation(me, type, targetId));
                }
            });
        }
    }

    /** Top conversations first, then the most recently active. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        String me = currentUserId;
        reply(callback, me == null ? null : ImCloud.conversations(me));
    }

    /** Takes the conversation off the list; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = currentUserId;
        if (me != null) {
            ImCloud.remove(me, type, targetId);
        }
        reply(callback, me == null ? null : Boolean.TRUE);
    }

    /** Deletes messages sent at or before recordTime (0: all); local and remote are one store here. */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote, OperationCallback callback) {
        String me = currentUserId;
        if (me != null) {
            ImCloud.clean(me, type, targetId, recordTime);
        }
        done(callback, me != null);
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        cleanHistoryMessages(type, targetId, recordTime, true, callback);
    }

    /** Unread count over the given types (none given: all types). */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        String me = currentUserId;
        Integer total = null;
        if (me != null) {
            total = 0;
            for (Conversation c : ImCloud.conversations(me)) {
                boolean match = types.length == 0;
                for (Conversation.ConversationType t : types) {
                    match |= t == c.getConversationType();
                }
                if (match) {
                    total += c.getUnreadMessageCount();
                }
            }
        }
        reply(callback, total);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = currentUserId;
        if (me != null) {
            ImCloud.markRead(me, type, targetId);
        }
        reply(callback, me == null ? null : Boolean.TRUE);
    }

    /** needCreate makes an empty conversation when there is none; else a missing one gives false. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate, ResultCallback<Boolean> callback) {
        String me = currentUserId;
        reply(callback, me == null ? null : ImCloud.setTop(me, type, targetId, isTop, needCreate));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String me = currentUserId;
        reply(callback, me == null ? null : ImCloud.getNotificationStatus(me, type, targetId));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String me = currentUserId;
        if (me != null) {
            ImCloud.setNotificationStatus(me, type, targetId, status);
        }
        reply(callback, me == null ? null : status);
    }

    /** Quiet hours of the current user: the stand-in shows no notifications, so it only answers. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        done(callback, currentUserId != null);
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        setNotificationQuietHours(null, 0, callback);
    }

    private void leave(ConnectionStatusListener.ConnectionStatus newStatus) {
        currentUserId = null;
        status = newStatus;
        onMain(() -> fireStatus(newStatus));
        changed(null, null);
    }

    private void fireStatus(ConnectionStatusListener.ConnectionStatus s) {
        for (ConnectionStatusListener l : statusListeners) {
            l.onChanged(s);
        }
    }

    private void changed(Conversation.ConversationType type, String targetId) {
        onMain(() -> {
            for (OnConversationChangedListener l : changeListeners) {
                l.onConversationChanged(type, targetId);
            }
        });
    }

    /** onSuccess(value), or onError(RC_NET_CHANNEL_INVALID) when value is null (nobody connected). */
    private static <T> void reply(ResultCallback<T> callback, T value) {
        onMain(() -> {
            if (callback == null) {
                return;
            }
            if (value == null) {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            } else {
                callback.onSuccess(value);
            }
        });
    }

    private static void done(OperationCallback callback, boolean ok) {
        onMain(() -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}

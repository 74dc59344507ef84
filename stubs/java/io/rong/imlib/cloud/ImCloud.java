// Stand-in for RongCloud's IM server (and each user's message store): users, groups, per-user
// conversations and messages, in memory. The backend stand-in registers users/groups and pushes
// messages; RongIMClient (the app's side) reads and changes the connected user's data and is told
// about changes through ImCloud.Client. All methods are static and thread-safe; events go to the
// client after the lock is released.
package io.rong.imlib.cloud;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public final class ImCloud {

    /** The client side (RongIMClient) hears of every user's events and keeps those of its user. */
    public interface Client {
        void onChanged(String userId, ConversationType type, String targetId);

        void onReceived(String userId, Message message);

        void onKicked(String userId);

        void onReset();
    }

    private static final class Grp {
        List<String> members;
        /** Who may send while all are muted (owner and managers); null when anyone may. */
        List<String> speakers;
    }

    private static final class Conv {
        ConversationType type;
        String targetId;
        List<Msg> msgs = new ArrayList<>();
        boolean top, hidden;
        int order;
    }

    private static final class Msg {
        int id;
        String sender, objectName;
        boolean send, unread;
        byte[] data;
        long time;
    }

    private static volatile Client client;
    /** Each registered user's token. */
    private static final Map<String, String> users = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Grp> groups = new HashMap<>();
    private static final Map<String, Map<String, Conv>> convs = new HashMap<>();
    private static final Map<String, Set<String>> muted = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static int lastId, order;

    static {
        registerType(TextMessage.class);
        registerType(InformationNotificationMessage.class);
    }

    private ImCloud() {
    }

    // ---- server side (backend stand-in, tests) ----

    public static synchronized String registerUser(String userId) {
        String token = users.get(userId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            users.put(userId, token);
            tokens.put(token, userId);
        }
        return token;
    }

    public static synchronized void setGroup(String groupId, List<String> memberIds, List<String> speakers) {
        Grp g = new Grp();
        g.members = new ArrayList<>(memberIds);
        g.speakers = speakers;
        groups.put(groupId, g);
    }

    public static synchronized void dismissGroup(String groupId) {
        groups.remove(groupId);
    }

    /** Delivers a message of the registered class tagged objectName, its content the UTF-8 bytes of json. */
    public static void push(String fromUserId, ConversationType type, String targetId, String objectName, String json) {
        send(fromUserId, type, targetId, objectName, json.getBytes(StandardCharsets.UTF_8), false);
    }

    public static void kickOff(String userId) {
        Client c = client;
        if (c != null) {
            c.onKicked(userId);
        }
    }

    public static void reset() {
        synchronized (ImCloud.class) {
            users.clear();
            tokens.clear();
            groups.clear();
            convs.clear();
            muted.clear();
            lastId = 0;
            order = 0;
        }
        Client c = client;
        if (c != null) {
            c.onReset();
        }
    }

    // ---- client side (RongIMClient) ----

    public static void setClient(Client c) {
        client = c;
    }

    public static synchronized void registerType(Class<? extends MessageContent> type) {
        types.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static String userOfToken(String token) {
        synchronized (ImCloud.class) {
            return token == null ? null : tokens.get(token);
        }
    }

    /**
     * Stores the message for the sender (SEND) and each receiver (RECEIVE): for PRIVATE (and the
     * other one-to-one types) the target user, for GROUP every other member. Returns the sender's
     * copy (id 0 when its type is not persisted), or null when memberOnly and the sender is not in
     * the group or may not speak in it.
     */
    public static Message send(String from, ConversationType type, String targetId, String objectName, byte[] data, boolean memberOnly) {
        List<Runnable> ev = new ArrayList<>();
        Message mine;
        synchronized (ImCloud.class) {
            List<String> to;
            if (type == ConversationType.GROUP) {
                Grp g = groups.get(targetId);
                to = g == null ? new ArrayList<String>() : new ArrayList<>(g.members);
                boolean member = to.remove(from);
                if (memberOnly && (!member || g.speakers != null && !g.speakers.contains(from))) {
                    return null;
                }
            } else {
                to = from.equals(targetId) ? Collections.<String>emptyList() : Collections.singletonList(targetId);
            }
            long time = System.currentTimeMillis();
            mine = store(from, type, targetId, from, true, 1, objectName, data, time, ev);
            for (String r : to) {
                Message m = store(r, type, type == ConversationType.GROUP ? targetId : from, from, false, 0, objectName, data, time, ev);
                ev.add(() -> client.onReceived(r, m));
            }
        }
        fire(ev);
        return mine;
    }

    /** Stores an incoming message in userId's conversation only (no delivery, no receive event). */
    public static Message insert(String userId, ConversationType type, String targetId, String senderId, int readFlag, String objectName, byte[] data) {
        List<Runnable> ev = new ArrayList<>();
        Message m;
        synchronized (ImCloud.class) {
            m = store(userId, type, targetId, senderId, false, readFlag, objectName, data, System.currentTimeMillis(), ev);
        }
        fire(ev);
        return m;
    }

    /** Up to count messages older than message id before (-1: from the newest), newest first. */
    public static synchronized List<Message> history(String userId, ConversationType type, String targetId, int before, int count) {
        List<Message> out = new ArrayList<>();
        Conv c = conv(userId, type, targetId, false);
        for (int i = c == null ? -1 : c.msgs.size() - 1; i >= 0 && out.size() < count; i--) {
            Msg s = c.msgs.get(i);
            if (before < 0 || s.id < before) {
                out.add(message(c, s));
            }
        }
        return out;
    }

    /** The conversation, or null when there is none (or it was removed). */
    public static synchronized Conversation conversation(String userId, ConversationType type, String targetId) {
        Conv c = conv(userId, type, targetId, false);
        return c == null || c.hidden ? null : snapshot(c);
    }

    /** The user's conversations, top ones first, then the most recently active first. */
    public static synchronized List<Conversation> conversations(String userId) {
        List<Conv> list = new ArrayList<>();
        Map<String, Conv> map = convs.get(userId);
        if (map != null) {
            for (Conv c : map.values()) {
                if (!c.hidden) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, (a, b) -> a.top != b.top ? (a.top ? -1 : 1) : b.order - a.order);
        List<Conversation> out = new ArrayList<>();
        for (Conv c : list) {
            out.add(snapshot(c));
        }
        return out;
    }

    /** Deletes the messages sent at or before recordTime (0: all). */
    public static void clean(String userId, ConversationType type, String targetId, long recordTime) {
        synchronized (ImCloud.class) {
            Conv c = conv(userId, type, targetId, false);
            if (c == null) {
                return;
            }
            c.msgs.removeIf(s -> recordTime == 0 || s.time <= recordTime);
        }
        changed(userId, type, targetId);
    }

    /** Takes the conversation off the list (messages stay; a new one brings it back), unread and top reset. */
    public static void remove(String userId, ConversationType type, String targetId) {
        synchronized (ImCloud.class) {
            Conv c = conv(userId, type, targetId, false);
            if (c == null) {
                return;
            }
            c.hidden = true;
            c.top = false;
            for (Msg s : c.msgs) {
                s.unread = false;
            }
        }
        changed(userId, type, targetId);
    }

    public static void markRead(String userId, ConversationType type, String targetId) {
        synchronized (ImCloud.class) {
            Conv c = conv(userId, type, targetId, false);
            if (c == null) {
                return;
            }
            for (Msg s : c.msgs) {
                s.unread = false;
            }
        }
        changed(userId, type, targetId);
    }

    /** Sets the top flag; without create, a missing conversation is left missing (returns false). */
    public static boolean setTop(String userId, ConversationType type, String targetId, boolean top, boolean create) {
        synchronized (ImCloud.class) {
            Conv c = conv(userId, type, targetId, create);
            if (c == null || (c.hidden && !create)) {
                return false;
            }
            if (c.hidden) {
                c.hidden = false;
                c.order = ++order;
            }
            c.top = top;
        }
        changed(userId, type, targetId);
        return true;
    }

    public static void setNotificationStatus(String userId, ConversationType type, String targetId, ConversationNotificationStatus status) {
        synchronized (ImCloud.class) {
            Set<String> set = muted.get(userId);
            if (set == null) {
                muted.put(userId, set = new HashSet<>());
            }
            if (status == ConversationNotificationStatus.DO_NOT_DISTURB) {
                set.add(key(type, targetId));
            } else {
                set.remove(key(type, targetId));
            }
        }
        changed(userId, type, targetId);
    }

    public static synchronized ConversationNotificationStatus getNotificationStatus(String userId, ConversationType type, String targetId) {
        Set<String> set = muted.get(userId);
        return set != null && set.contains(key(type, targetId)) ? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY;
    }

    // ---- internals (callers hold the lock) ----

    private static Message store(String userId, ConversationType type, String targetId, String sender, boolean send, int readFlag,
                                 String objectName, byte[] data, long time, List<Runnable> ev) {
        int flag = flagOf(objectName);
        Msg s = new Msg();
        s.sender = sender;
        s.send = send;
        s.objectName = objectName;
        s.data = data;
        s.time = time;
        s.unread = !send && (readFlag & 1) == 0 && (flag & 2) != 0;
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return message(type, targetId, s);
        }
        Conv c = conv(userId, type, targetId, true);
        s.id = ++lastId;
        c.msgs.add(s);
        c.hidden = false;
        c.order = ++order;
        ev.add(() -> changed(userId, type, targetId));
        return message(c, s);
    }

    private static int flagOf(String objectName) {
        Class<? extends MessageContent> t = types.get(objectName);
        // A type nobody registered yet is kept and counted.
        return t == null ? MessageTag.ISCOUNTED : t.getAnnotation(MessageTag.class).flag();
    }

    private static Conv conv(String userId, ConversationType type, String targetId, boolean create) {
        Map<String, Conv> map = convs.get(userId);
        if (map == null) {
            if (!create) {
                return null;
            }
            convs.put(userId, map = new HashMap<>());
        }
        Conv c = map.get(key(type, targetId));
        if (c == null && create) {
            c = new Conv();
            c.type = type;
            c.targetId = targetId;
            c.order = ++order;
            map.put(key(type, targetId), c);
        }
        return c;
    }

    private static String key(ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private static Message message(Conv c, Msg s) {
        return message(c.type, c.targetId, s);
    }

    private static Message message(ConversationType type, String targetId, Msg s) {
        Message m = Message.obtain(targetId, type, decode(s.objectName, s.data));
        m.setMessageId(s.id);
        m.setSenderUserId(s.sender);
        m.setMessageDirection(s.send ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentTime(s.time);
        return m;
    }

    /** Rebuilds content by its class's (byte[]) constructor; null for an unregistered type. */
    private static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> t = types.get(objectName);
        try {
            return t == null ? null : t.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Conversation snapshot(Conv c) {
        Conversation out = new Conversation(c.type, c.targetId);
        out.setTop(c.top);
        int unread = 0;
        for (Msg s : c.msgs) {
            if (s.unread) {
                unread++;
            }
        }
        out.setUnreadMessageCount(unread);
        out.setLatestMessage(c.msgs.isEmpty() ? null : message(c, c.msgs.get(c.msgs.size() - 1)));
        return out;
    }

    private static void changed(String userId, ConversationType type, String targetId) {
        Client c = client;
        if (c != null) {
            c.onChanged(userId, type, targetId);
        }
    }

    private static void fire(List<Runnable> ev) {
        if (client != null) {
            for (Runnable r : ev) {
                r.run();
            }
        }
    }
}

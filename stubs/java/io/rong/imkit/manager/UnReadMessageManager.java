// Stand-in for RongCloud IMKit: tells observers the current user's unread count over their conversation types,
// at once and again whenever a conversation changes (0 while nobody is connected).
package io.rong.imkit.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class UnReadMessageManager {
    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private static final UnReadMessageManager instance = new UnReadMessageManager();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new ConcurrentHashMap<>();

    public static UnReadMessageManager getInstance() {
        return instance;
    }

    /** Called by RongIM.init after RongIMClient.init (which drops the client's listeners). */
    public void init() {
        observers.clear();
        RongIMClient.getInstance().addOnConversationChangedListener(new RongIMClient.OnConversationChangedListener() {
            @Override
            public void onConversationChanged(Conversation.ConversationType type, String targetId) {
                for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : observers.entrySet()) {
                    count(e.getKey(), e.getValue());
                }
            }
        });
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, types);
        count(observer, types);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    private void count(final IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                observer.onCountChanged(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                observer.onCountChanged(0);
            }
        }, types);
    }
}

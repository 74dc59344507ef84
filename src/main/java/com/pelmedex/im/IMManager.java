/*
 * Sets up and drives the app's IM layer on the RongCloud kit through one shared instance. After
 * init(Application), it registers custom message types and their renderers, a plugin module, a
 * conversation click handler and routing. It then tries to reconnect with a cached token and
 * installs send, receive and connection listeners. Outgoing private messages to non-friends are
 * held back, while incoming apply and helper messages bump counters in shared preferences and post
 * EventBus events so screens can refresh. Other helpers push user and group names into the kit's
 * cache, toggle notification quiet hours, watch unread counts and clear a conversation.
 */
package com.pelmedex.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.cache.ServiceCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.common.Constant;
import com.pelmedex.common.EventCode;
import com.pelmedex.common.ResultCallback;
import com.pelmedex.im.message.ContactCardMessage;
import com.pelmedex.im.message.ContactCardUIProvider;
import com.pelmedex.im.message.FriendApplyMessage;
import com.pelmedex.im.message.GroupApplyMessage;
import com.pelmedex.im.message.GroupCreateMessage;
import com.pelmedex.im.message.GroupCreateUIProvider;
import com.pelmedex.im.message.HelperGroupMessage;
import com.pelmedex.im.message.HelperGroupUIProvider;
import com.pelmedex.im.message.HelperOfficialMessage;
import com.pelmedex.im.message.HelperWalletMessage;
import com.pelmedex.im.message.HelperWalletUIProvider;
import com.pelmedex.im.message.NotFriendMessage;
import com.pelmedex.im.message.NotFriendUIProvider;
import com.pelmedex.im.message.PrivateRedPacketMessage;
import com.pelmedex.im.message.PrivateRedPacketUIProvider;
import com.pelmedex.im.message.RedPacketMessage;
import com.pelmedex.im.message.RedPacketUIProvider;
import com.pelmedex.im.message.RobGroupMessage;
import com.pelmedex.im.message.RobGroupUIProvider;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.activity.ConversationActivity;
import com.pelmedex.ui.activity.UserInfoActivity;
import com.pelmedex.utils.MessageUtil;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.SystemUtils;
import com.pelmedex.utils.ToastUtil;

import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMManager {


    /**
     * Kept from init(); initSystemUserData() reads it to resolve portrait resources, so that
     * method only works after init() has run.
     */
    private Application application;

    private Context context;

    /**
     * Marked volatile so that a thread reading it outside the lock in getInstance() sees a fully
     * constructed object under double-checked locking.
     */
    private static volatile IMManager instance;

    /**
     * Holds the outcome of the cached-token reconnect started in init(). It is true when already
     * connected or when the connect succeeds, and false when there is no user, no token, or the
     * connect fails.
     */
    private MutableLiveData<Boolean> autologinResult = new MutableLiveData<>();


    /**
     * Private so that getInstance() is the only way to obtain an object.
     */
    private IMManager() {

    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building their own instance.
                if (instance == null) {
                    instance = new IMManager();
                }

            }
        }
        return instance;
    }


    /**
     * Must run once with the Application before other calls. RongIM.init comes first because every
     * later step registers with the kit it sets up. The cached reconnect is started before the
     * message and connection listeners are added.
     */
    public void init(Application application) {
        this.application = application;
        RongIM.init(application, "YOUR_RONGCLOUD_APP_KEY", true);
        initInfoProvider(application);
        initMessageTemplate();
        initExtensionModules(application);
        initConversation();
        initConversationList();
        cacheConnectIM();
        initMessageListener();
        initConnectStateChangeListener();
    }

    /**
     * 使用缓存的融云token自动连接IM
     */
    private void cacheConnectIM() {
        // Being already connected counts as a successful auto-login without reconnecting. These
        // early branches use setValue, which LiveData permits only on the main thread, so init()
        // is expected to run there.
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            autologinResult.setValue(true);
            return;
        }
        UserInfo userInfo = UserCache.getUserInfo();
        if (userInfo == null) {
            autologinResult.setValue(false);
            return;
        }
        String rongYunToken = userInfo.getRongYunToken();
        if (TextUtils.isEmpty(rongYunToken)) {
            autologinResult.setValue(false);
            return;
        }
        // The cached path passes true, which becomes a time limit of 0. The callbacks use
        // postValue so they work on whatever thread the SDK calls back on.
        connectIM(rongYunToken, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                autologinResult.postValue(true);
            }

            @Override
            public void onFail(int errCode) {
                autologinResult.postValue(false);
            }
        });
    }


    /**
     * Chooses the connect time limit: a cached token gets 0 and a fresh one gets 10. For example,
     * connectIM(token, false, cb) calls connectIM(token, 10, cb).
     */
    public void connectIM(String rongCloudToken, boolean isCahce, ResultCallback<String> resultCallback) {
        if (isCahce) {
            connectIM(rongCloudToken, 0, resultCallback);
        } else {
            connectIM(rongCloudToken, 10, resultCallback);
        }
    }


    /**
     * resultCallback may be null, in which case the outcome is simply dropped.
     */
    public void connectIM(String rongCloudToken, int timeLimt, ResultCallback<String> resultCallback) {
        RongIM.connect(rongCloudToken, timeLimt, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                if (resultCallback != null) {
                    // Reports the client's current user id rather than the userId argument passed
                    // to this callback.
                    resultCallback.onSuccess(RongIMClient.getInstance().getCurrentUserId());
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                if (resultCallback != null) {
                    // The SDK's error enum is flattened to its int value for the app's callback.
                    resultCallback.onFail(connectionErrorCode.getValue());
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }


    private void initMessageListener() {
        // Only the send hook acts; received and already-sent messages pass through untouched by
        // returning false.
        IMCenter.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                return false;
            }

            @Override
            public boolean interceptOnSendMessage(Message message) {
                // Applies to private chats only. The target must be a cached friend or a service
                // account; otherwise a NotFriendMessage is sent to that target and true is
                // returned to hold back the original message.
                if (message.getConversationType() == (Conversation.ConversationType.PRIVATE)) {
                    //检验是否是好友
                    if (!(FriendsCache.getInstance().isFriend(message.getTargetId()) || ServiceCache.getInstance().isService(message.getTargetId()))) {
                        //发送：非好友消息
                        MessageUtil.sendNotFriendMessage(message.getTargetId());
                        //拦截处理中去
                        return true;
                    } else {
                        return false;
                    }

                }
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                return false;
            }
        });


        // Every incoming message is inspected, but none is consumed, since this listener always
        // returns false.
        IMCenter.getInstance().addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                MessageContent messageContent = message.getContent();

                if (messageContent instanceof GroupApplyMessage) {
                    // Unprocessed group applications are counted in preferences. For example, a
                    // stored 2 becomes 3, and REFRESH_UNPROCESSED_APPLY is posted for listeners to
                    // reload.
                    int groupApplyNum = (int) SpUtils.getParam("SP_GROUP_APPLY_NUM", 0);
                    groupApplyNum++;
                    SpUtils.setParam("SP_GROUP_APPLY_NUM", groupApplyNum);
                    EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_UNPROCESSED_APPLY));
                } else if (messageContent instanceof FriendApplyMessage) {
                    FriendApplyMessage friendApplyMessage = (FriendApplyMessage) messageContent;
                    // An agree notice is answered with an agree-add message back to the sender and
                    // refreshes the friend list without touching the counter. Any other type is
                    // counted as a new request.
                    if (friendApplyMessage.getType().equals(Constant.PRIVATE_TYPE_AGREE)) {
                        //给他反送一条加好友的消息
                        MessageUtil.sendAgreeAddMessage(friendApplyMessage.getUserId(), friendApplyMessage.getNickName());
                        EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_FRIEND_LIST));
                    } else {
                        int friendApplyNum = (int) SpUtils.getParam("SP_FRIEND_APPLY_NUM", 0);
                        friendApplyNum++;
                        SpUtils.setParam("SP_FRIEND_APPLY_NUM", friendApplyNum);
                        EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_UNPROCESSED_APPLY));
                    }

                } else if (messageContent instanceof HelperGroupMessage) {
                    HelperGroupMessage helperGroupMessage = (HelperGroupMessage) messageContent;
                    // Only helper type "1" triggers a group info refresh; other types are ignored
                    // here.
                    if("1".equals(helperGroupMessage.getType())){
                        EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_GROUP_INFO));
                    }

                }
                return false;
            }
        });
    }


    /**
     * Puts fixed names and mipmap portraits for the three helper ids into the kit's user cache,
     * because the info provider returns null for every id. This needs application, so it must be
     * called after init().
     */
    public void initSystemUserData() {
        //群助手
        Uri uri = Uri.parse(SystemUtils.getMipmapToUri(application, R.mipmap.ic_helper_group));
        io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(Constant.HELPER_GROUP_ID, "群助手", uri);
        RongIM.getInstance().refreshUserInfoCache(info);

        //阿客小助手
        Uri uri1 = Uri.parse(SystemUtils.getMipmapToUri(application, R.mipmap.ic_helper_official));
        io.rong.imlib.model.UserInfo info1 = new io.rong.imlib.model.UserInfo(Constant.HELPER_OFFICIAL_ID, "阿客小助手", uri1);
        RongIM.getInstance().refreshUserInfoCache(info1);

        //钱包助手
        Uri uri2 = Uri.parse(SystemUtils.getMipmapToUri(application, R.mipmap.ic_helper_wallet));
        io.rong.imlib.model.UserInfo info2 = new io.rong.imlib.model.UserInfo(Constant.HELPER_WALEET_ID, "钱包助手", uri2);
        RongIM.getInstance().refreshUserInfoCache(info2);
    }


    /**
     * Skips the refresh when the cached entry already has the same nickname and the path of its
     * portrait equals userHead. Otherwise, including when nothing is cached yet, it writes a new
     * entry.
     */
    public void refereshRongUserInfo(UserInfo info) {
        io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(info.getUserId());
        if (userInfo != null) {
            if(info.getNickName().equals(userInfo.getName()) && userInfo.getPortraitUri().getPath().equals(info.getUserHead())){
                return;
            }
        }
        io.rong.imlib.model.UserInfo info1 = new io.rong.imlib.model.UserInfo(info.getUserId(), info.getNickName(), Uri.parse(info.getUserHead()));
        RongIM.getInstance().refreshUserInfoCache(info1);
    }


    /**
     * Unconditionally overwrites the kit's cached group name and portrait.
     */
    public void refereshRongGroupInfo(GroupInfo info) {
        Group group = new Group(info.getGroupId(), info.getGroupName(), Uri.parse(info.getGroupHead()));
        RongIM.getInstance().refreshGroupInfoCache(group);
    }

    /**
     * Both providers return null for every id, with caching enabled, so the names and portraits
     * the kit shows rely on entries pushed through refreshUserInfoCache and refreshGroupInfoCache.
     */
    private void initInfoProvider(Application context) {
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                return null;
            }
        }, true);
        RongIM.setGroupInfoProvider(new UserDataProvider.GroupInfoProvider() {
            @Override
            public io.rong.imkit.userinfo.db.model.Group getGroupInfo(String groupId) {
                return null;
            }
        }, true);
    }


    private void initConversation() {
        RongIM.setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, io.rong.imlib.model.UserInfo userInfo, String targetId) {
                if (conversationType == Conversation.ConversationType.GROUP) {
                    GroupDetail groupDetail = GroupCache.getInstance().getGroupData(targetId);
                    // In groups, a member's profile opens only if the group allows seeing users or
                    // the current user is a manager. Otherwise a toast explains the refusal and
                    // nothing opens.
                    if (!groupDetail.canSeeUser() && !groupDetail.isManager()) {
                        ToastUtil.showToast("您没有权限查看其他用户资料");
                        return false;
                    }
                }

                Bundle bundle = new Bundle();
                // Profiles come from the friend cache; a user not found there opens nothing.
                UserInfo info = FriendsCache.getInstance().getUserData(userInfo.getUserId());
                if (info == null) {
                    return false;
                }
                bundle.putParcelable("user", info);
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Every path returns false, whether or not the profile was opened.
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, io.rong.imlib.model.UserInfo userInfo, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                return false;
            }
        });
    }

    private void initConversationList() {
        // Conversations opened through RouteUtils land in the app's own ConversationActivity.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);
    }


    private void initExtensionModules(Context context) {
        // Contributes the red packet and contact card plugins for private and group chats.
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
    }


    private void initMessageTemplate() {
        // Eleven content classes are registered for encoding and decoding. Eight of them get a UI
        // provider for rendering in conversations, while FriendApplyMessage, GroupApplyMessage and
        // HelperOfficialMessage get none here.
        List<Class<? extends MessageContent>> messageTypeClaseList = new ArrayList<>();
        messageTypeClaseList.add(RedPacketMessage.class);
        messageTypeClaseList.add(RobGroupMessage.class);
        messageTypeClaseList.add(PrivateRedPacketMessage.class);
        messageTypeClaseList.add(FriendApplyMessage.class);
        messageTypeClaseList.add(GroupCreateMessage.class);
        messageTypeClaseList.add(GroupApplyMessage.class);
        messageTypeClaseList.add(HelperWalletMessage.class);
        messageTypeClaseList.add(HelperOfficialMessage.class);
        messageTypeClaseList.add(HelperGroupMessage.class);
        messageTypeClaseList.add(ContactCardMessage.class);
        messageTypeClaseList.add(NotFriendMessage.class);

        RongIMClient.registerMessageType(messageTypeClaseList);
        RongConfigCenter.conversationConfig().addMessageProvider(new RedPacketUIProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RobGroupUIProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new PrivateRedPacketUIProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupCreateUIProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new HelperGroupUIProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new HelperWalletUIProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new ContactCardUIProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new NotFriendUIProvider());
    }


    /**
     * Exposed as read-only LiveData so observers cannot set the auto-login result themselves.
     */
    public LiveData<Boolean> getAutoLoginResult() {
        return autologinResult;
    }


    /**
     * 退出登录
     */
    public static void logout() {
        // Ends the kit session only; the app caches are not touched here.
        RongIM.getInstance().logout();
    }


    /**
     * 设置未读数量的变化监听
     *
     * @param unReadMessageObserver
     */
    public void addUnReadMessageCountChangedObserver(UnReadMessageManager.IUnReadMessageObserver unReadMessageObserver) {
        // Counts unread messages across private, group, system and both public service
        // conversation types.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
        UnReadMessageManager.getInstance().addObserver(conversationTypes, unReadMessageObserver);
    }


    public boolean getRemindStatus() {
        // Defaults to true, meaning reminders are on, when the setting has never been saved.
        return (boolean) SpUtils.getParam("sp_message_remind", true);
    }

    public void setRemindStatus(boolean status) {
        SpUtils.setParam("sp_message_remind", status);
        // When on, quiet hours are removed. When off, quiet hours start at 00:00:00 and last 1439
        // minutes (23 h 59 min), which covers the whole day.
        if (status) {
            RongNotificationManager.getInstance().removeNotificationQuietHours(null);
        } else {
            RongNotificationManager.getInstance().setNotificationQuietHours("00:00:00", 1439, null);
        }

    }


    public void clearConversationAndMessage(String targetId, Conversation.ConversationType conversationType) {
        // Runs three chained steps, each started only when the previous one succeeds: look up the
        // conversation, clean its history, then remove it. Any error stops the chain silently.
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // The fetched conversation is not read; the lookup only gates this step.
                IMCenter.getInstance().cleanHistoryMessages(conversationType, targetId, 0, false, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        IMCenter.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void initConnectStateChangeListener() {
        IMCenter.getInstance().addConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                // Only being kicked offline by a login elsewhere is handled, with a toast and a
                // TOKEN_LOST event; all other status changes are ignored.
                if (status.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    ToastUtil.showToast("您的账号在其他客户端登录");
                    EventBus.getDefault().post(new EventCenter(EventCode.TOKEN_LOST));
                }
            }
        });
    }


}

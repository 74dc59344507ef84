/*
 * Serves a chat screen: it checks and grabs red packets through PaymentTask, fetches a user
 * through FriendTask, and fetches group detail through GroupTask. It also sends contact-card
 * messages over RongIM. A successful group-detail load pushes every member to IMManager so names
 * and avatars in the chat can refresh.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import com.pelmedex.cache.UserCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.im.message.ContactCardMessage;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.FriendTask;
import com.pelmedex.task.GroupTask;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;
import com.pelmedex.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class ConversationViewModel extends AndroidViewModel {

    GroupTask groupTask;
    FriendTask friendTask;
    PaymentTask paymentTask;

    private SingleSourceLiveData<Resource<Integer>> redPacketStatusResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> robRedPacketResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<UserInfo>> userInfoResult = new SingleSourceLiveData<>();
    /**
     * The mapper returns each Resource unchanged. Only on SUCCESS does it first call
     * setGroupUserInfo with the loaded detail.
     */
    private SingleSourceMapLiveData<Resource<GroupDetail>, Resource<GroupDetail>> groupDetailResult;///群详情

    public ConversationViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
        groupTask = new GroupTask(application);
        friendTask = new FriendTask(application);

        groupDetailResult = new SingleSourceMapLiveData<>(input -> {
            if (input.status == Status.SUCCESS) {
                setGroupUserInfo(input.data);
            }
            return input;
        });

        // A permanent observer with an empty body. It keeps userInfoResult observed even when no
        // screen watches it, and it does nothing with the values.
        userInfoResult.observeForever(new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> userInfoResource) {

            }
        });
    }

    public SingleSourceLiveData<Resource<Integer>> getRedPacketStatusResult() {
        return redPacketStatusResult;
    }

    /**
     * The status arrives as an Integer Resource through getRedPacketStatusResult. Its meaning is
     * defined by PaymentTask.redPacketStatus.
     */
    public void checkRedPacketStatus(String redPacketId) {
        redPacketStatusResult.setSource(paymentTask.redPacketStatus(redPacketId));
    }

    public SingleSourceLiveData<Resource<Void>> getRobRedPacketResult() {
        return robRedPacketResult;
    }

    /**
     * Starts the grab request; the result is read through getRobRedPacketResult.
     */
    public void robRedPacket(String redPacketId) {
        robRedPacketResult.setSource(paymentTask.robRedPacket(redPacketId));
    }

    public void getUserInfo(String userId) {
        userInfoResult.setSource(friendTask.getUserInfo(userId));
    }

    public void getGroupDetail(String groupId) {
        groupDetailResult.setSource(groupTask.groupDetail(groupId));
    }

    public SingleSourceMapLiveData<Resource<GroupDetail>, Resource<GroupDetail>> getGroupDetailResult() {
        return groupDetailResult;
    }

    /*
     * 发送名片消息
     * */
    public void sendContactMessage(String targetId, UserInfo userInfo, Conversation.ConversationType conversationType) {
        // The card carries the shared user's code, nickname and head image. The sender fields come
        // from UserCache, so UserCache.getUserInfo() must be non-null before this call.
        Message contactMessage = Message.obtain(targetId, conversationType, ContactCardMessage.obtain(userInfo.getUserCode(), userInfo.getNickName(), userInfo.getUserHead(), UserCache.getUserId(), UserCache.getUserInfo().getNickName()));
        // The two empty strings fill the SDK's push-content and push-data arguments. The callbacks
        // only show a toast, and nothing is stored or posted to LiveData.
        RongIM.getInstance().sendMessage(contactMessage, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ToastUtil.showToast("消息发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast("消息发送失败");
            }
        });
    }

    /**
     * Requires a non-null member list in the detail. Each member is handed to IMManager one by
     * one, in list order.
     */
    public void setGroupUserInfo(GroupDetail groupDetail) {
        List<UserInfo> userInfoList = groupDetail.getResponseGroupUser();
        for (UserInfo userInfo : userInfoList) {
            IMManager.getInstance().refereshRongUserInfo(userInfo);
        }
    }

}

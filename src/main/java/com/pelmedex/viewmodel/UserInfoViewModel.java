/*
 * Backs a user profile screen: loading a friend's or a stranger's info, adding, deleting or
 * blacklisting a friend, renaming a friend and clearing chat history. Friend actions go through
 * FriendTask, and the stranger lookup goes through a UserTask made on first use. getUserInfo and
 * findStrangerUserInfo share userInfoResult, and deleting and blacklisting share
 * modifyStatusResult, so one observer serves each pair.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.common.Global;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.Resource;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.FriendTask;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class UserInfoViewModel extends AndroidViewModel {

    FriendTask friendTask;
    UserTask userTask;
    private SingleSourceLiveData<Resource<UserInfo>> userInfoResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> modifyStatusResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> addUserResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<String>> modifyNickNameResult = new SingleSourceLiveData<>();


    public UserInfoViewModel(@NonNull Application application) {
        super(application);
        friendTask = new FriendTask(application);
    }

    public SingleSourceLiveData<Resource<UserInfo>> getUserInfoResult() {
        return userInfoResult;
    }

    public void getUserInfo(String userId) {
        userInfoResult.setSource(friendTask.getUserInfo(userId));
    }

    public void delectFriend(String friendId) {
        // The private conversation and its messages are cleared through IMManager before the
        // server delete is requested, so they are gone whatever that request returns.
        IMManager.getInstance().clearConversationAndMessage(friendId, Conversation.ConversationType.PRIVATE);
        modifyStatusResult.setSource(friendTask.deleteFriend(friendId));
    }

    public SingleSourceLiveData<Resource<Void>> getModifyStatusResult() {
        return modifyStatusResult;
    }

    public SingleSourceLiveData<Resource<Void>> getAddUserResult() {
        return addUserResult;
    }

    public void addFriend(String friendId) {
        // The origin type is read from the static Global.addUserOriginType at the moment of the
        // call.
        addUserResult.setSource(friendTask.addUser(friendId, Global.addUserOriginType));
    }

    public void moveToBlackList(String friendId) {
        IMManager.getInstance().clearConversationAndMessage(friendId, Conversation.ConversationType.PRIVATE);
        // Blacklisting also clears the conversation first, then passes "1" along with the friend
        // id.
        modifyStatusResult.setSource(friendTask.moveToBlacklist(friendId, "1"));
    }

    public void clearMessages(String friendId) {
        // Local history goes through IMCenter, and server history goes through RongIMClient up to
        // the current time. Neither call gets a callback, so no result reaches any LiveData here.
        IMCenter.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, friendId, 0, false, null);
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, friendId, System.currentTimeMillis(), null);
    }

    public void findStrangerUserInfo(String strangerId) {
        if (userTask == null) {
            userTask = new UserTask(getApplication());
        }
        userInfoResult.setSource(userTask.findUserInfo(strangerId));
    }

    public SingleSourceLiveData<Resource<String>> getModifyNickNameResult() {
        return modifyNickNameResult;
    }

    public void modifyNickName(String friendId, String nickName) {
        modifyNickNameResult.setSource(friendTask.modifyFriendNickName(friendId, nickName));
    }
}

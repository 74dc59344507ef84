/*
 * Feeds the main screen with friend, group and service lists, a join-group request and the live
 * unread-message count. It also keeps badges for pending friend and group applications. List
 * requests go through FriendTask, GroupTask and UserTask into LiveData holders. The unread count
 * comes from an IM observer that posts each change into unReadNum. Application counts are read
 * from and reset in SpUtils storage under two keys.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmedex.cache.FriendsCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.Friends;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.FriendTask;
import com.pelmedex.task.GroupTask;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SpUtils;

import io.rong.imkit.manager.UnReadMessageManager;

import java.util.ArrayList;

public class MainViewModel extends AndroidViewModel {

    private SingleSourceLiveData<Resource<Friends>> getFriendsResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<ListLoader<GroupInfo>>> getGroupsResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<ListLoader<UserInfo>>> getServiceResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<String>> enterGroupResult = new SingleSourceLiveData<>();
    FriendTask friendTask;
    GroupTask groupTask;
    UserTask userTask;

    public MainViewModel(Application application) {
        super(application);
        friendTask = new FriendTask(application);
        groupTask = new GroupTask(application);
        userTask = new UserTask(application);
        // Registers an unread-count observer on the shared IMManager for this view model's
        // lifetime; onCleared removes it.
        imManager = IMManager.getInstance();
        imManager.addUnReadMessageCountChangedObserver(observer);
    }

    @Override
    protected void onCleared() {
        UnReadMessageManager.getInstance().removeObserver(observer);
    }

    public SingleSourceLiveData<Resource<Friends>> getFriendsResult() {
        return getFriendsResult;
    }

    public void getFriends() {
        // Passes 0 and 1000 to FriendTask, the same paging values getGroupList uses.
        getFriendsResult.setSource(friendTask.getFriendList(0, 1000));
    }

    public SingleSourceLiveData<Resource<ListLoader<GroupInfo>>> getGroupsResult() {
        return getGroupsResult;
    }

    public void getGroupList() {
        getGroupsResult.setSource(groupTask.getGroupList(0, 1000));
    }


    public SingleSourceLiveData<Resource<ListLoader<UserInfo>>> getGetServiceResult() {
        return getServiceResult;
    }

    public void getServiceList() {
        getServiceResult.setSource(userTask.serviceList());
    }

    public SingleSourceLiveData<Resource<String>> getEnterGroupResult() {
        return enterGroupResult;
    }

    /**
     * Wraps the single id in a list and reuses the group-invite request, so a join application
     * goes through the same GroupTask call as inviting members.
     */
    public void enterGroupApply(String groupId, String id) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        enterGroupResult.setSource(groupTask.groupInviteUsers(groupId, ids));
    }

    private int unreadMessageNum;
    private MutableLiveData<Integer> unReadNum = new MutableLiveData<>();
    private final IMManager imManager;


    public LiveData<Integer> getUnReadNum() {
        return unReadNum;
    }

    /**
     * Returns the position of the first cached contact whose initial equals tag, or 0 when none
     * matches, the same value as a match on the first entry. Example: initials A, B, D with tag
     * "D" give 2, and tag "C" gives 0.
     */
    public int getIndex(String tag) {
        for (int i = 0; i < FriendsCache.getInstance().getContactList().size(); i++) {
            if (FriendsCache.getInstance().getContactList().get(i).getInitial().equals(tag))
                return i;
        }
        return 0;
    }

    public int getApplyNum() {
        // Sum of the stored group and friend application counts, each read with default 0, so the
        // result is 0 when neither key is stored.
        return (int) SpUtils.getParam("SP_GROUP_APPLY_NUM", 0) + (int) SpUtils.getParam("SP_FRIEND_APPLY_NUM", 0);
    }

    public String getFriendApplyNum() {
        // Badge text: 0 gives an empty string, 1 to 99 give the number itself, and anything above
        // 99, such as 150, gives "99+".
        int num = (int) SpUtils.getParam("SP_FRIEND_APPLY_NUM", 0);
        if (num == 0)
            return "";
        else if (num > 99)
            return "99+";
        else
            return num + "";
    }

    public String getGroupApplyNum() {
        int num = (int) SpUtils.getParam("SP_GROUP_APPLY_NUM", 0);
        if (num == 0)
            return "";
        else if (num > 99)
            return "99+";
        else
            return num + "";
    }

    public void clearFriendApply() {
        SpUtils.setParam("SP_FRIEND_APPLY_NUM", 0);
    }

    public void clearGroupApply() {
        SpUtils.setParam("SP_GROUP_APPLY_NUM", 0);
    }


    /**
     * As a field initializer it exists before the constructor registers it. It stores the latest
     * count in unreadMessageNum and uses postValue, so the callback may arrive on any thread.
     */
    UnReadMessageManager.IUnReadMessageObserver observer = new UnReadMessageManager.IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            unreadMessageNum = count;
            unReadNum.postValue(unreadMessageNum);
        }
    };
}

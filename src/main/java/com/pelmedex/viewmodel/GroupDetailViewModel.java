/*
 * Backs a group's detail screen: loading the detail, editing name and avatar, uploading an image,
 * inviting or removing members and leaving the group. Each action takes a request from GroupTask
 * or AppTask and hands it to a LiveData holder, which observers read through the matching getter.
 * Group edits pass through a mapping holder that acts only on success. It then writes the new name
 * and avatar into GroupCache and GroupUtil and posts a REFRESH_GROUP_DETAIL event on the default
 * EventBus.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.cache.GroupCache;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.AppTask;
import com.pelmedex.task.GroupTask;
import com.pelmedex.utils.GroupUtil;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class GroupDetailViewModel extends AndroidViewModel {
    private SingleSourceLiveData<Resource<GroupDetail>> groupDetailResult = new SingleSourceLiveData<>();
    GroupTask groupTask;
    AppTask appTask;
    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> modifyGroupDataResult;

    private SingleSourceLiveData<Resource<String>> uploadImgResult = new SingleSourceLiveData<>();

    private SingleSourceLiveData<Resource<String>> memberChangeResult = new SingleSourceLiveData<>();

    private SingleSourceLiveData<Resource<Void>> exitGroupResult = new SingleSourceLiveData<>();

    public GroupDetailViewModel(@NonNull Application application) {
        super(application);
        groupTask = new GroupTask(application);
        appTask = new AppTask(application);

        // The lambda reads the groupId, groupName and groupHead fields, not the request's
        // arguments, so modifyGroupData must set them before it starts the request. The resource
        // is returned unchanged, so observers still see loading and error states.
        modifyGroupDataResult = new SingleSourceMapLiveData<>(input -> {
            if (input.status == Status.SUCCESS) {
                GroupCache.getInstance().updateGroupInfo(groupId, groupName, groupHead);
                GroupUtil.updateGroupInfo(groupId, groupName, groupHead);
                EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_GROUP_DETAIL));
            }
            return input;
        });
    }

    public void getGroupDetail(String id) {
        groupDetailResult.setSource(groupTask.groupDetail(id));
    }

    public SingleSourceLiveData<Resource<GroupDetail>> getGroupDetailResult() {
        return groupDetailResult;
    }

    /**
     * Last values passed to modifyGroupData, kept so the success branch in the constructor can
     * update caches with them; null until that method runs.
     */
    String groupId, groupName, groupHead;

    public void modifyGroupData(String groupId, String groupName, String groupHead) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupHead = groupHead;
        modifyGroupDataResult.setSource(groupTask.modifyGroupData(groupId, groupName, groupHead));
    }

    public SingleSourceMapLiveData<Resource<Void>, Resource<Void>> getModifyGroupDataResult() {
        return modifyGroupDataResult;
    }


    public SingleSourceLiveData<Resource<String>> getUploadImgResult() {
        return uploadImgResult;
    }

    public void uploadImg(String path) {
        uploadImgResult.setSource(appTask.uploadImg(path));
    }

    public SingleSourceLiveData<Resource<String>> getMemberChangeResult() {
        return memberChangeResult;
    }

    /**
     * Converts users to their ids in list order; an empty list still sends a request with no ids.
     * inviteUsers and delMembers publish to the same memberChangeResult, so an observer cannot
     * tell from the holder which of the two produced a value.
     */
    public void inviteUsers(String groupId, List<UserInfo> users) {
        ArrayList<String> ids = new ArrayList<>();
        for (UserInfo userInfo : users) {
            ids.add(userInfo.getUserId());
        }
        memberChangeResult.setSource(groupTask.groupInviteUsers(groupId, ids));
    }

    public void delMembers(String groupId, List<UserInfo> users) {
        ArrayList<String> ids = new ArrayList<>();
        for (UserInfo userInfo : users) {
            ids.add(userInfo.getUserId());
        }
        memberChangeResult.setSource(groupTask.groupUserDel(groupId, ids));
    }


    public SingleSourceLiveData<Resource<Void>> getExitGroupResult() {
        return exitGroupResult;
    }

    public void exitGroup(String groupId) {
        exitGroupResult.setSource(groupTask.exitGroup(groupId));
    }
}

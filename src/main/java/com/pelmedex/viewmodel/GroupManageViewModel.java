/*
 * Drives group administration: transferring ownership, deleting the group and toggling group
 * settings. Each method forwards to GroupTask and publishes the request through a LiveData holder.
 * All four setting toggles share modifyResult, so an observer of getModifyResult sees whichever
 * toggle ran last.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.GroupTask;
import com.pelmedex.utils.SingleSourceLiveData;

/**
 * 群聊管理
 */
public class GroupManageViewModel extends AndroidViewModel {

    private SingleSourceLiveData<Resource<String>> groupManagerTransferlResult = new SingleSourceLiveData<>();
    GroupTask groupTask;

    public GroupManageViewModel(@NonNull Application application) {
        super(application);
        groupTask = new GroupTask(application);
    }

    public SingleSourceLiveData<Resource<String>> getGroupManagerTransferlResult() {
        return groupManagerTransferlResult;
    }

    /**
     * 转让群主
     *
     * @param groupId   群id
     * @param contactId 成员id
     */
    public void groupManagerTransfer(String groupId, String contactId) {
        groupManagerTransferlResult.setSource(groupTask.groupManagerTransfer(groupId, contactId));
    }

    /**
     * 修改群禁言
     *
     * @param groupId   群id
     * @param isBanSays flag
     */
    public void modifyGroupSayFlag(String groupId, boolean isBanSays) {
        // Sends "1" when speech is banned and "0" otherwise.
        modifyResult.setSource(groupTask.modifyGroupSayFlag(groupId, isBanSays ? "1" : "0"));
    }


    private SingleSourceLiveData<Resource<Void>> delGroupResult = new SingleSourceLiveData<>();

    public SingleSourceLiveData<Resource<Void>> getDelGroupResult() {
        return delGroupResult;
    }

    public void delGroup(String groupId) {
        delGroupResult.setSource(groupTask.delGroup(groupId));
    }

    /**
     * Declared below its first use, but as a field initializer it is assigned before the
     * constructor body runs, so every method here sees it non-null.
     */
    private SingleSourceLiveData<Resource<Void>> modifyResult = new SingleSourceLiveData<>();

    public SingleSourceLiveData<Resource<Void>> getModifyResult() {
        return modifyResult;
    }

    /**
     * 群聊邀请权限
     *
     * @param groupId
     * @param isBanSays
     */
    public void groupInviteStatus(String groupId, boolean isBanSays) {
        // This encoding runs opposite to modifyGroupSayFlag: true sends "0" and false sends "1".
        modifyResult.setSource(groupTask.groupInviteStatus(groupId, isBanSays ? "0" : "1"));
    }

    /**
     * 新人入群验证
     *
     * @param groupId
     * @param isChecked
     */
    public void groupAuthStatus(String groupId, boolean isChecked) {
        // Uses the same reversed encoding: checked sends "0", unchecked sends "1".
        modifyResult.setSource(groupTask.modifyGroupAuthStatus(groupId, isChecked ? "0" : "1"));
    }


    public void groupSeeUserStatus(String groupId, boolean isChecked) {
        // Unlike the two toggles above, checked maps to "1" here.
        modifyResult.setSource(groupTask.groupSeeUserStatus(groupId, isChecked ? "1" : "0"));
    }
}

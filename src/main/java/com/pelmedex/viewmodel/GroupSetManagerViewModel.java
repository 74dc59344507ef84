/*
 * Lists a group's managers and grants or revokes manager status. After each successful grant or
 * revoke it calls getGroupManagers again for the same group, so the list seen through
 * getGetGroupManagerlResult refreshes itself. The change result itself still reaches observers of
 * getSetGroupManagerlResult unchanged.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.AppTask;
import com.pelmedex.task.GroupTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;

import java.util.List;

public class GroupSetManagerViewModel extends AndroidViewModel {

    private SingleSourceLiveData<Resource<List<UserInfo>>> getGroupManagerlResult = new SingleSourceLiveData<>();
    GroupTask groupTask;
    AppTask appTask;
    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> setGroupManagerlResult;

    public GroupSetManagerViewModel(@NonNull Application application) {
        super(application);
        groupTask = new GroupTask(application);
        appTask = new AppTask(application);

        // Reloads with the groupId field set in modifyGroupManager, which is why that method
        // stores it before starting the request.
        setGroupManagerlResult = new SingleSourceMapLiveData<>(input -> {
            if (input.status == Status.SUCCESS)
                getGroupManagers(groupId);
            return input;
        });
    }

    public SingleSourceLiveData<Resource<List<UserInfo>>> getGetGroupManagerlResult() {
        return getGroupManagerlResult;
    }

    /**
     * 群管理
     *
     * @param groupId
     */
    public void getGroupManagers(String groupId) {
        getGroupManagerlResult.setSource(groupTask.getGroupManagers(groupId));
    }

    public SingleSourceMapLiveData<Resource<Void>, Resource<Void>> getSetGroupManagerlResult() {
        return setGroupManagerlResult;
    }

    /**
     * Group of the most recent modifyGroupManager call; null until that method runs.
     */
    String groupId;

    /**
     * 设置、取消群管理
     *
     * @param groupId
     * @param userId
     * @param status
     */
    public void modifyGroupManager(String groupId, String userId, String status) {
        // The status string is passed through unchanged; GroupTask decides what its values mean.
        this.groupId = groupId;
        setGroupManagerlResult.setSource(groupTask.modifyGroupManager(groupId, userId, status));
    }
}

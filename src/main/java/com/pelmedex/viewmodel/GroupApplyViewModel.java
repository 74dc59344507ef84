/*
 * Loads the pending join requests for the user's groups in pages, and approves or rejects one
 * request, both through GroupTask. Results go to two SingleSourceLiveData fields read through the
 * getters.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.GroupApply;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.task.GroupTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class GroupApplyViewModel extends AndroidViewModel {

    private SingleSourceLiveData<Resource<ListLoader<GroupApply>>> groupNoticeRequest = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> agreeGroupUserRequest = new SingleSourceLiveData<>();

    GroupTask groupTask;

    public GroupApplyViewModel(@NonNull Application application) {
        super(application);

        groupTask = new GroupTask(application);
    }

    public SingleSourceLiveData<Resource<ListLoader<GroupApply>>> getGroupNoticeRequest() {
        return groupNoticeRequest;
    }

    public void sendGroupNoticeRequest(int pageNum, int pageSize) {
        // Page number and page size go straight to the task unchanged. Each call replaces the
        // source of groupNoticeRequest with the newly requested page.
        groupNoticeRequest.setSource(groupTask.getGroupApplyList(pageNum, pageSize));
    }

    //同意申请加入群
    public SingleSourceLiveData<Resource<Void>> getAgreeGroupUserRequest() {
        return agreeGroupUserRequest;
    }

    /**
     * The whole GroupApply object and the decision string are handed to GroupTask. Callers must
     * supply whatever validateStatus value GroupTask.auditGroupApply expects.
     */
    public void auditGroupApply(GroupApply groupApply, String validateStatus) {
        agreeGroupUserRequest.setSource(groupTask.auditGroupApply(groupApply, validateStatus));
    }
}

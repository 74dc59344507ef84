/*
 * Sends an edited group notice through GroupTask and exposes the request's progress and result
 * through modifyGroupNoticeResult for the notice screen to observe.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.GroupTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class GroupNoticeViewModel extends AndroidViewModel {

    private SingleSourceLiveData<Resource<Void>> modifyGroupNoticeResult = new SingleSourceLiveData<>();
    GroupTask groupTask;

    public GroupNoticeViewModel(@NonNull Application application) {
        super(application);
        groupTask = new GroupTask(application);
    }

    public SingleSourceLiveData<Resource<Void>> getModifyGroupNoticeResult() {
        return modifyGroupNoticeResult;
    }

    /**
     * The content goes to GroupTask as given; no trimming or length check happens here, so an
     * empty string is forwarded too.
     */
    public void setGroupNotice(String groupId, String content) {
        modifyGroupNoticeResult.setSource(groupTask.modifyGroupNotice(groupId, content));
    }


}

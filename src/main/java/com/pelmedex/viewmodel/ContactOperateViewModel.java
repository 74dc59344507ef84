/*
 * Fetches the user's group list from GroupTask into getGroupsResult for the contact screen to
 * observe. It has a single operation and no local state besides the task.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.task.GroupTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class ContactOperateViewModel extends AndroidViewModel {

    GroupTask groupTask;

    private SingleSourceLiveData<Resource<ListLoader<GroupInfo>>> getGroupsResult = new SingleSourceLiveData<>();

    public ContactOperateViewModel(@NonNull Application application) {
        super(application);

        groupTask = new GroupTask(application);
    }

    public SingleSourceLiveData<Resource<ListLoader<GroupInfo>>> getGetGroupsResult() {
        return getGroupsResult;
    }

    public void getGroupList() {
        // Always passes the fixed pair 0 and 1000 to groupTask.getGroupList, so callers cannot
        // pick a range. A single call covers whatever those values allow.
        getGroupsResult.setSource(groupTask.getGroupList(0, 1000));
    }
}

/*
 * Creates a group from a list of selected users through GroupTask. The new group's name is built
 * from the members' nicknames, and the created GroupInfo arrives in createGroupsResult.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.Resource;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.GroupTask;
import com.pelmedex.utils.SingleSourceLiveData;

import java.util.ArrayList;
import java.util.List;

public class GroupCreateViewModel extends AndroidViewModel {

    GroupTask groupTask;

    private SingleSourceLiveData<Resource<GroupInfo>> createGroupsResult = new SingleSourceLiveData<>();

    public GroupCreateViewModel(@NonNull Application application) {
        super(application);
        groupTask = new GroupTask(application);
    }

    public SingleSourceLiveData<Resource<GroupInfo>> getCreateGroupsResult() {
        return createGroupsResult;
    }

    public void createGroup(List<UserInfo> userInfos) {
        ArrayList<String> list = new ArrayList<>();
        // Builds the name by adding each nickname followed by a comma. For Ann and Bo this gives
        // "Ann,Bo,", and the substring call below trims it to "Ann,Bo".
        String gName = "";
        for (UserInfo userInfo : userInfos) {
            list.add(userInfo.getUserId());
            gName += userInfo.getNickName() + ",";
        }
        // Needs at least one user. With an empty list gName is empty, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        gName = gName.substring(0, gName.length() - 1);
        createGroupsResult.setSource(groupTask.groupCreate(list, gName));
    }
}

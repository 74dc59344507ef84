/*
 * Loads pages of incoming friend requests and updates a request's status through FriendTask,
 * publishing each through its own LiveData holder.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.model.UserApplyList;
import com.pelmedex.task.FriendTask;
import com.pelmedex.utils.SingleSourceLiveData;

@SuppressWarnings("ALL")
public class NewFriendsViewModel extends AndroidViewModel {
    private SingleSourceLiveData<Resource<UserApplyList>> applyFriendListResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<String>> modifyApplyResult = new SingleSourceLiveData<>();
    FriendTask friendTask;

    public NewFriendsViewModel(@NonNull Application application) {
        super(application);
        friendTask = new FriendTask(application);
    }

    /**
     * page and pageSize go to FriendTask unchanged. Results for every page arrive on this one
     * holder, so merging pages is left to the observer.
     */
    public void getFriendApplyList(int page, int pageSize) {
        applyFriendListResult.setSource(friendTask.applyFriendList(page, pageSize));
    }

    public SingleSourceLiveData<Resource<UserApplyList>> getApplyFriendListResult() {
        return applyFriendListResult;
    }

    public SingleSourceLiveData<Resource<String>> getModifyApplyResult() {
        return modifyApplyResult;
    }

    public void modifyApplyStatus(String userContactId, String status) {
        // The status string is forwarded unchanged; FriendTask defines which values it accepts.
        modifyApplyResult.setSource(friendTask.modifyApplyStatus(userContactId, status));
    }


}

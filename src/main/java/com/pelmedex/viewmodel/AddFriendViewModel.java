/*
 * Wraps FriendTask for the add-friend screen. searchUser looks up a user by id and addUser sends a
 * friend request, and each hands the task's LiveData to its own SingleSourceLiveData, which the
 * screen reads through the matching getter.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.common.Global;
import com.pelmedex.model.Resource;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.FriendTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class AddFriendViewModel extends AndroidViewModel {

    FriendTask friendTask;

    private SingleSourceLiveData<Resource<UserInfo>> searchResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> addUserResult = new SingleSourceLiveData<>();

    public AddFriendViewModel(@NonNull Application application) {
        super(application);
        friendTask = new FriendTask(application);
    }

    public SingleSourceLiveData<Resource<UserInfo>> getSearchResult() {
        return searchResult;
    }

    public void searchUser(String userId) {
        searchResult.setSource(friendTask.searchUser(userId));
    }

    public SingleSourceLiveData<Resource<Void>> getAddUserResult() {
        return addUserResult;
    }

    public void addUser(String userId) {
        // The origin type is not chosen by the caller. It is read from the shared
        // Global.addUserOriginType at the moment of the call, so it must be set before addUser
        // runs.
        addUserResult.setSource(friendTask.addUser(userId, Global.addUserOriginType));
    }
}

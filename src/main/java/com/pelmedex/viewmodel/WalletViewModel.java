/*
 * Fetches the current user's data as UserInfo through UserTask and exposes it via one LiveData.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class WalletViewModel extends AndroidViewModel {

    UserTask userTask;
    private SingleSourceLiveData<Resource<UserInfo>> getCurrUserDataResult = new SingleSourceLiveData<>();

    public WalletViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);
    }

    /**
     * Each call asks UserTask again, so a screen can call it repeatedly to refresh what it shows.
     */
    public void getCurrUserData() {
        getCurrUserDataResult.setSource(userTask.getCurrUserData());
    }

    public SingleSourceLiveData<Resource<UserInfo>> getGetCurrUserDataResult() {
        return getCurrUserDataResult;
    }
}

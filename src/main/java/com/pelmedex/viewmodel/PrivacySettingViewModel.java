/*
 * Exposes three privacy-setting requests to a screen: loading the current Privacy settings,
 * updating the ways others may add this user, and updating a verification status. Each action
 * method hands the UserTask call's result to its own SingleSourceLiveData. The screen reads that
 * through the matching getter, so the three results never mix.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Privacy;
import com.pelmedex.model.Resource;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class PrivacySettingViewModel extends AndroidViewModel {

    UserTask userTask;
    private SingleSourceLiveData<Resource<Void>> updateAddWayResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> updateMainVerifyResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Privacy>> getPrivaceResult = new SingleSourceLiveData<>();

    public PrivacySettingViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);
    }

    public SingleSourceLiveData<Resource<Void>> getUpdateAddWayResult() {
        return updateAddWayResult;
    }

    /**
     * All five strings go to updateUserAddWay unchanged and in the same order.
     */
    public void updataAddway(String key, String ids, String group, String email, String phone) {
        updateAddWayResult.setSource(userTask.updateUserAddWay(key, ids, group, email, phone));
    }


    public SingleSourceLiveData<Resource<Privacy>> getGetPrivaceResult() {
        return getPrivaceResult;
    }

    public void getPrivace() {
        getPrivaceResult.setSource(userTask.getPrivacy());
    }


    public SingleSourceLiveData<Resource<Void>> getUpdateMainVerifyResult() {
        return updateMainVerifyResult;
    }

    /**
     * The status string is passed as is to updateAuthStatus, and the outcome carries no payload,
     * only its status.
     */
    public void updateMainVerify(String status) {
        updateMainVerifyResult.setSource(userTask.updateAuthStatus(status));
    }
}

/*
 * Edits the user's portrait, nickname and gender. uploadImg sends an image file, and when that
 * upload succeeds its returned string is fed straight into modifyPortrait, so a new portrait takes
 * two requests in a row. Every modify call sends all three fields. It takes the untouched ones
 * from UserCache and keeps all three in the temp fields until the response arrives. On success the
 * cached UserInfo is updated from those fields, and a REFRESH_USER_INFO event is posted on the
 * default EventBus so other listeners can reload.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.cache.UserCache;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.task.AppTask;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceMapLiveData;

import org.greenrobot.eventbus.EventBus;

public class PersonalViewModel extends AndroidViewModel {

    UserTask userTask;
    AppTask appTask;
    SingleSourceMapLiveData<Resource<String>, Resource<String>> uploadImgLiveData;
    SingleSourceMapLiveData<Resource<Void>, Resource<Void>> modifyUserInfoResult;
    /**
     * These hold the values sent by the latest modify call. The success handler of
     * modifyUserInfoResult copies them into the cache, so they must stay set until that response
     * arrives.
     */
    String tempPortrait;
    String tempNickName;
    String tempGender;


    public PersonalViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);
        appTask = new AppTask(getApplication());
        uploadImgLiveData = new SingleSourceMapLiveData<>(new Function<Resource<String>, Resource<String>>() {
            @Override
            public Resource<String> apply(Resource<String> input) {
                // Only a successful upload triggers the profile update; other states pass through
                // unchanged to observers of getUploadImgLiveData.
                if (input.status == Status.SUCCESS) {
                    modifyPortrait(input.data);
                }
                return input;
            }
        });
        modifyUserInfoResult = new SingleSourceMapLiveData<>(new Function<Resource<Void>, Resource<Void>>() {
            @Override
            public Resource<Void> apply(Resource<Void> input) {
                if (input.status == Status.SUCCESS) {
                    // The cached object is read when the response arrives, changed in place and
                    // saved back, so the cache ends up with the same three values that were sent.
                    UserInfo userInfo = UserCache.getUserInfo();
                    userInfo.setUserHead(tempPortrait);
                    userInfo.setNickName(tempNickName);
                    userInfo.setUserGender(tempGender);
                    UserCache.saveUserInfo(userInfo);
                    EventBus.getDefault().post(new EventCenter<Void>(EventCode.REFRESH_USER_INFO));
                }
                return input;
            }
        });
    }

    public void uploadImg(String path) {
        uploadImgLiveData.setSource(appTask.uploadImg(path));
    }

    public SingleSourceMapLiveData<Resource<String>, Resource<String>> getUploadImgLiveData() {
        return uploadImgLiveData;
    }

    /**
     * Portrait and gender come from the cache because updateUserInfo takes all three fields; only
     * the nickname differs from what is cached.
     */
    public void modifyNickName(String nickName) {
        tempPortrait = UserCache.getUserInfo().getUserHead();
        tempNickName = nickName;
        tempGender = UserCache.getUserInfo().getUserGender();
        modifyUserInfoResult.setSource(userTask.updateUserInfo(tempPortrait, tempNickName, tempGender));
    }

    public void modifyPortrait(String portrait) {
        tempPortrait = portrait;
        tempNickName = UserCache.getUserInfo().getNickName();
        tempGender = UserCache.getUserInfo().getUserGender();
        modifyUserInfoResult.setSource(userTask.updateUserInfo(tempPortrait, tempNickName, tempGender));
    }

    public void modifyGender(String gender) {
        tempPortrait = UserCache.getUserInfo().getUserHead();
        tempNickName = UserCache.getUserInfo().getNickName();
        tempGender = gender;
        modifyUserInfoResult.setSource(userTask.updateUserInfo(tempPortrait, tempNickName, tempGender));
    }

    public SingleSourceMapLiveData<Resource<Void>, Resource<Void>> getModifyUserInfoResult() {
        return modifyUserInfoResult;
    }
}

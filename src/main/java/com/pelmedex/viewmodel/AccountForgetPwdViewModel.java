/*
 * Drives the forgot-password flow: sendCode asks UserTask for an SMS code, and when that request
 * reports SUCCESS a 60-second resend countdown starts and is published through getCodeCountDown.
 * forgetPwd then submits phone, code and new password, and the outcome is read from
 * getForgetPwdResult.
 */
package com.pelmedex.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;

public class AccountForgetPwdViewModel extends AndroidViewModel {

    UserTask userTask;

    private MutableLiveData<Integer> codeCountDown = new MutableLiveData<>();

    /**
     * Each Resource passes through unchanged. Its only side effect is restarting the countdown on
     * SUCCESS, so loading or error states never start it.
     */
    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> sendCodeState;
    private SingleSourceLiveData<Resource<Void>> forgetPwdResult = new SingleSourceLiveData<>();

    /**
     * Runs for 60,000 ms with a tick every 1,000 ms. Ticks post whole seconds left, and onFinish
     * posts 0 so the UI can allow another send.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The long division truncates before Math.round sees it, so 59,999 ms left posts 59
            // and 999 ms posts 0.
            int countDown = Math.round(millisUntilFinished / 1000);
            codeCountDown.postValue(countDown);
        }

        @Override
        public void onFinish() {
            codeCountDown.postValue(0);
        }
    };

    public AccountForgetPwdViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);

        sendCodeState = new SingleSourceMapLiveData<>(input -> {
            if (input.status == Status.SUCCESS) {
                startCodeCountDown();
            }
            return input;
        });
    }

    public LiveData<Integer> getCodeCountDown() {
        return codeCountDown;
    }

    public void startCodeCountDown() {
        // Cancelling first makes a repeat send restart the count at 60 with one tick chain rather
        // than stacking a second one.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void stopCodeCountDown() {
        countDownTimer.cancel();
    }

    @Override
    protected void onCleared() {
        // Stops the timer so it no longer posts ticks once the ViewModel is cleared.
        stopCodeCountDown();
    }

    public void sendCode(String phoneNo) {
        sendCodeState.setSource(userTask.sendForgetSMSCode(phoneNo));
    }

    public SingleSourceMapLiveData<Resource<Void>, Resource<Void>> getSendCodeState() {
        return sendCodeState;
    }

    public void forgetPwd(String phnoeNo, String code, String newPwd) {
        forgetPwdResult.setSource(userTask.forgetPwd(phnoeNo, code, newPwd));
    }

    public SingleSourceLiveData<Resource<Void>> getForgetPwdResult() {
        return forgetPwdResult;
    }
}

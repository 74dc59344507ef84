/*
 * Backs the login screen. Password and SMS-code login share one result holder. Sending an SMS code
 * starts a 60-second countdown, but only once the send succeeds. The countdown posts the remaining
 * seconds to codeCountDown and is cancelled when the view model is cleared.
 */
package com.pelmedex.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;

public class LoginViewModel extends AndroidViewModel {
    private SingleSourceLiveData<Resource<String>> loginResult = new SingleSourceLiveData<>();
    private UserTask userTask;
    private MutableLiveData<Integer> codeCountDown = new MutableLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
        userTask = new UserTask(application);
        // Only a SUCCESS status starts the countdown; the resource is passed on unchanged, so the
        // UI still sees loading and error states.
        sendCodeState = new SingleSourceMapLiveData<>(input -> {
            if (input.status == Status.SUCCESS) {
                startCodeCountDown();
            }
            return input;
        });

    }


    public void login(String phone, String passWord) {
        loginResult.setSource(userTask.login(phone, passWord));
    }

    public void smsLogin(String phone, String code) {
        loginResult.setSource(userTask.smsLogin(phone, code));
    }


    public LiveData<Resource<String>> getLoginResult() {
        return loginResult;
    }

    /**
     * 验证码时间
     *
     * @return
     */
    public LiveData<Integer> getCodeCountDown() {
        return codeCountDown;
    }

    /**
     * Cancelling before starting resets any countdown already running, so each successful send
     * begins again at 60 seconds.
     */
    public void startCodeCountDown() {
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public void stopCodeCountDown() {
        countDownTimer.cancel();
    }

    @Override
    protected void onCleared() {
        stopCodeCountDown();
    }

    /**
     * Runs for 60 seconds and ticks each second. Integer division truncates before rounding, so
     * 59,999 ms remaining posts 59, and onFinish posts 0. As a field initializer it exists before
     * the constructor body runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = Math.round(millisUntilFinished / 1000);
            codeCountDown.postValue(seconds);
        }

        @Override
        public void onFinish() {
            codeCountDown.postValue(0);
        }
    };


    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> sendCodeState;

    public void sendCode(String phone) {
        sendCodeState.setSource(userTask.sendLoginSms(phone));
    }

    public SingleSourceMapLiveData<Resource<Void>, Resource<Void>> getSendCodeState() {
        return sendCodeState;
    }
}

/*
 * Drives sign-up by phone: requesting a graph code, sending an SMS code, and registering.
 * getGraphCode makes a new five-digit random number and stores it in randomCode. sendCode sends
 * that same stored number with the phone and the graph code answer, so getGraphCode has to run
 * first. When the SMS send succeeds, the mapping in sendCodeState starts a 60-second countdown
 * that posts the seconds left to codeCountDown.
 */
package com.pelmedex.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;

import java.util.Random;

public class RegisterViewModel extends AndroidViewModel {

    private UserTask userTask;

    private MutableLiveData<Integer> codeCountDown = new MutableLiveData<>();

    private SingleSourceLiveData<Resource<Void>> registerResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> getGraphCodeResult = new SingleSourceLiveData<>();

    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> sendCodeState;
    /**
     * Ticks once a second for 60 seconds. Integer division drops the remainder, so 59,400 ms left
     * posts 59, and onFinish posts 0.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            int value = Math.round(millisUntilFinished / 1000);
            codeCountDown.postValue(value);
        }

        @Override
        public void onFinish() {
            codeCountDown.postValue(0);
        }
    };
    private int randomCode;

    public RegisterViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);
        sendCodeState = new SingleSourceMapLiveData<>(new Function<Resource<Void>, Resource<Void>>() {
            @Override
            public Resource<Void> apply(Resource<Void> input) {
                if (input.status == Status.SUCCESS) {
                    startCodeCountDown();
                }
                return input;
            }
        });
    }

    public void sendCode(String phone, String graphAuthCode) {
        sendCodeState.setSource(userTask.sendRegisterSMSCode(phone, graphAuthCode, randomCode));
    }

    public void register(String phone, String smsCode, String password, String nickname) {
        registerResult.setSource(userTask.register(phone, smsCode, password, nickname));
    }

    public LiveData<Resource<Void>> getSendCodeState() {
        return sendCodeState;
    }

    public LiveData<Resource<Void>> getRegisterResult() {
        return registerResult;
    }


    public LiveData<Integer> getCodeCountDown() {
        return codeCountDown;
    }

    public void startCodeCountDown() {
        // Cancelling first stops any running countdown, so a second successful send restarts the
        // count from 60 seconds.
        countDownTimer.cancel();
        countDownTimer.start();
    }


    /**
     * This only cancels; codeCountDown keeps the last value it was given.
     */
    public void stopCodeCountDown() {
        countDownTimer.cancel();
    }

    public int getRandom() {
        // 生成5位随机数
        Random random = new Random();
        // nextInt(99999) gives 0 to 99998, and values below 10000 are raised by 10000. So 4321
        // becomes 14321, and the result always has five digits, from 10000 to 99998.
        randomCode = random.nextInt(99999);
        if (randomCode < 10000) {
            randomCode = randomCode + 10000;
        }
        return randomCode;
    }


    public SingleSourceLiveData<Resource<Void>> getGetGraphCodeResult() {
        return getGraphCodeResult;
    }

    public void getGraphCode() {
        getGraphCodeResult.setSource(userTask.getGraphCode(getRandom()+""));
    }


}

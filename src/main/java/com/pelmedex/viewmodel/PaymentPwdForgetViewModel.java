/*
 * Resets a forgotten payment password in two steps. sendCode asks PaymentTask for a verification
 * code, and forgetPayPw then submits the new password with that code. A successful send starts a
 * 60-second countdown that posts the remaining seconds to codeCountDown, and clearing the view
 * model cancels the timer. sendCode takes no phone number, so PaymentTask picks the target.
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
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;

public class PaymentPwdForgetViewModel extends AndroidViewModel {
    private MutableLiveData<Integer> codeCountDown = new MutableLiveData<>();
    private SingleSourceLiveData<Resource<Void>> forgetPayPwResult = new SingleSourceLiveData<>();

    PaymentTask paymentTask;

    public PaymentPwdForgetViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
        // Only SUCCESS starts the countdown; every resource, including loading and error ones, is
        // passed through unchanged.
        sendCodeState = new SingleSourceMapLiveData<>(input -> {
            if (input.status == Status.SUCCESS) {
                startCodeCountDown();
            }
            return input;
        });
    }

    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> sendCodeState;

    public SingleSourceMapLiveData<Resource<Void>, Resource<Void>> getSendCodeState() {
        return sendCodeState;
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        sendCodeState.setSource(paymentTask.sendForgetPayPwdCode());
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
     * Cancelling first means a repeated successful send restarts the count from 60 instead of the
     * old run carrying on.
     */
    public void startCodeCountDown() {
        countDownTimer.cancel();
        countDownTimer.start();
    }

    private void stopCodeCountDown() {
        countDownTimer.cancel();
    }

    @Override
    protected void onCleared() {
        stopCodeCountDown();
    }

    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division happens before rounding, so 42,700 ms remaining posts 42, not 43.
            int seconds = Math.round(millisUntilFinished / 1000);
            codeCountDown.postValue(seconds);
        }

        @Override
        public void onFinish() {
            codeCountDown.postValue(0);
        }
    };

    public SingleSourceLiveData<Resource<Void>> getForgetPayPwResult() {
        return forgetPayPwResult;
    }

    /**
     * 忘记支付密码
     *
     * @param payPassword
     * @param code
     */
    public void forgetPayPw(String payPassword, String code) {
        forgetPayPwResult.setSource(paymentTask.forgetPayPwd(payPassword, code));
    }

}

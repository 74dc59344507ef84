/*
 * Handles account destruction: sendCode requests a destruct SMS from UserTask, and a SUCCESS
 * result starts a 60-second resend countdown exposed through getCodeCountDown. destruct then
 * submits the identity and the entered code, with the outcome in destructResult. The timer is
 * shared by the send mapping, startCodeCountDown and onCleared.
 */
package com.pelmedex.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmedex.model.Identity;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;
import com.pelmedex.utils.SingleSourceMapLiveData;
import com.pelmedex.utils.ToastUtil;

public class DestructionViewModel extends AndroidViewModel {

    UserTask userTask;

    private MutableLiveData<Integer> codeCountDown = new MutableLiveData<>();

    private SingleSourceLiveData<Resource<Void>> destructResult = new SingleSourceLiveData<>();
    private SingleSourceMapLiveData<Resource<Void>, Resource<Void>> sendCodeState;

    /**
     * Counts 60,000 ms in 1,000 ms ticks. Each tick posts whole seconds left, and onFinish posts
     * 0.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Long division truncates first, so 30,400 ms left posts 30 and the final sub-second
            // tick posts 0.
            int countDown = Math.round(millisUntilFinished / 1000);
            codeCountDown.postValue(countDown);
        }

        @Override
        public void onFinish() {
            codeCountDown.postValue(0);
        }
    };

    public DestructionViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);

        // Every status other than SUCCESS, whatever it is, shows input.message as a toast. The
        // Resource itself is passed on unchanged either way.
        sendCodeState = new SingleSourceMapLiveData<>(input -> {
            if (input.status == Status.SUCCESS) {
                startCodeCountDown();
            } else {
                ToastUtil.showToast(input.message);
            }
            return input;
        });
    }

    public void startCodeCountDown() {
        // Cancelling before starting makes a repeat send restart at 60 with a single tick chain.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    protected void onCleared() {
        countDownTimer.cancel();
    }

    public LiveData<Integer> getCodeCountDown() {
        return codeCountDown;
    }

    public SingleSourceMapLiveData<Resource<Void>, Resource<Void>> getSendCodeState() {
        return sendCodeState;
    }

    public void sendCode() {
        // Takes no phone number. The target of the SMS is left to UserTask.sendDestructSMS.
        sendCodeState.setSource(userTask.sendDestructSMS());
    }

    public SingleSourceLiveData<Resource<Void>> getDestructResult() {
        return destructResult;
    }

    public void destruct(Identity identity, String code) {
        destructResult.setSource(userTask.destruct(identity, code));
    }
}

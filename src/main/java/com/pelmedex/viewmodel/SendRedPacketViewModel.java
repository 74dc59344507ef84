/*
 * Sends group or private red packets through PaymentTask. Both senders feed the same
 * sendRedPacketResult, so a screen observes one LiveData whichever kind it sends.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class SendRedPacketViewModel extends AndroidViewModel {

    PaymentTask paymentTask;
    private SingleSourceLiveData<Resource<Void>> sendRedPacketResult = new SingleSourceLiveData<>();


    public SendRedPacketViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }


    public SingleSourceLiveData<Resource<Void>> getSendRedPacketResult() {
        return sendRedPacketResult;
    }


    /**
     * Amount, count and description are passed on as strings with no checks here, along with the
     * pay password.
     */
    public void sendGrouRedPacket(String targetId, String money, String count, String desc, String payPwd) {
        sendRedPacketResult.setSource(paymentTask.groupRedPacket(targetId, money, count, desc, payPwd));
    }

    public void sendPrivateRedPacket(String targetId, String money, String desc, String payPwd) {
        // The private call inserts the fixed string "0" between the description and the pay
        // password; this method takes no count parameter.
        sendRedPacketResult.setSource(paymentTask.privateRedPacket(targetId, money, desc, "0", payPwd));
    }

}

/*
 * Loads the details of one red packet by id through PaymentTask and exposes the Resource-wrapped
 * RedPacketDetail through a single LiveData.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.RedPacketDetail;
import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class RedpacketDetailViewModel extends AndroidViewModel {

    PaymentTask paymentTask;
    private SingleSourceLiveData<Resource<RedPacketDetail>> redPacketDetailResult = new SingleSourceLiveData<>();

    public RedpacketDetailViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }


    public SingleSourceLiveData<Resource<RedPacketDetail>> getRedPacketDetailResult() {
        return redPacketDetailResult;
    }

    /**
     * The id is passed unchanged. Each call asks PaymentTask again, and the result arrives through
     * getRedPacketDetailResult.
     */
    public void getRedPacketDetail(String redId) {
        redPacketDetailResult.setSource(paymentTask.getRedPacket(redId));
    }

}

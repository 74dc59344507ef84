/*
 * Loads red-packet statistics: a received total, a sent total and a paged record list. The two
 * totals call the same PaymentTask.totalRedPacket and differ only in the Constant they pass. Each
 * has its own LiveData, so a screen can show both at once without one result replacing the other.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.common.Constant;
import com.pelmedex.model.RedpacketStatistics;
import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class RedpacketRecordViewModel extends AndroidViewModel {


    PaymentTask paymentTask;
    private SingleSourceLiveData<Resource<RedpacketStatistics>> receiveTotalRedpacketResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<RedpacketStatistics>> sendTotalRedpacketResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<RedpacketStatistics>> redpacketRecordResult = new SingleSourceLiveData<>();

    public RedpacketRecordViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }

    public SingleSourceLiveData<Resource<RedpacketStatistics>> getReceiveTotalRedpacketResult() {
        return receiveTotalRedpacketResult;
    }

    public void getReceiveTotalRedpacket() {
        // Passes Constant.REDPACKET_RECORD_RECEIVE; the send variant below passes
        // REDPACKET_RECORD_SEND instead.
        receiveTotalRedpacketResult.setSource(paymentTask.totalRedPacket(Constant.REDPACKET_RECORD_RECEIVE));
    }

    public void getSendTotalRedpacket() {
        sendTotalRedpacketResult.setSource(paymentTask.totalRedPacket(Constant.REDPACKET_RECORD_SEND));
    }

    public SingleSourceLiveData<Resource<RedpacketStatistics>> getSendTotalRedpacketResult() {
        return sendTotalRedpacketResult;
    }

    public SingleSourceLiveData<Resource<RedpacketStatistics>> getRedpacketRecordResult() {
        return redpacketRecordResult;
    }

    /**
     * type and pageNo go straight to redPacketRecord. The page result arrives as
     * RedpacketStatistics, the same type the two totals use, but in its own LiveData.
     */
    public void getRedpacketRecord(String type, int pageNo) {
        redpacketRecordResult.setSource(paymentTask.redPacketRecord(type, pageNo));
    }


}

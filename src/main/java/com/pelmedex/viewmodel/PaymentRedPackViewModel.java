/*
 * Holds a PaymentTask and two LiveData holders for red-packet data: a list of red-packet records
 * and a red-packet total. Observers read each one through its getter.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.ListLoader;
import com.pelmedex.model.RedpacketRecord;
import com.pelmedex.model.Resource;
import com.pelmedex.model.totalRedPacket;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class PaymentRedPackViewModel extends AndroidViewModel {
    PaymentTask paymentTask;

    public PaymentRedPackViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }

    /**
     * Observers receive the records as a ListLoader of RedpacketRecord inside a Resource, so they
     * check its status before reading the list.
     */
    private SingleSourceLiveData<Resource<ListLoader<RedpacketRecord>>> redPackageRecordResult = new SingleSourceLiveData<>();

    public SingleSourceLiveData<Resource<ListLoader<RedpacketRecord>>> getRedPackageRecordResult() {
        return redPackageRecordResult;
    }

    public void setRedPackageRecordResult() {
    }

    /**
     * Uses the same Resource wrapper, so observers check the status before reading the
     * totalRedPacket value.
     */
    private SingleSourceLiveData<Resource<totalRedPacket>> totalRedPacketResult = new SingleSourceLiveData<>();

    public SingleSourceLiveData<Resource<totalRedPacket>> getTotalRedPacketResult() {
        return totalRedPacketResult;
    }

    public void sendTotalRedPacket(String password) {
    }
}

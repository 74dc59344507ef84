/*
 * Sends recharge requests and recharge-authorisation requests for an order through PaymentTask.
 * Each result goes to its own LiveData, read through the matching getter.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class RechargeViewModel extends AndroidViewModel {

    PaymentTask paymentTask;
    private SingleSourceLiveData<Resource<String>> rechargeResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<String>> rechargeAuthResult = new SingleSourceLiveData<>();

    public RechargeViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }

    public SingleSourceLiveData<Resource<String>> getRechargeResult() {
        return rechargeResult;
    }

    public void recharge(String identityId, String totalPrice, String type) {
        // The call puts type before totalPrice, the reverse of this method's own parameter order,
        // so callers must pass the amount second here.
        rechargeResult.setSource(paymentTask.recharge(identityId, type, totalPrice));
    }

    public SingleSourceLiveData<Resource<String>> getRechargeAuthResult() {
        return rechargeAuthResult;
    }

    /**
     * orderNo and type go to PaymentTask unchanged.
     */
    public void rechargeAuth(String orderNo, String type) {
        rechargeAuthResult.setSource(paymentTask.rechargeAuth(orderNo, type));
    }
}

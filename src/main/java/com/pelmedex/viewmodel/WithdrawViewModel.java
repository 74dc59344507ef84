/*
 * Sends a withdrawal to a card through PaymentTask and exposes the Resource<String> result via
 * withdrawResult.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class WithdrawViewModel extends AndroidViewModel {


    PaymentTask paymentTask;
    private SingleSourceLiveData<Resource<String>> withdrawResult = new SingleSourceLiveData<>();

    public WithdrawViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);

    }

    public SingleSourceLiveData<Resource<String>> getWithdrawResult() {
        return withdrawResult;
    }

    public void withdraw(String cardId, String payPwd, String totalPrice) {
        // totalPrice moves ahead of payPwd in the call, the reverse of this method's parameter
        // order, so callers pass the password second.
        withdrawResult.setSource(paymentTask.withdraw(cardId, totalPrice, payPwd));
    }

}

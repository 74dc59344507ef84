/*
 * Exposes the bank-card binding calls of PaymentTask. bindBankCard submits card number, holder
 * name and reserved mobile, and bindBankCardAuth submits an auth number with an SMS code. Each
 * result lands in its own SingleSourceLiveData, read through the getters.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.BindBankResult;
import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class BankOperateViewModel extends AndroidViewModel {

    PaymentTask paymentTask;

    private SingleSourceLiveData<Resource<BindBankResult>> bindBankCardResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> bindBankCardAuthResult = new SingleSourceLiveData<>();

    public BankOperateViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }

    public SingleSourceLiveData<Resource<BindBankResult>> getBindBankCardResult() {
        return bindBankCardResult;
    }

    public void bindBankCard(String cardNo, String name, String reserveMobile) {
        // PaymentTask.bindBankCard takes the mobile before the name, so the arguments are
        // reordered here. Callers pass the name second and the mobile third.
        bindBankCardResult.setSource(paymentTask.bindBankCard(cardNo, reserveMobile, name));
    }

    public SingleSourceLiveData<Resource<Void>> getBindBankCardAuthResult() {
        return bindBankCardAuthResult;
    }

    public void bindBankCardAuth(String bankAuthNo, String smsCode) {
        bindBankCardAuthResult.setSource(paymentTask.bindBankCardAuth(bankAuthNo, smsCode));
    }
}

/*
 * Loads the user's bound bank cards and unbinds a card through PaymentTask. getBankList fills
 * bankListResult with a ListLoader of BankCard, and unBindBankCard fills unBindResult. Screens
 * observe both through the getters.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.BankCard;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class BankViewModel extends AndroidViewModel {
    private SingleSourceLiveData<Resource<ListLoader<BankCard>>> bankListResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Void>> unBindResult = new SingleSourceLiveData<>();

    PaymentTask paymentTask;

    public BankViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }

    /**
     * Despite its name, this method returns nothing. It starts the fetch, and the list arrives
     * through getBankListResult.
     */
    public void getBankList () {
        bankListResult.setSource(paymentTask.getBankList());
    }

    public SingleSourceLiveData<Resource<ListLoader<BankCard>>> getBankListResult() {
        return bankListResult;
    }

    public SingleSourceLiveData<Resource<Void>> getUnBindResult() {
        return unBindResult;
    }

    /**
     * The result arrives only in unBindResult. bankListResult is not refreshed here, so a caller
     * that wants the updated list must call getBankList again.
     */
    public void unBindBankCard(String bankNo) {
        unBindResult.setSource(paymentTask.unbindBankCard(bankNo));
    }
}

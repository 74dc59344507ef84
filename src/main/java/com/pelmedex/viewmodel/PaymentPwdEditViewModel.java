/*
 * Sends two payment-password requests through PaymentTask: changing an existing password, which
 * needs the old one, and saving a first password, which needs only the new one. Each has its own
 * result holder, so observers of one never receive the other's outcome.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class PaymentPwdEditViewModel extends AndroidViewModel {
    private SingleSourceLiveData<Resource<Void>> saveNewPayPwResult = new SingleSourceLiveData<>();

    public PaymentPwdEditViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }

    PaymentTask paymentTask;

    private SingleSourceLiveData<Resource<Void>> modifyPayPwResult = new SingleSourceLiveData<>();

    public SingleSourceLiveData<Resource<Void>> getModifyPayPwResult() {
        return modifyPayPwResult;
    }

    /**
     * 修改支付密码
     *
     * @param oldPayPassword
     * @param newPayPassword
     */
    public void modifyPayPw(String oldPayPassword, String newPayPassword) {
        // Both passwords go to PaymentTask as given; this method makes no comparison, format or
        // empty-string check.
        modifyPayPwResult.setSource(paymentTask.modifyPayPwd(oldPayPassword, newPayPassword));
    }


    public SingleSourceLiveData<Resource<Void>> getSaveNewPayPwResult() {
        return saveNewPayPwResult;
    }

    /**
     * 新手机用户存储支付密码
     *
     * @param newPayPassword
     */
    public void saveNewPayPw(String newPayPassword) {
        // Only the new password is sent; no confirmation value is taken here.
        saveNewPayPwResult.setSource(paymentTask.saveNewPayPwd(newPayPassword));
    }
}

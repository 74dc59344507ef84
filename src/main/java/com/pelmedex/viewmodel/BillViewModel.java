/*
 * Loads one page of recharge or withdrawal bills from PaymentTask into billResult. The bill type
 * string picks which endpoint is called.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Bill;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.task.PaymentTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class BillViewModel extends AndroidViewModel {
    PaymentTask paymentTask;

    private SingleSourceLiveData<Resource<ListLoader<Bill>>> billResult = new SingleSourceLiveData<>();

    public BillViewModel(@NonNull Application application) {
        super(application);
        paymentTask = new PaymentTask(application);
    }

    public SingleSourceLiveData<Resource<ListLoader<Bill>>> getBillResult() {
        return billResult;
    }

    /**
     * The page becomes a string and the page size is fixed at "20", so page 3 sends ("3", "20"). A
     * type matching neither case leaves billResult untouched. A null type throws
     * NullPointerException from the String switch.
     */
    public void getBill(int page, String billType) {
        switch (billType) {
            case "bill_recharge":
                billResult.setSource(paymentTask.billRecharge(page + "", "20"));
                break;
            case "bill_withdraw":
                billResult.setSource(paymentTask.billWithdraw(page + "", "20"));
                break;
        }
    }
}

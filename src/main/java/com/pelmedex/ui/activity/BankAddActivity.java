/*
 * Runs the first step of binding a bank card. It collects the card number, bank name and phone and
 * asks the view model to bind them. On a non-error result it opens the code-entry screen with the
 * returned merOrderId. That screen finishes with RESULT_OK after verification, which closes this
 * screen too.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.model.BindBankResult;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.BankOperateViewModel;

/**
 * @Description : 绑定银行卡页
 */
public class BankAddActivity extends BaseActivity {

    @BindView(R.id.bank_card)
    EditText etBankCard;
    @BindView(R.id.bank_name)
    EditText etBankName;
    @BindView(R.id.phone)
    EditText etPhone;

    /**
     * Copied from the inputs on each confirm.
     */
    String cardId,bankName,phone;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.bank_add_activity;
    }

    BankOperateViewModel bankOperateViewModel;
    @Override
    public void initLogic() {
        super.initLogic();
        bankOperateViewModel = ViewModelProviders.of(this).get(BankOperateViewModel.class);
        bankOperateViewModel.getBindBankCardResult().observe(this, new Observer<Resource<BindBankResult>>() {
            @Override
            public void onChanged(Resource<BindBankResult> bindBankResultResource) {
                dismissLoadingDialog();
                // Every status other than ERROR goes on to the code-entry screen with the
                // merOrderId from the result data.
                if (bindBankResultResource.status == Status.ERROR){
                    ToastUtil.showToast(bindBankResultResource.message);
                }else {
                    //跳转输入验证码页
                    Intent intent = new Intent(BankAddActivity.this, BankBindAuthActivity.class);
                    intent.putExtra("merOrderId", bindBankResultResource.data.getMerOrderId());
                    // The request code is 0. onActivityResult ignores it and checks only the
                    // result code.
                    startActivityForResult(intent,0);
                }
            }
        });
    }

    /**
     * Checks bank name, then card number, then phone, and the first empty one gets a toast and
     * stops. With all three empty, only the bank-name message appears. The loading dialog shows
     * only once all three pass, and the observer dismisses it.
     */
    public void comfrim(View view){
        cardId = etBankCard.getText().toString();
        bankName = etBankName.getText().toString();
        phone = etPhone.getText().toString();
        if(TextUtils.isEmpty(bankName)){
            ToastUtil.showToast("开户行不能为空");
            return;
        }
        if(TextUtils.isEmpty(cardId)){
            ToastUtil.showToast("银行卡号不能为空");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast("手机不能为空");
            return;
        }
        showLoadingDialog();
        bankOperateViewModel.bindBankCard(cardId,phone,bankName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the code screen means the card is bound. Any other result keeps this form
        // open for another try.
        if(resultCode == RESULT_OK){
            finish();
        }
    }
}

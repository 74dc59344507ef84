/*
 * Runs the second step of binding a bank card. It takes the merOrderId from the first step and the
 * code the user types, and sends both for verification. On a non-error result it posts event 206
 * so the card list reloads. It then returns RESULT_OK, which makes the first step close as well.
 */
package com.pelmedex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.BankOperateViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 绑定银行卡校验页
 */
public class BankBindAuthActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.bank_bind_auth_activity;
    }

    BankOperateViewModel bankOperateViewModel;
    /**
     * Read from the intent extra "merOrderId" and sent unchanged with the code.
     */
    String merOrderId;
    @Override
    public void initLogic() {

        merOrderId = getIntent().getStringExtra("merOrderId");
        bankOperateViewModel = ViewModelProviders.of(this).get(BankOperateViewModel.class);
        bankOperateViewModel.getBindBankCardAuthResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                dismissLoadingDialog();
                if(voidResource.status == Status.ERROR){
                    ToastUtil.showToast(voidResource.message);
                }else {
                    // Event 206 is the code BankActivity handles by reloading its card list.
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REF_BANK_LIST));//刷新银行卡

                    // The first step checks this RESULT_OK to finish itself.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    public void auth(View view){
        String code = etCode.getText().toString();
        // An empty code stops here with a toast. The loading dialog shows only when a request is
        // sent, and the observer dismisses it.
        if (TextUtils.isEmpty(code)){
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        showLoadingDialog();
        bankOperateViewModel.bindBankCardAuth(merOrderId,code);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
    }
}

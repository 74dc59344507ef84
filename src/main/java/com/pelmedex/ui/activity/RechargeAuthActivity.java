/*
 * Verifies a recharge order with a code the user types. The order id arrives from RechargeActivity
 * in the recharge_order_id extra, and auth sends the code and id to
 * RechargeViewModel.rechargeAuth. The observer toasts the server message on every result. On
 * success it posts REFRESH_WALLET_INFO on the default EventBus, returns RESULT_OK so
 * RechargeActivity finishes too, and closes.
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
import com.pelmedex.viewmodel.RechargeViewModel;

import org.greenrobot.eventbus.EventBus;

public class RechargeAuthActivity extends BaseActivity{


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.bank_bind_auth_activity;
    }
    @BindView(R.id.et_code)
    EditText etCode;

    String rechargeOrderId;
    RechargeViewModel rechargeViewModel;
    @Override
    public void initLogic() {
        // getStringExtra gives null when the extra is absent, and the value is passed on to
        // rechargeAuth unchanged.
        rechargeOrderId = getIntent().getStringExtra("recharge_order_id");
        rechargeViewModel = ViewModelProviders.of(this).get(RechargeViewModel.class);
        rechargeViewModel.getRechargeAuthResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                // The toast runs for both outcomes, but only SUCCESS closes the screen, so a
                // failed code leaves the user here to try again.
                dismissLoadingDialog();
                ToastUtil.showToast(resource.message);
                if (resource.status == Status.SUCCESS) {
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_WALLET_INFO));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


    /**
     * Takes a View, so it can serve as a click handler; empty input is rejected before the loading
     * dialog is shown.
     */
    public void auth(View view) {
        String code = etCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        showLoadingDialog();
        rechargeViewModel.rechargeAuth(code, rechargeOrderId);
    }

}

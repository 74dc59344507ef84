/*
 * Resets a forgotten payment password through three fragments driven by events from the event bus.
 * The first fragment yields an SMS code, and the next two collect the new password twice. Each
 * event stores its text and shows the next fragment. When the two entries match, forgetPayPw sends
 * the code and password with a loading dialog shown. Success shows a toast, posts
 * REFRESH_WALLET_INFO and finishes; an error shows its message.
 */
package com.pelmedex.ui.activity;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.fragment.PayPwInputAgainFragment;
import com.pelmedex.ui.fragment.PayPwInputFragment;
import com.pelmedex.ui.fragment.PayPwdForgetFragment;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.PaymentPwdForgetViewModel;

import org.greenrobot.eventbus.EventBus;

public class PaymentPwdForgetActivity extends BaseFragmentActivity {

    PayPwdForgetFragment payPwdForgetFragment;
    PayPwInputFragment payPwInputFragment;
    PayPwInputAgainFragment payPwInputAgainFragment;
    PaymentPwdForgetViewModel paymentPwdForgetViewModel;

    /**
     * Set by PAY_PW_FORGET and sent unchanged with the new password in operate.
     */
    String smsCode;
    String firstInputPwd;
    String secondInputPwd;
    @BindView(R.id.title)
    TextView title;

    @Override
    public void initLogic() {
        super.initLogic();
        paymentPwdForgetViewModel = ViewModelProviders.of(this).get(PaymentPwdForgetViewModel.class);
        paymentPwdForgetViewModel.getForgetPayPwResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> result) {
                // Closes the dialog opened in operate, whatever the outcome.
                dismissLoadingDialog();
                if (result.status == Status.ERROR){
                    ToastUtil.showToast(result.message);
                }else{
                    ToastUtil.showToast("密码修改成功");
                    EventBus.getDefault().post(new EventCenter<Void>(EventCode.REFRESH_WALLET_INFO));
                    finish();
                }
            }
        });
        title.setText("忘记支付密码");
    }

    @Override
    protected void onAddFragments() {
        payPwdForgetFragment = new PayPwdForgetFragment();
        payPwInputFragment = new PayPwInputFragment();
        payPwInputAgainFragment = new PayPwInputAgainFragment();
        // Added with the one-argument overload, while the two later steps are passed false and are
        // reached only through events.
        addFragment(payPwdForgetFragment);
        addFragment(payPwInputFragment,false);
        addFragment(payPwInputAgainFragment,false);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // PAY_PW_FORGET moves to password input, PAY_PW_INPUT to the repeat input, and
        // PAY_PW_INPUT_AGAIN runs operate.
        if (eventCenter.getEventCode() == EventCode.PAY_PW_FORGET){
            showFragment(payPwInputFragment);
            smsCode = (String) eventCenter.getData();
        }else if (eventCenter.getEventCode() == EventCode.PAY_PW_INPUT){
            showFragment(payPwInputAgainFragment);
            firstInputPwd = (String) eventCenter.getData();
        }else if (eventCenter.getEventCode() == EventCode.PAY_PW_INPUT_AGAIN){
            secondInputPwd = (String) eventCenter.getData();
            operate();
        }
    }

    public void operate(){
        // A mismatch shows a toast and returns to the first input without sending; the stored SMS
        // code is kept for the next try.
        if(!firstInputPwd.equals(secondInputPwd)){
            ToastUtil.showToast("两次输入密码不一致,请重新输入");
            showFragment(payPwInputFragment);
            return;
        }
        showLoadingDialog();
        paymentPwdForgetViewModel.forgetPayPw(smsCode,firstInputPwd);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.pay_activity;
    }

    @Override
    public boolean isFragmentTogether() {
        return true;
    }

}

/*
 * Walks the user through setting or changing the payment password, one fragment at a time, driven
 * by events from the event bus. The set_pay_pwd intent extra picks the path. The set path starts
 * at new-password input, and the change path first asks for the old password. Each fragment's
 * event carries the entered text; the activity stores it and shows the next fragment. The last
 * event compares the two new entries and calls save or modify; success shows a toast, posts
 * REFRESH_WALLET_INFO and finishes.
 */
package com.pelmedex.ui.activity;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.fragment.PayComfrimPwFragment;
import com.pelmedex.ui.fragment.PayPwInputAgainFragment;
import com.pelmedex.ui.fragment.PayPwInputFragment;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.PaymentPwdEditViewModel;

import org.greenrobot.eventbus.EventBus;

public class PaymentPwdEditActivity extends BaseFragmentActivity {

    PayComfrimPwFragment payComfrimPwFragment;
    PayPwInputFragment payPwInputFragment;
    PayPwInputAgainFragment payPwInputAgainFragment;

    PaymentPwdEditViewModel paymentPwdEditViewModel;

    /**
     * Filled only by PAY_PW_COMFRIM on the change path; on the set path it stays null and is never
     * sent.
     */
    String oldPwd;
    String firstInputPwd;
    String secondInputPwd;
    @BindView(R.id.title)
    TextView title;

    /**
     * Read from the intent in onAddFragments; the title chosen in initLogic depends on it.
     */
    boolean setPayPwd;

    @Override
    public void initLogic() {
        super.initLogic();
        paymentPwdEditViewModel = new PaymentPwdEditViewModel(getApplication());
        // Every status other than ERROR takes the success branch, so the wallet refresh is posted
        // and the screen closes.
        paymentPwdEditViewModel.getModifyPayPwResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> result) {
                if (result.status == Status.ERROR){
                    ToastUtil.showToast(result.message);
                }else{
                    ToastUtil.showToast("支付密码修改成功");
                    EventBus.getDefault().post(new EventCenter<Void>(EventCode.REFRESH_WALLET_INFO));
                    finish();
                }
            }
        });

        // Same handling as the modify result, but for a first-time password set.
        paymentPwdEditViewModel.getSaveNewPayPwResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> result) {
                if (result.status == Status.ERROR){
                    ToastUtil.showToast(result.message);
                }else{
                    ToastUtil.showToast("支付密码设置成功");
                    EventBus.getDefault().post(new EventCenter<Void>(EventCode.REFRESH_WALLET_INFO));
                    finish();
                }
            }
        });
        title.setText(setPayPwd ? "设置支付密码":"修改支付密码");
    }

    @Override
    protected void onAddFragments() {
        payComfrimPwFragment = new PayComfrimPwFragment();
        payPwInputFragment = new PayPwInputFragment();
        payPwInputAgainFragment = new PayPwInputAgainFragment();
        // A missing extra gives false, so the change path with three steps is used.
        setPayPwd = getIntent().getBooleanExtra("set_pay_pwd",false);
        // Only the first fragment added on each path is passed true; the later steps are shown
        // through events.
        if(setPayPwd){
            addFragment(payPwInputFragment,true);
            addFragment(payPwInputAgainFragment,false);
        }else{
            addFragment(payComfrimPwFragment,true);
            addFragment(payPwInputFragment,false);
            addFragment(payPwInputAgainFragment,false);
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // PAY_PW_COMFRIM moves to new-password input, PAY_PW_INPUT to the repeat input, and
        // PAY_PW_INPUT_AGAIN triggers operate.
        if (eventCenter.getEventCode() == EventCode.PAY_PW_COMFRIM){
            showFragment(payPwInputFragment);
            oldPwd = (String) eventCenter.getData();
        }else if (eventCenter.getEventCode() == EventCode.PAY_PW_INPUT){
            showFragment(payPwInputAgainFragment);
            firstInputPwd = (String) eventCenter.getData();
        }else if (eventCenter.getEventCode() == EventCode.PAY_PW_INPUT_AGAIN){
            secondInputPwd = (String) eventCenter.getData();
            operate();
        }
    }

    /**
     * If the entries differ, for example "123456" and "123465", a toast is shown and the flow goes
     * back to the first input, whose next event overwrites firstInputPwd. Matching entries go to
     * save on the set path or to modify with the old password otherwise.
     */
    public void operate(){
        if(!firstInputPwd.equals(secondInputPwd)){
            ToastUtil.showToast("两次输入密码不一致,请重新输入");
            showFragment(payPwInputFragment);
            return;
        }
        if (setPayPwd){
            paymentPwdEditViewModel.saveNewPayPw(firstInputPwd);
        }else{
            paymentPwdEditViewModel.modifyPayPw(oldPwd,firstInputPwd);
        }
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

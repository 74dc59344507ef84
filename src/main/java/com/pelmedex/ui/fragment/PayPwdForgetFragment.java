/*
 * Screen for a forgotten payment password. It shows the cached user's phone number masked. A
 * button asks the view model to send an SMS code, and the view model's countdown drives that
 * button's label and enabled state. The entered code is posted on EventBus under the
 * forget-password event code and the view is cleared. The view model is scoped to this fragment,
 * so its countdown and send state belong to this fragment rather than the activity.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.cache.UserCache;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.ui.view.VerifyCodeView;
import com.pelmedex.utils.NumberMaskUtil;
import com.pelmedex.viewmodel.PaymentPwdForgetViewModel;

import org.greenrobot.eventbus.EventBus;

public class PayPwdForgetFragment extends BaseFragment {


  PaymentPwdForgetViewModel paymentPwdForgetViewModel;
  @BindView(R.id.get_sms_code)
  TextView getSmsCode;
  @BindView(R.id.mobile)
  TextView tvMobile;
  @BindView(R.id.verify_code_view)
  VerifyCodeView verifyCodeView;


  @Override
  public void initView(Bundle savedInstanceState) {
    paymentPwdForgetViewModel = ViewModelProviders.of(this).get
        (PaymentPwdForgetViewModel.class);
    paymentPwdForgetViewModel.getCodeCountDown().observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(Integer integer) {
        // Zero means the countdown has finished: the button is enabled again with its request-code
        // label. Any other value, for example 45, disables the button and shows "45" as its text.
        if (integer == 0) {
          getSmsCode.setEnabled(true);
          getSmsCode.setText("获取验证码");
        } else {
          getSmsCode.setEnabled(false);
          getSmsCode.setText(integer + "");
        }
      }
    });
    paymentPwdForgetViewModel.getSendCodeState().observe(this, new Observer<Resource<Void>>() {
      @Override
      public void onChanged(Resource<Void> voidResource) {

      }
    });
    verifyCodeView.setOnKeyboardInputListener(new VerifyCodeView.KeyboardInputListener() {
      @Override
      public void inputFinish(String code) {
        // Only the code string is posted; the masked phone shown on screen is not part of the
        // event.
        EventBus.getDefault().post(new EventCenter<>(EventCode.PAY_PW_FORGET, code));
        verifyCodeView.clear();
      }
    });
    // The phone number comes from the cached user info and is passed through the mask before
    // display. The full number is never set on the view.
    tvMobile.setText(NumberMaskUtil.phoneMask(UserCache.getUserInfo().getPhone()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.payment_pwd_edit_activity;
  }

  @OnClick({R.id.get_sms_code})
  public void OnClick(View v) {
    // Only the SMS-code button is routed to this handler, and a tap just asks the view model to
    // send a code.
    switch (v.getId()) {
      case R.id.get_sms_code:
        paymentPwdForgetViewModel.sendCode();
        break;
    }
  }

}

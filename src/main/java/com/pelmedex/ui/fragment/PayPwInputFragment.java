/*
 * Shows a code-entry view for the payment password. When the view reports a finished entry, it
 * posts the code on the default EventBus under the payment-password event code, then empties the
 * view.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.ui.view.VerifyCodeView;

import org.greenrobot.eventbus.EventBus;

public class PayPwInputFragment extends BaseFragment {

  @BindView(R.id.verify_code_view)
  VerifyCodeView verifyCodeView;

  @Override
  public void initView(Bundle savedInstanceState) {
    verifyCodeView.setOnKeyboardInputListener(new VerifyCodeView.KeyboardInputListener() {
      @Override
      public void inputFinish(String code) {
        EventBus.getDefault().post(new EventCenter<>(EventCode.PAY_PW_INPUT, code));
        // The posted event already holds the code string, so emptying the view afterwards does not
        // change what subscribers receive. It also leaves the view ready for a new entry.
        verifyCodeView.clear();
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.pay_pw_input;
  }
}

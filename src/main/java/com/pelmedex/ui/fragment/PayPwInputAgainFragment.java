/*
 * Asks for the payment password again through a VerifyCodeView with its confirm button shown. The
 * value is sent only when that button is pressed, posted on the default EventBus under
 * PAY_PW_INPUT_AGAIN, and then the view is cleared.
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

public class PayPwInputAgainFragment extends BaseFragment{

    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The confirm button is made visible before its listener is attached, and input is sent
        // only through that button.
        verifyCodeView.showComfrimButton();
        verifyCodeView.setComfrimClickListener(new VerifyCodeView.ComfrimClickListener() {
            @Override
            public void onClick(String data) {
                EventBus.getDefault().post(new EventCenter(EventCode.PAY_PW_INPUT_AGAIN,data));
                verifyCodeView.clear();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_pw_input_again;
    }
}

/*
 * Collects a payment password confirmation through a VerifyCodeView. When input finishes, the
 * entered text is posted on the default EventBus with code PAY_PW_COMFRIM, and then the view is
 * cleared for the next entry.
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

public class PayComfrimPwFragment extends BaseFragment {
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @Override
    public void initView(Bundle savedInstanceState) {
        verifyCodeView.setOnKeyboardInputListener(new VerifyCodeView.KeyboardInputListener() {
            @Override
            public void inputFinish(String data) {
                // The entered string travels as the event's payload together with the code.
                EventBus.getDefault().post(new EventCenter(EventCode.PAY_PW_COMFRIM,data));
                // Clearing happens after the post, so the posted value is already handed over.
                verifyCodeView.clear();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_comfrim_pw;
    }

}

/*
 * Shows the registration agreement and, when the agree button is clicked, posts an EventCenter
 * carrying EventCode.AGREE_REGISTER_PROTOCOL on the default EventBus; subscribers decide what
 * happens next.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册前的用户协议，同意后发送 222，RegisterActivity 切到注册表单
 */
public class RegisterProtocolFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.register_protocol_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No payload is attached, so subscribers can tell this event apart only by its
                // code.
                EventBus.getDefault().post(new EventCenter<Void>(EventCode.AGREE_REGISTER_PROTOCOL));
            }
        });
    }
}

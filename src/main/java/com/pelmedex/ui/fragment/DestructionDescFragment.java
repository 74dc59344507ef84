/*
 * First step of account destruction. It shows the description layout and, when affirm is tapped,
 * posts EventCenter code 307 so that the receiver can move on to the next step.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class DestructionDescFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.destruction_desc_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }


    @OnClick(R.id.affirm)
    public void next(View view) {
        /**
         * 进入下一步
         */
        EventBus.getDefault().post(new EventCenter<>(EventCode.GO_DESTRUCTION_IDENTITY));
    }
}

/*
 * Identity step of account destruction. It checks, in order, that the name is filled in, that the
 * ID number is filled in, and that the number passes VerifyUtil.checkIdentityCode. It shows a
 * toast and stops at the first check that fails. When all checks pass, it posts EventCenter code
 * 308 carrying an Identity built from the name and number.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Identity;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.utils.VerifyUtil;

import org.greenrobot.eventbus.EventBus;

public class DestructionIdentityFragment extends BaseFragment {


    @BindView(R.id.identity)
    EditText etIdentity;
    @BindView(R.id.name)
    EditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.destruction_identity_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @OnClick(R.id.next)
    public void next(View view) {
        /**
         * 跳转到短信验证界面
         */
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(etIdentity.getText().toString())) {
            ToastUtil.showToast("身份证不能为空");
            return;
        }
        // This runs only after the empty check, so a blank number gets the missing-ID message
        // rather than the invalid-ID one.
        if (!VerifyUtil.checkIdentityCode(etIdentity.getText().toString())) {
            ToastUtil.showToast("输入有效身份证");
            return;
        }
        Identity identity = new Identity(etName.getText().toString(), etIdentity.getText().toString());
        EventBus.getDefault().post(new EventCenter<>(EventCode.GO_DESTRUCTION_SMS_AFFIRM, identity));
    }
}

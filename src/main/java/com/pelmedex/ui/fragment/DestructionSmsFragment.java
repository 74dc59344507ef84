/*
 * Final step of account destruction. It shows the user's masked phone number, lets the user
 * request an SMS code and type it into a VerifyCodeView, and on confirm passes the earlier
 * identity and the code to DestructionViewModel.destruct while a loading dialog shows. The
 * identity arrives with event code 308. The destruct result closes the loading dialog and shows a
 * toast with either a submitted message or the returned message. A countdown LiveData enables and
 * disables the get-code button.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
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
import com.pelmedex.model.Identity;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.ui.view.VerifyCodeView;
import com.pelmedex.utils.NumberMaskUtil;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.DestructionViewModel;

public class DestructionSmsFragment extends BaseFragment {

    DestructionViewModel destructionViewModel;

    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.mobile)
    TextView tvMobile;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;


    /**
     * Set only when event 308 arrives, so this step depends on the identity step having posted
     * first.
     */
    Identity identity;

    @Override
    public int getLayoutId() {
        return R.layout.destruction_sms_affirm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        verifyCodeView.setInputType(InputType.TYPE_CLASS_TEXT);
        verifyCodeView.showComfrimButton();
        // The listener uses destructionViewModel, which is assigned a few lines later. That works
        // because a confirm tap can only happen after initView has returned.
        verifyCodeView.setComfrimClickListener(new VerifyCodeView.ComfrimClickListener() {
            @Override
            public void onClick(String code) {
                showLoadingDialog();
                destructionViewModel.destruct(identity, code);
            }
        });
        tvMobile.setText(NumberMaskUtil.phoneMask(UserCache.getUserInfo().getPhone()));
        destructionViewModel = ViewModelProviders.of(this).get(DestructionViewModel.class);

        destructionViewModel.getCodeCountDown().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 0 re-enables the button with its original label. Any other value, for example
                // 45, disables it and shows that number.
                if (integer == 0) {
                    getSmsCode.setEnabled(true);
                    getSmsCode.setText("获取验证码");
                } else {
                    getSmsCode.setEnabled(false);
                    getSmsCode.setText(integer + "");
                }
            }
        });

        destructionViewModel.getSendCodeState().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> resource) {

            }
        });

        destructionViewModel.getDestructResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> resource) {
                // The loading dialog is dismissed for every status, because it was shown before
                // each destruct call.
                dismissLoadingDialog();
                if (resource.status == Status.SUCCESS) {
                    ToastUtil.showToast("已提交注销申请，请耐心等候");
                } else {
                    ToastUtil.showToast(resource.message);
                }
            }
        });

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == EventCode.GO_DESTRUCTION_SMS_AFFIRM) {
            identity = (Identity) eventCenter.getData();
        }
    }

    @OnClick(R.id.get_sms_code)
    public void onClick(View view) {
        if (view.getId() == R.id.get_sms_code) {
            destructionViewModel.sendCode();
        }
    }
}

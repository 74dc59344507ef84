/*
 * Password reset screen: the user requests an SMS code for a phone number, then submits the code
 * with a new password. Clicks call the view model, and three LiveData observers tied to the
 * activity's lifecycle react: send errors become toasts, a countdown drives the get-code button,
 * and a successful reset closes the screen.
 */
package com.pelmedex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.AccountForgetPwdViewModel;

public class AccountForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSMSCode;
    @BindView(R.id.et_password)
    EditText etPwd;
    @BindView(R.id.get_sms_code)
    TextView getSMSCode;

    AccountForgetPwdViewModel accountForgetPwdViewModel;
    /**
     * Set only by the get-code click; submit sends this value rather than the field's current
     * text, so it is null if no code was requested.
     */
    String phone;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.account_forget_pwd;
    }

    @Override
    public void initLogic() {
        super.initLogic();
        accountForgetPwdViewModel = ViewModelProviders.of(this).get(AccountForgetPwdViewModel.class);
        accountForgetPwdViewModel.getSendCodeState().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                // Only errors are reported; other statuses are ignored here.
                if (voidResource.status == Status.ERROR) {
                    ToastUtil.showToast(voidResource.message);
                }
            }
        });
        accountForgetPwdViewModel.getCodeCountDown().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Zero enables the button again with its label; any other value disables it and
                // shows the number, e.g. 59 shows "59".
                if (integer == 0) {
                    getSMSCode.setEnabled(true);
                    getSMSCode.setText("获取验证码");
                } else {
                    getSMSCode.setEnabled(false);
                    getSMSCode.setText(integer + "");
                }
            }
        });
        accountForgetPwdViewModel.getForgetPwdResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                // The dialog closes on every status, but only SUCCESS finishes the screen, so
                // after a failure the user stays and can retry.
                dismissLoadingDialog();
                if (voidResource.status == Status.SUCCESS) {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.get_sms_code, R.id.submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.get_sms_code:
                // Stored before the empty check, so an empty entry still overwrites an earlier
                // number.
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                accountForgetPwdViewModel.sendCode(phone);
                break;
            case R.id.submit:
                // The code and password are sent as entered, with no checks in this class.
                showLoadingDialog();
                String smsCode = etSMSCode.getText().toString();
                String password = etPwd.getText().toString();
                accountForgetPwdViewModel.forgetPwd(phone, smsCode, password);
                break;
        }
    }
}

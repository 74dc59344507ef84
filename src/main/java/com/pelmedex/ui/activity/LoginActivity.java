/*
 * Signs the user in by phone and password or by phone and SMS code, with the mode kept in
 * authenticationLoginStatus and toggled from the status link. Clicks check the inputs, save the
 * phone number to preferences, show a loading dialog and hand the request to LoginViewModel. The
 * result arrives through LiveData observers set up in initLogic. A successful login initialises IM
 * user data, opens MainActivity and closes this screen, while a failure shows the returned
 * message. The same view model drives the send-code toast and the countdown on the get-code
 * button.
 */
package com.pelmedex.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.LoginViewModel;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_phone)
    EditText etPhone;
    @BindView(R.id.ly_login_code)
    View lySMSCode;
    @BindView(R.id.login_status)
    TextView loginStatus;
    @BindView(R.id.login_get_code)
    TextView loginGetCode;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_sms_code)
    EditText etSmsCode;


    /**
     * "1" means password login and "2" SMS-code login; the screen starts in password mode.
     */
    private String authenticationLoginStatus = "1";

    String phoneStr;   //账户名
    String passwordStr; //密码
    String authCode;
    private LoginViewModel loginViewModel;

    @Override
    public void initLogic() {
        super.initLogic();
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        loginViewModel.getLoginResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                // The dialog opened by login or smsLogin is closed on both success and failure.
                dismissLoadingDialog();
                if (stringResource.status == Status.SUCCESS) {
                    IMManager.getInstance().initSystemUserData();
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    ToastUtil.showToast(stringResource.message);
                }
            }
        });

        loginViewModel.getSendCodeState().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> resource) {
                // Every status other than ERROR is reported as a successful send.
                if (resource.status == Status.ERROR) {
                    ToastUtil.showToast(resource.message);
                } else {
                    ToastUtil.showToast("短信发送成功");
                }
            }
        });

        loginViewModel.getCodeCountDown().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A value of 0 ends the countdown and re-enables the button; any other value is
                // shown as the remaining count while the button stays disabled.
                if (integer == 0) {
                    loginGetCode.setEnabled(true);
                    loginGetCode.setText("获取验证码");
                } else {
                    loginGetCode.setEnabled(false);
                    loginGetCode.setText(integer + "");
                }
            }
        });

        //设置默认登录账户
        etPhone.setText((String) SpUtils.getParam("SP_LOGIN_PHONE", ""));

        // On API 23 and later this may prompt for write-storage access; the screen is set up
        // either way.
        checkHasStoragePermission();

    }

    @OnClick({R.id.login_status, R.id.login_get_code, R.id.register, R.id.submit_login, R.id.forget})
    public void OnClick(View view) {
        // All five bound views route here; submit_login chooses the login path from the current
        // mode.
        switch (view.getId()) {
            case R.id.login_status:
                switchoverLoginPageStatus();
                break;
            case R.id.login_get_code:
                // Sending a code needs only the phone number, which is also stored in phoneStr.
                phoneStr = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    showToast(R.string.login_toast_phone_number_is_null);
                    return;
                }
                loginViewModel.sendCode(phoneStr);
                break;
            case R.id.register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.submit_login:
                if (authenticationLoginStatus.equals("1")) {
                    login();
                } else {
                    smsLogin();
                }
                break;
            case R.id.forget:
                startActivity(AccountForgetPwdActivity.class);
                break;
        }
    }

    /**
     * Checks the password before the phone number, so with both empty only the password toast
     * appears. The phone is saved as the default account before the request is sent.
     */
    public void login() {
        passwordStr = loginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr)) {
            showToast(R.string.login_toast_password_is_null);
            return;
        }
        phoneStr = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.login_toast_phone_number_is_null);
            return;
        }
        // 保存手机号
        SpUtils.setParam("SP_LOGIN_PHONE", phoneStr);
        showLoadingDialog();
        hideInputKeyboard();

        //登录
        loginViewModel.login(phoneStr, passwordStr);
    }

    /**
     * Same flow as login but with the SMS code; the code is taken as typed and is not trimmed.
     */
    public void smsLogin() {
        authCode = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            showToast(R.string.login_toast_smscode_is_null);
            return;
        }
        phoneStr = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.login_toast_phone_number_is_null);
            return;
        }
        SpUtils.setParam("SP_LOGIN_PHONE", phoneStr);
        showLoadingDialog();
        hideInputKeyboard();

        loginViewModel.smsLogin(phoneStr, authCode);
    }


    /**
     * Flips the mode, then shows the matching input and sets the link text to the other mode's
     * name.
     */
    public void switchoverLoginPageStatus() {
        if (authenticationLoginStatus.equals("1")) {
            authenticationLoginStatus = "2";
        } else {
            authenticationLoginStatus = "1";
        }

        if (authenticationLoginStatus.equals("1")) {
            loginPassword.setVisibility(View.VISIBLE);
            lySMSCode.setVisibility(View.GONE);
            loginStatus.setText("验证码登录");
        } else {
            loginPassword.setVisibility(View.GONE);
            lySMSCode.setVisibility(View.VISIBLE);
            loginStatus.setText("密码登录");
        }
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. Otherwise it returns
     * true if the permission is already granted, or requests it with request code 0 and returns
     * false.
     */
    private boolean checkHasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否有存储权限
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_login;
    }
}

/*
 * Runs the registration form. The user sees a captcha image, enters phone and captcha to request
 * an SMS code, then submits phone, password, code and nickname. These are checked locally before
 * the view model is asked to register. The view model is taken from the hosting activity, so its
 * send-code state, countdown, register result and captcha result are shared across that activity.
 * Observers turn these into toasts, the code button's label and state, the captcha image, and a
 * return after success. onDestroyView stops the countdown.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelmedex.R;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.net.AppUrl;
import com.pelmedex.net.HttpClientManager;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.RegisterViewModel;

public class RegisterFragment extends BaseFragment{

  RegisterViewModel registerViewModel;
  @BindView(R.id.img_register_graph_code)
  ImageView ivGraphCode;
  @BindView(R.id.get_register_code)
  TextView getRegisterCode;
  @BindView(R.id.et_register_graph)
  EditText etRegisterGraph;
  @BindView(R.id.et_register_code)
  EditText etRegisterCode;
  @BindView(R.id.et_register_phone)
  EditText etRegisterPhone;
  @BindView(R.id.et_register_password)
  EditText etRegisterPassword;
  @BindView(R.id.et_nick_name)
  EditText etNickName;

  @Override
  public void initView(Bundle savedInstanceState) {
    // Scoping to the activity means this view model and its countdown outlive the fragment's view.
    registerViewModel = ViewModelProviders.of(getActivity()).get(RegisterViewModel .class);
    registerViewModel.getSendCodeState().observe(this, new Observer<Resource<Void>>() {
      @Override
      public void onChanged(Resource<Void> resource) {
        // Only failures are reported here. Success and loading states of a send are ignored by
        // this observer.
        if (resource.status== Status.ERROR) {
          ToastUtil.showToast(resource.message);
        }
      }
    });
    registerViewModel.getCodeCountDown().observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(Integer integer) {
        // Zero re-enables the button with its request-code label. Any other value, for example 30,
        // disables it and shows "30".
        if (integer == 0) {
          getRegisterCode.setEnabled(true);
          getRegisterCode.setText("获取验证码");
        } else {
          getRegisterCode.setEnabled(false);
          getRegisterCode.setText(integer + "");
        }
      }
    });
    registerViewModel.getRegisterResult().observe(this, new Observer<Resource<Void>>() {
      @Override
      public void onChanged(Resource<Void> resource) {
        // Any finished status closes the dialog opened on submit, while a loading update leaves it
        // showing.
        if(resource.status!=Status.LOADING){
          dismissLoadingDialog();
        }
        if(resource.status == Status.ERROR){
          ToastUtil.showToast(resource.message);
        }else if(resource.status == Status.SUCCESS){
          ToastUtil.showToast("注册成功，请登录");
          // After a successful registration the fragment leaves the form so the user can log in.
          onBack();
        }
      }
    });
    registerViewModel.getGetGraphCodeResult().observe(this, new Observer<Resource<Void>>() {
      @Override
      public void onChanged(Resource<Void> resource) {
        if(resource.status == Status.SUCCESS){
          // The graph code image is loaded from resource.data when this result succeeds.
          Glide.with(getActivity()).load(resource.data).into(ivGraphCode);
        }
      }
    });
    setGraphCode();
  }

  /**
   * Builds the captcha URL from the server base, the image path and a random query value taken
   * from the view model at each call. Glide loads it directly into the image view, separately from
   * the captcha-result observer.
   */
  public void setGraphCode(){
    String url = HttpClientManager.serverUrl() + AppUrl.verifyCodeImg + "?random=" + registerViewModel.getRandom();
    Glide.with(getActivity()).load(url).into(ivGraphCode);
  }


  @OnClick({R.id.submit_register,R.id.img_register_graph_code,R.id.get_register_code,R.id.goto_login})
  public void OnClick(View v){
    switch (v.getId()){
      case R.id.get_register_code:
        // Phone and captcha are passed exactly as typed, with no local checks, unlike the submit
        // case.
        String phone = etRegisterPhone.getText().toString();
        String graph = etRegisterGraph.getText().toString();
        registerViewModel.sendCode(phone,graph);
        break;
      case R.id.img_register_graph_code:
        setGraphCode();
        break;
      case R.id.submit_register:
        String rPhone = etRegisterPhone.getText().toString();
        String rPassword = etRegisterPassword.getText().toString();
        String rCode = etRegisterCode.getText().toString();
        String nickName = etNickName.getText().toString();
        // Checks run in order: phone, code, password, password length, nickname. The first failure
        // shows a toast, focuses its field and returns without any request.
        if(TextUtils.isEmpty(rPhone)){
          ToastUtil.showToast("手机号不能为空");
          etRegisterPhone.requestFocus();
          return;
        }
        if(TextUtils.isEmpty(rCode)){
          ToastUtil.showToast("验证码不能为空");
          etRegisterCode.requestFocus();
          return;
        }
        if(TextUtils.isEmpty(rPassword)){
          ToastUtil.showToast("密码不能为空");
          etRegisterPassword.requestFocus();
          return;
        }
        // Accepts lengths 6 to 16 inclusive. For example, 5 or 17 characters are rejected, while 6
        // and 16 pass.
        if(rPassword.length()>16||rPassword.length()<6){
          ToastUtil.showToast("请输入6-16位密码");
          etRegisterPassword.requestFocus();
          return;
        }
        if(TextUtils.isEmpty(nickName)){
          ToastUtil.showToast("昵称不能为空");
          etNickName.requestFocus();
          return;
        }
        // The register-result observer closes this dialog once a non-loading status arrives.
        showLoadingDialog();
        registerViewModel.register(rPhone,rPassword,rCode,nickName);
        break;
      case R.id.goto_login:
        onBackActivity();
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The countdown belongs to the activity-scoped view model, so it is stopped explicitly when
    // this view goes away. Otherwise it would keep running without a view to update.
    registerViewModel.stopCodeCountDown();
  }


  @Override
  public int getLayoutId() {
    return R.layout.register_fragment;
  }

  @Override
  protected boolean isNeedOnBack() {
    return false;
  }

  @Override
  public String getFragmentTag() {
    // Returns a fixed tag, whereas the record fragments in this package return null.
    return "RegisterFragment";
  }


}

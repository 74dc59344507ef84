/*
 * Connects LoginActivity's fields to views under a root view and routes clicks on five of them to
 * its OnClick method. Views that receive a click listener are kept in fields so unbind can remove
 * the listener, and unbind also nulls every bound field on the activity.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View loginStatusClickView;
  private View loginGetCodeClickView;
  private View forgetClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener calls back into it.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'etPhone'", EditText.class);
    target.lySMSCode = Utils.findRequiredView(source, R.id.ly_login_code, "field 'lySMSCode'");
    View view;
    // One lookup serves both the loginStatus field and its click handler; the description names
    // both for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.login_status, "field 'loginStatus' and method 'OnClick'");
    target.loginStatus = Utils.castView(view, R.id.login_status, "field 'loginStatus'", TextView.class);
    loginStatusClickView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, then
    // passes the clicked view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_get_code, "field 'loginGetCode' and method 'OnClick'");
    target.loginGetCode = Utils.castView(view, R.id.login_get_code, "field 'loginGetCode'", TextView.class);
    loginGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.login_sms_code, "field 'etSmsCode'", EditText.class);
    // register, submit_login and forget are bound only for clicks, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.register, "method 'OnClick'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_login, "method 'OnClick'");
    submitLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "method 'OnClick'");
    forgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.lySMSCode = null;
    target.loginStatus = null;
    target.loginGetCode = null;
    target.loginPassword = null;
    target.etSmsCode = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous callbacks.
    loginStatusClickView.setOnClickListener(null);
    loginStatusClickView = null;
    loginGetCodeClickView.setOnClickListener(null);
    loginGetCodeClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    submitLoginClickView.setOnClickListener(null);
    submitLoginClickView = null;
    forgetClickView.setOnClickListener(null);
    forgetClickView = null;
  }

  /**
   * Declared after the methods but used the same way as the other click-view fields.
   */
  private View registerClickView;
  private View submitLoginClickView;
}

/*
 * Binds AccountForgetPwdActivity's three input fields and get-code button, and routes clicks on
 * the get-code and submit buttons to its OnClick, resolving views under the decor view unless
 * another root is given. unbind clears the fields and both listeners.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class AccountForgetPwdActivity_ViewBinding implements Unbinder {
  private AccountForgetPwdActivity target;

  private View viewSource;

  private View viewSource1;

  public AccountForgetPwdActivity_ViewBinding(AccountForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountForgetPwdActivity_ViewBinding(final AccountForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field from
    // the quoted text.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSMSCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", EditText.class);
    // The get-code view is both a field and a click source, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.get_sms_code, "field 'getSMSCode' and method 'OnClick'");
    target.getSMSCode = Utils.castView(view, R.id.get_sms_code, "field 'getSMSCode'", TextView.class);
    viewSource = view;
    // Debounced, so a quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'OnClick'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountForgetPwdActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etSMSCode = null;
    target.etPwd = null;
    target.getSMSCode = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}

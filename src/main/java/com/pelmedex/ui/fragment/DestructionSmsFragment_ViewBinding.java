/*
 * ButterKnife binding for DestructionSmsFragment. It binds getSmsCode, tvMobile and
 * verifyCodeView, and sends debounced clicks on get_sms_code to onClick. unbind sets the fields to
 * null and removes the listener.
 */
package com.pelmedex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.pelmedex.ui.view.VerifyCodeView;

public class DestructionSmsFragment_ViewBinding implements Unbinder {
  private DestructionSmsFragment target;

  private View getSmsCodeView;

  public DestructionSmsFragment_ViewBinding(final DestructionSmsFragment target, View source) {
    this.target = target;

    View view;
    // The same view is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.get_sms_code, "field 'getSmsCode' and method 'onClick'");
    target.getSmsCode = Utils.castView(view, R.id.get_sms_code, "field 'getSmsCode'", TextView.class);
    getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'tvMobile'", TextView.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    DestructionSmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getSmsCode = null;
    target.tvMobile = null;
    target.verifyCodeView = null;

    // The listener is removed through the saved view reference, because target.getSmsCode was
    // already set to null above.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
  }
}

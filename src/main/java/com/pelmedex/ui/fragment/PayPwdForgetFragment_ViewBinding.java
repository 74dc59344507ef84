/*
 * Attaches the fragment's three view fields from its layout. Taps on the SMS-code button reach the
 * fragment's OnClick through a debouncing listener. Unbind nulls those fields and removes that one
 * listener.
 */
package com.pelmedex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.pelmedex.ui.view.VerifyCodeView;

public class PayPwdForgetFragment_ViewBinding implements Unbinder {
  private PayPwdForgetFragment target;

  /**
   * Holds the clickable view so unbind can remove the listener from the same view it was set on.
   */
  private View getSmsCodeView;

  public PayPwdForgetFragment_ViewBinding(final PayPwdForgetFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an error for a missing view
    // reports both bindings.
    view = Utils.findRequiredView(source, R.id.get_sms_code, "field 'getSmsCode' and method 'OnClick'");
    target.getSmsCode = Utils.castView(view, R.id.get_sms_code, "field 'getSmsCode'", TextView.class);
    getSmsCodeView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers a single
    // send-code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'tvMobile'", TextView.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    PayPwdForgetFragment target = this.target;
    // Target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getSmsCode = null;
    target.tvMobile = null;
    target.verifyCodeView = null;

    // The listener is an anonymous class holding the fragment, so removing it stops the view from
    // keeping the fragment reachable.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
  }
}

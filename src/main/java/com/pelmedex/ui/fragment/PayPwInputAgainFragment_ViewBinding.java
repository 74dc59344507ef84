/*
 * Binds the fragment's code-entry view from its layout when constructed and clears that field
 * again on unbind. An instance serves exactly one bind followed by one unbind.
 */
package com.pelmedex.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.pelmedex.ui.view.VerifyCodeView;

public class PayPwInputAgainFragment_ViewBinding implements Unbinder {
  private PayPwInputAgainFragment target;

  public PayPwInputAgainFragment_ViewBinding(PayPwInputAgainFragment target, View source) {
    this.target = target;

    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    PayPwInputAgainFragment target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyCodeView = null;
  }
}

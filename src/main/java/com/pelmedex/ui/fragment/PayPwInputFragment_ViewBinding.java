/*
 * Binds the fragment's code-entry view from the given source view on construction and nulls it on
 * unbind. Each instance is meant for one bind and one unbind.
 */
package com.pelmedex.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.pelmedex.ui.view.VerifyCodeView;

public class PayPwInputFragment_ViewBinding implements Unbinder {
  private PayPwInputFragment target;

  public PayPwInputFragment_ViewBinding(PayPwInputFragment target, View source) {
    this.target = target;

    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    PayPwInputFragment target = this.target;
    // Because target is nulled here, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyCodeView = null;
  }
}

/*
 * Fills the fragment's verifyCodeView field from the layout and nulls it on unbind. The lookup
 * throws if the view is missing or is not a VerifyCodeView. unbind works once; the second call
 * throws IllegalStateException.
 */
package com.pelmedex.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.pelmedex.ui.view.VerifyCodeView;

public class PayComfrimPwFragment_ViewBinding implements Unbinder {
  private PayComfrimPwFragment target;

  public PayComfrimPwFragment_ViewBinding(PayComfrimPwFragment target, View source) {
    this.target = target;

    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    PayComfrimPwFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind fail.
    this.target = null;

    target.verifyCodeView = null;
  }
}

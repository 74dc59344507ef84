/*
 * Binds the et_code EditText into RechargeAuthActivity.etCode, failing with a descriptive error if
 * the layout lacks it, and clears the field again on unbind, which throws if called twice.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class RechargeAuthActivity_ViewBinding implements Unbinder {
  private RechargeAuthActivity target;

  public RechargeAuthActivity_ViewBinding(RechargeAuthActivity target) {
    // Uses the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeAuthActivity_ViewBinding(RechargeAuthActivity target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    RechargeAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
  }
}

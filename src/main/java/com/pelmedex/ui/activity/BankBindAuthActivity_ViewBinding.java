/*
 * Binds the activity's code input into its etCode field when constructed and sets it back to null
 * on unbind. Unbinding twice throws, because the first unbind already cleared target.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class BankBindAuthActivity_ViewBinding implements Unbinder {
  private BankBindAuthActivity target;

  @UiThread
  public BankBindAuthActivity_ViewBinding(BankBindAuthActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankBindAuthActivity_ViewBinding(BankBindAuthActivity target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankBindAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
  }
}

/*
 * Looks up the amount field, bank selector, reminder and balance views of a WithdrawActivity under
 * a source view and assigns them to its fields, then nulls them on unbind. The one-argument
 * constructor searches the window's decor view.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if an id is missing or has
    // the wrong type, so the layout ids and field types must stay in step.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'etAmount'", EditText.class);
    target.tvSelBank = Utils.findRequiredViewAsType(source, R.id.select_bank, "field 'tvSelBank'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'tvReminder'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws rather than running twice.
    this.target = null;

    target.etAmount = null;
    target.tvSelBank = null;
    target.tvReminder = null;
    target.tvBalance = null;
  }
}

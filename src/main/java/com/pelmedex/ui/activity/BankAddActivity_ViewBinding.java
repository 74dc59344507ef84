/*
 * Assigns BankAddActivity's card number, bank name and phone inputs from a root view, failing on a
 * missing id. unbind clears them and throws on a second call, and no listeners are set.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class BankAddActivity_ViewBinding implements Unbinder {
  private BankAddActivity target;

  public BankAddActivity_ViewBinding(BankAddActivity target) {
    // The root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BankAddActivity_ViewBinding(BankAddActivity target, View source) {
    this.target = target;

    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'etBankCard'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'etBankName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    BankAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankCard = null;
    target.etBankName = null;
    target.etPhone = null;
  }
}

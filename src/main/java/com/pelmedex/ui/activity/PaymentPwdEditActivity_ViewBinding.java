/*
 * Binds PaymentPwdEditActivity's title text view by id under a source view, or under the window's
 * decor view by default, and nulls it on unbind. The lookup throws when the view is missing or is
 * not a TextView, and a second unbind throws.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class PaymentPwdEditActivity_ViewBinding implements Unbinder {
  private PaymentPwdEditActivity target;

  public PaymentPwdEditActivity_ViewBinding(PaymentPwdEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentPwdEditActivity_ViewBinding(PaymentPwdEditActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentPwdEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}

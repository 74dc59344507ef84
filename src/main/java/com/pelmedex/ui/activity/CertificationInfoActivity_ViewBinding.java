/*
 * Assigns the activity's name and ID text views from a root view and clears both on unbind. After
 * the first unbind, target is null, so a repeated call throws IllegalStateException.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class CertificationInfoActivity_ViewBinding implements Unbinder {
  private CertificationInfoActivity target;

  @UiThread
  public CertificationInfoActivity_ViewBinding(CertificationInfoActivity target) {
    // Uses the decor view so the lookup covers the whole window. ButterKnife's required lookup
    // throws if either id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationInfoActivity_ViewBinding(CertificationInfoActivity target, View source) {
    this.target = target;

    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'tvIdentity'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdentity = null;
    target.tvName = null;
  }
}

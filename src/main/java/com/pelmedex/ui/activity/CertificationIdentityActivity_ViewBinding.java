/*
 * Fills the activity's name and ID input fields from a root view, and sets both back to null on
 * unbind. unbind clears its own target first, so a second call throws instead of touching the
 * activity again.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class CertificationIdentityActivity_ViewBinding implements Unbinder {
  private CertificationIdentityActivity target;

  @UiThread
  public CertificationIdentityActivity_ViewBinding(CertificationIdentityActivity target) {
    // The decor view is the root of the whole window, so both ids are found anywhere in the
    // content layout. That layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationIdentityActivity_ViewBinding(CertificationIdentityActivity target,
      View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'etIdentity'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etIdentity = null;
  }
}

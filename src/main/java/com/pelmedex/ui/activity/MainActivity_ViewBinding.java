/*
 * Binds MainActivity's navigation group, two tab buttons and beta view to views found by id under
 * a source view, and nulls them again on unbind. The one-argument constructor searches the
 * activity window's decor view. Each lookup fails with an exception when the id is missing or the
 * view has the wrong type.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.pelmedex.ui.view.TabButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vRgHomeNavigation = Utils.findRequiredViewAsType(source, R.id.main_navigation, "field 'vRgHomeNavigation'", RadioGroup.class);
    target.messageButton = Utils.findRequiredViewAsType(source, R.id.tab_converstation, "field 'messageButton'", TabButton.class);
    target.contactButton = Utils.findRequiredViewAsType(source, R.id.tab_contact, "field 'contactButton'", TabButton.class);
    target.beta = Utils.findRequiredView(source, R.id.tv_beta, "field 'beta'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRgHomeNavigation = null;
    target.messageButton = null;
    target.contactButton = null;
    target.beta = null;
  }
}

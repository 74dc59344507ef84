/*
 * Binds AboutAppActivity's version label and routes clicks on both rows to onViewClicked, looking
 * views up under the decor view unless another root is given. unbind undoes this and can run only
 * once.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  private View viewSource;

  private View viewSource1;

  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the root, using the quoted text to name the member in the
    // message.
    target.version = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.version_update, "method 'onViewClicked'");
    viewSource = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_appoint, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}

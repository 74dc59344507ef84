/*
 * Binds the group-helper screen's list and title views from a view hierarchy and clears them again
 * on unbind.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class HelperGroupActivity_ViewBinding implements Unbinder {
  private HelperGroupActivity target;

  /**
   * Uses the window's decor view as the root, so both views must be present in the activity's
   * content.
   */
  public HelperGroupActivity_ViewBinding(HelperGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelperGroupActivity_ViewBinding(HelperGroupActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HelperGroupActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
  }
}

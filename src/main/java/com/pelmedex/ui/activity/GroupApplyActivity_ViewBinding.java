/*
 * Binds the activity's recycler view from a root view and clears it on unbind. unbind sets its own
 * target to null first, so a second call throws IllegalStateException.
 */
package com.pelmedex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class GroupApplyActivity_ViewBinding implements Unbinder {
  private GroupApplyActivity target;

  @UiThread
  public GroupApplyActivity_ViewBinding(GroupApplyActivity target) {
    // Uses the window's decor view, so the content layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupApplyActivity_ViewBinding(GroupApplyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

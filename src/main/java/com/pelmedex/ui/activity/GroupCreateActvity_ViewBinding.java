/*
 * Connects GroupCreateActvity's two view fields to the views with matching IDs, by default
 * searching the activity's window decor view. The lookups are required ones, so a missing or
 * mistyped view fails at bind time; unbind nulls both fields, and a second unbind throws.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class GroupCreateActvity_ViewBinding implements Unbinder {
  private GroupCreateActvity target;

  public GroupCreateActvity_ViewBinding(GroupCreateActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupCreateActvity_ViewBinding(GroupCreateActvity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvComfrim = Utils.findRequiredViewAsType(source, R.id.comfrim, "field 'tvComfrim'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupCreateActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvComfrim = null;
  }
}

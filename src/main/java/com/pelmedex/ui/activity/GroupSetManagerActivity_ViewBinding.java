/*
 * Butter Knife binding for GroupSetManagerActivity: it looks up recycler_view and remove in the
 * given root, by default the window's decor view, and assigns them to recyclerView and tvRemove;
 * unbind nulls both.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class GroupSetManagerActivity_ViewBinding implements Unbinder {
  private GroupSetManagerActivity target;

  @UiThread
  public GroupSetManagerActivity_ViewBinding(GroupSetManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSetManagerActivity_ViewBinding(GroupSetManagerActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a wrong view type fails when binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSetManagerActivity target = this.target;
    // unbind is one-shot: target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvRemove = null;
  }
}

/*
 * Binds NewFriendsActivity's recyclerView to R.id.recycler_view and clears it again on unbind.
 */
package com.pelmedex.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
  private NewFriendsActivity target;

  public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
    // Uses the window's decor view as the root to search for the view.
    this(target, target.getWindow().getDecorView());
  }

  public NewFriendsActivity_ViewBinding(NewFriendsActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewFriendsActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

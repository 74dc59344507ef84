/*
 * Binds the views with ids recycler_view, comfrim and title into the activity's fields and nulls
 * those fields again on unbind. No click handlers are attached here.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class SelMultiMemberActvity_ViewBinding implements Unbinder {
  private SelMultiMemberActvity target;

  public SelMultiMemberActvity_ViewBinding(SelMultiMemberActvity target) {
    // The one-argument form looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelMultiMemberActvity_ViewBinding(SelMultiMemberActvity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvComfrim = Utils.findRequiredViewAsType(source, R.id.comfrim, "field 'tvComfrim'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelMultiMemberActvity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvComfrim = null;
    target.tvTitle = null;
  }
}

/*
 * Looks up the three views SelSingleMemberActvity uses by id, stores them in its fields and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class SelSingleMemberActvity_ViewBinding implements Unbinder {
  private SelSingleMemberActvity target;

  public SelSingleMemberActvity_ViewBinding(SelSingleMemberActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelSingleMemberActvity_ViewBinding(SelSingleMemberActvity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvComfrim = Utils.findRequiredViewAsType(source, R.id.comfrim, "field 'tvComfrim'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelSingleMemberActvity target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvComfrim = null;
    target.tvTitle = null;
  }
}

/*
 * Butter Knife binding for RedpacketRecordFragment: the constructor finds the list view in the
 * inflated layout and stores it in the fragment, and unbind() clears that reference.
 */
package com.pelmedex.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class RedpacketRecordFragment_ViewBinding implements Unbinder {
  private RedpacketRecordFragment target;

  public RedpacketRecordFragment_ViewBinding(RedpacketRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RedpacketRecordFragment target = this.target;
    // Calling unbind() twice fails here, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Fills the fragment's recycler view, side bar and floating-letter fields from the inflated layout
 * and clears them on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, so the layout must hold all three ids. unbind works once; the second call throws
 * IllegalStateException.
 */
package com.pelmedex.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.pelmedex.ui.view.SideBar;

public class MainContactFragment_ViewBinding implements Unbinder {
  private MainContactFragment target;

  public MainContactFragment_ViewBinding(MainContactFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.tvFloatLetter = Utils.findRequiredViewAsType(source, R.id.float_letter, "field 'tvFloatLetter'", TextView.class);
  }

  @Override
  public void unbind() {
    MainContactFragment target = this.target;
    // Nulling target marks this binding as spent, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sideBar = null;
    target.tvFloatLetter = null;
  }
}

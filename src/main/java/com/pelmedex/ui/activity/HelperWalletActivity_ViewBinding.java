/*
 * Looks up the required list and title views for the wallet-helper screen and releases them on
 * unbind.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class HelperWalletActivity_ViewBinding implements Unbinder {
  private HelperWalletActivity target;

  public HelperWalletActivity_ViewBinding(HelperWalletActivity target) {
    // Uses the window's decor view as the root, so both views must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public HelperWalletActivity_ViewBinding(HelperWalletActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HelperWalletActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
  }
}

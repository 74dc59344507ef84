/*
 * Binds the tab layout and view pager of a WalletBillActivity to views found under a source view,
 * and nulls them again on unbind. The one-argument constructor searches the activity window's
 * decor view, so the activity's content must already be set.
 */
package com.pelmedex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.google.android.material.tabs.TabLayout;

public class WalletBillActivity_ViewBinding implements Unbinder {
  private WalletBillActivity target;

  @UiThread
  public WalletBillActivity_ViewBinding(WalletBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletBillActivity_ViewBinding(WalletBillActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of quietly nulling the fields
    // again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

/*
 * Finds the search, more and devices views and sends clicks from each to the fragment's OnClick
 * through debouncing listeners. It binds no fields; the views are kept only so unbind can detach
 * the listeners. unbind works once; the second call throws IllegalStateException.
 */
package com.pelmedex.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class MainConverstaionFragment_ViewBinding implements Unbinder {
  private MainConverstaionFragment target;

  /**
   * Held so unbind can remove this view's click listener.
   */
  private View searchView;

  private View moreView;

  private View devicesView;

  public MainConverstaionFragment_ViewBinding(final MainConverstaionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "method 'OnClick'");
    searchView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards the tapped view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'OnClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.devices, "method 'OnClick'");
    devicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields were bound here, so unbind only removes the three listeners and drops the
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchView.setOnClickListener(null);
    searchView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    devicesView.setOnClickListener(null);
    devicesView = null;
  }
}

/*
 * ButterKnife binding for DestructionDescFragment. The constructor finds the required affirm view
 * and sends its clicks through a debouncing listener to next. unbind removes that listener and
 * drops the references.
 */
package com.pelmedex.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class DestructionDescFragment_ViewBinding implements Unbinder {
  private DestructionDescFragment target;

  private View affirmView;

  public DestructionDescFragment_ViewBinding(final DestructionDescFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.affirm, "method 'next'");
    affirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    affirmView.setOnClickListener(null);
    affirmView = null;
  }
}

/*
 * ButterKnife binding for DestructionIdentityFragment. It assigns the identity and name EditText
 * fields and connects the next view to the fragment's next method through a debouncing listener.
 * unbind undoes all of this.
 */
package com.pelmedex.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class DestructionIdentityFragment_ViewBinding implements Unbinder {
  private DestructionIdentityFragment target;

  private View nextView;

  public DestructionIdentityFragment_ViewBinding(final DestructionIdentityFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not an EditText, so the
    // layout must keep both views with these ids and types.
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'etIdentity'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    DestructionIdentityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdentity = null;
    target.etName = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}

/*
 * Looks up the required list and title views for the official-helper screen and releases them on
 * unbind.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class HelperOfficialActivity_ViewBinding implements Unbinder {
  private HelperOfficialActivity target;

  public HelperOfficialActivity_ViewBinding(HelperOfficialActivity target) {
    // Uses the window's decor view as the root, so both views must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public HelperOfficialActivity_ViewBinding(HelperOfficialActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HelperOfficialActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
  }
}

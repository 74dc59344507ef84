/*
 * Connects AddFriendActivity's annotated fields to views found in a root view. It also routes
 * clicks on the search button, the phone entry and the scan entry to the activity's OnClick
 * method. Every lookup is required and fails when an id is missing from the layout, so the
 * constructor must run after the content view is set. unbind later clears those fields and
 * listeners and may run only once.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * The click sources are kept so that unbind can remove their listeners.
   */
  private View searchButtonView;
  private View phoneView;
  private View scanView;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // The root is the window's decor view, so the activity's layout has to be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.affirm = Utils.findRequiredViewAsType(source, R.id.affirm, "field 'affirm'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // search_button is both a field and a click source, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'OnClick'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", Button.class);
    searchButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap starts a single search, contact page or scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    // These two are assigned without a cast because their fields are declared as plain View.
    target.layoutItme = Utils.findRequiredView(source, R.id.layout_item, "field 'layoutItme'");
    target.layoutSel = Utils.findRequiredView(source, R.id.layout_sel, "field 'layoutSel'");
    view = Utils.findRequiredView(source, R.id.phone, "method 'OnClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'OnClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.affirm = null;
    target.search = null;
    target.searchButton = null;
    target.avatar = null;
    target.userId = null;
    target.layoutItme = null;
    target.layoutSel = null;

    // Removing the listeners drops the references they hold to the activity.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}

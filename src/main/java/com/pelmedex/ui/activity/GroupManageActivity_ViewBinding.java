/*
 * Butter Knife binding for GroupManageActivity: it looks up six views by id in the given root, by
 * default the window's decor view, and assigns them to the activity's fields. Binding fails at
 * once if a required view is missing or has another type. unbind nulls the same fields and may be
 * called only once.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
  private GroupManageActivity target;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all six ids with matching view types.
    target.lyOwnerPower = Utils.findRequiredViewAsType(source, R.id.ly_owner_power, "field 'lyOwnerPower'", RelativeLayout.class);
    target.tvDissolve = Utils.findRequiredViewAsType(source, R.id.dissolve, "field 'tvDissolve'", TextView.class);
    target.muteCheckBox = Utils.findRequiredViewAsType(source, R.id.all_mute, "field 'muteCheckBox'", CheckBox.class);
    target.authCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_auth, "field 'authCheckBox'", CheckBox.class);
    target.seeCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_see, "field 'seeCheckBox'", CheckBox.class);
    target.inviteCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_invite, "field 'inviteCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyOwnerPower = null;
    target.tvDissolve = null;
    target.muteCheckBox = null;
    target.authCheckBox = null;
    target.seeCheckBox = null;
    target.inviteCheckBox = null;
  }
}

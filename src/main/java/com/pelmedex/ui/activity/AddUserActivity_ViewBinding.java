/*
 * Looks up AddUserActivity's avatar, nick name and user id views in a root view and assigns them
 * to its fields. Each lookup fails if its id is missing. unbind clears the fields and throws on a
 * second call, and no click listeners are set.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  public AddUserActivity_ViewBinding(AddUserActivity target) {
    // The root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddUserActivity_ViewBinding(AddUserActivity target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'tvUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickName = null;
    target.tvUserId = null;
  }
}

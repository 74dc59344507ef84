/*
 * Connects GroupDetailActivity's twelve view fields to the views with matching IDs, searching the
 * window decor view when no root is given. Each lookup is required and type-checked, so a layout
 * lacking one of these IDs, or holding a different view type there, fails at bind time. unbind
 * nulls every field again.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Without an explicit root, views are looked up under the activity's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
    this.target = target;

    // The quoted field names are the descriptions reported when a lookup fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvGroupName'", TextView.class);
    target.tvGroupId = Utils.findRequiredViewAsType(source, R.id.gorup_id, "field 'tvGroupId'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.member_number, "field 'tvMemberNum'", TextView.class);
    target.tvGroupNotice = Utils.findRequiredViewAsType(source, R.id.group_notice, "field 'tvGroupNotice'", TextView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.alias, "field 'tvAlias'", TextView.class);
    target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.group_manage, "field 'tvGroupManage'", TextView.class);
    target.tvLeaveGroup = Utils.findRequiredViewAsType(source, R.id.leave_group, "field 'tvLeaveGroup'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.checkSetTop = Utils.findRequiredViewAsType(source, R.id.checkbox_set_top, "field 'checkSetTop'", CheckBox.class);
    target.checkMsgNotice = Utils.findRequiredViewAsType(source, R.id.checkbox_msg_notice, "field 'checkMsgNotice'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so a second unbind
    // finds null and throws instead of running twice.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivQrcode = null;
    target.tvGroupName = null;
    target.tvGroupId = null;
    target.tvMemberNum = null;
    target.tvGroupNotice = null;
    target.tvAlias = null;
    target.tvGroupManage = null;
    target.tvLeaveGroup = null;
    target.recyclerView = null;
    target.checkSetTop = null;
    target.checkMsgNotice = null;
  }
}

/*
 * Connects UserInfoActivity's views and taps to its layout. The constructor finds each required
 * view by id, stores it in the activity's package-visible fields, and routes taps on remark_name,
 * more, send_message and history_msg to OnClick through debouncing listeners. unbind reverses this
 * by clearing the fields and listeners; a second call throws IllegalStateException.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View remarkNameView;
  private View moreView;
  private View sendMessageView;
  private View historyMsgView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    // remark_name is both a field and a tap target, so it is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.remark_name, "field 'remarkName' and method 'OnClick'");
    target.remarkName = Utils.castView(view, R.id.remark_name, "field 'remarkName'", TextView.class);
    remarkNameView = view;
    // Rapid repeat taps are filtered out before OnClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'tvUserId'", TextView.class);
    target.checkSetTop = Utils.findRequiredViewAsType(source, R.id.check_set_top, "field 'checkSetTop'", CheckBox.class);
    target.checkSivMsgNotice = Utils.findRequiredViewAsType(source, R.id.check_siv_msg_notice, "field 'checkSivMsgNotice'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'OnClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message, "method 'OnClick'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_msg, "method 'OnClick'");
    historyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Setting target to null marks the binding cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickName = null;
    target.remarkName = null;
    target.tvUserId = null;
    target.checkSetTop = null;
    target.checkSivMsgNotice = null;

    remarkNameView.setOnClickListener(null);
    remarkNameView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    historyMsgView.setOnClickListener(null);
    historyMsgView = null;
  }
}

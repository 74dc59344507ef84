/*
 * Finds SettingActivity's reminder checkbox, stores it in cbMessageRemind and forwards its checked
 * changes to onViewCheckedChanged. The view is also kept in messageRemindView, so unbind can
 * detach the listener and not just clear the field.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View messageRemindView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox_message_remind, "field 'cbMessageRemind' and method 'onViewCheckedChanged'");
    target.cbMessageRemind = Utils.castView(view, R.id.checkbox_message_remind, "field 'cbMessageRemind'", CheckBox.class);
    messageRemindView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onViewCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbMessageRemind = null;

    ((CompoundButton) messageRemindView).setOnCheckedChangeListener(null);
    messageRemindView = null;
  }
}

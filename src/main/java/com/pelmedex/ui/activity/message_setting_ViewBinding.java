/*
 * Attaches one checked-change listener to each of message_setting's three switches, each
 * forwarding the switch and its new state to checkChange. The switch views are kept so unbind can
 * detach those listeners, which stops callbacks into the activity once unbound. Without a source,
 * the constructor searches the window's decor view.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class message_setting_ViewBinding implements Unbinder {
  private message_setting target;

  private View newMessageNotcie;
  private View newMessageVoice;
  private View newMessageShake;

  @UiThread
  public message_setting_ViewBinding(message_setting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public message_setting_ViewBinding(message_setting target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted method description if the id is missing, and the cast
    // that follows requires a CompoundButton.
    view = Utils.findRequiredView(source, R.id.new_message_notcie, "method 'checkChange'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // This target is the constructor parameter, not the field, so nulling the field would not
        // stop the call; that is why unbind removes each listener.
        target.checkChange(button, checked);
      }
    });
    newMessageNotcie = view;
    view = Utils.findRequiredView(source, R.id.new_message_voice, "method 'checkChange'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.checkChange(button, checked);
      }
    });
    newMessageVoice = view;
    view = Utils.findRequiredView(source, R.id.new_message_shake, "method 'checkChange'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.checkChange(button, checked);
      }
    });
    newMessageShake = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before it reaches the already-nulled
    // views.
    target = null;

    ((CompoundButton) newMessageNotcie).setOnCheckedChangeListener(null);
    newMessageNotcie = null;
    ((CompoundButton) newMessageVoice).setOnCheckedChangeListener(null);
    newMessageVoice = null;
    ((CompoundButton) newMessageShake).setOnCheckedChangeListener(null);
    newMessageShake = null;
  }
}

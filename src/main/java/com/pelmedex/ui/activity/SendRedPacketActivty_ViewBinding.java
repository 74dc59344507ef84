/*
 * Looks up the six views SendRedPacketActivty uses by id, casts each to its declared type and
 * stores it in the matching field. On unbind it nulls those fields. The one-argument constructor
 * searches the window's decor view, so the layout must be set first.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class SendRedPacketActivty_ViewBinding implements Unbinder {
  private SendRedPacketActivty target;

  public SendRedPacketActivty_ViewBinding(SendRedPacketActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendRedPacketActivty_ViewBinding(SendRedPacketActivty target, View source) {
    this.target = target;

    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    // Every lookup is required, so the count field and its layout must be present in the layout
    // even for private packets, where the activity only hides them.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'etNum'", EditText.class);
    target.etWishes = Utils.findRequiredViewAsType(source, R.id.et_wishes, "field 'etWishes'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.ly_num, "field 'layoutNum'", RelativeLayout.class);
    target.btSendRed = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'btSendRed'", Button.class);
  }

  @Override
  public void unbind() {
    SendRedPacketActivty target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAmount = null;
    target.etNum = null;
    target.etWishes = null;
    target.tvAmount = null;
    target.layoutNum = null;
    target.btSendRed = null;
  }
}

/*
 * Connects QrCodeActivity's four typed views and two plain views to the views with matching ids
 * and clears them on unbind. Each lookup throws if its id is absent or, for a typed field, if the
 * type differs.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode_img, "field 'ivQrcode'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id, "field 'tvId'", TextView.class);
    // The card and background are bound as plain Views because no typed methods are called on
    // them.
    target.qrCodeCard = Utils.findRequiredView(source, R.id.qrcode_card, "field 'qrCodeCard'");
    target.qrCodeBg = Utils.findRequiredView(source, R.id.qrcode_bg, "field 'qrCodeBg'");
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.qrCodeCard = null;
    target.qrCodeBg = null;
  }
}

/*
 * Binds the profile fragment's nickname, account-id and avatar fields. It attaches debouncing
 * click listeners that forward to the fragment's OnClick for ten views, the nickname among them.
 * Each clickable view is held in its own field so that unbind can detach its listener. unbind also
 * clears the three fragment fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.pelmedex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  /**
   * Each of these view fields exists only so that unbind can remove that view's click listener.
   */
  private View nickNameView;

  private View serviceView;

  private View mineWalletView;

  private View qrcodeView;

  private View scanleView;

  private View mineSettingView;

  private View orderView;

  private View awaitPayView;

  private View awaitConsignmentView;

  private View awaitDeliveryView;

  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    // nick_name is both a bound field and a click target, so it is found once with a description
    // naming both uses. It is then cast to TextView for the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'OnClick'");
    target.nickName = Utils.castView(view, R.id.nick_name, "field 'nickName'", TextView.class);
    nickNameView = view;
    // Every listener here forwards to the same OnClick, which picks its action by switching on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Account id and avatar are fields only; they get no click listener.
    target.accountId = Utils.findRequiredViewAsType(source, R.id.account_id, "field 'accountId'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // The remaining views are click targets only; none of them is stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.service, "method 'OnClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'OnClick'");
    mineWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode, "method 'OnClick'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanle, "method 'OnClick'");
    scanleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'OnClick'");
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Wired like the others, so what a tap does depends entirely on OnClick's switch.
    view = Utils.findRequiredView(source, R.id.order, "method 'OnClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.await_pay, "method 'OnClick'");
    awaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.await_consignment, "method 'OnClick'");
    awaitConsignmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.await_delivery, "method 'OnClick'");
    awaitDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fragment's fields be cleared after this.target has been nulled.
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;
    target.accountId = null;
    target.avatar = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the fragment after unbind.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    mineWalletView.setOnClickListener(null);
    mineWalletView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    scanleView.setOnClickListener(null);
    scanleView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    awaitPayView.setOnClickListener(null);
    awaitPayView = null;
    awaitConsignmentView.setOnClickListener(null);
    awaitConsignmentView = null;
    awaitDeliveryView.setOnClickListener(null);
    awaitDeliveryView = null;
  }
}

/*
 * Connects WalletActivity's layout to the activity: the balance text view goes into its field, and
 * taps on seven views all go to OnClick through debouncing listeners. Each tapped view is kept in
 * a field so unbind can remove its listener. unbind also clears the balance field and throws
 * IllegalStateException if called a second time.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * One field per tap target, set in the constructor and cleared in unbind.
   */
  private View walletPasswordView;
  private View walletBillView;
  private View walletRedPackageView;
  private View rechargeView;
  private View withdrawView;
  private View walletBankView;
  private View walletCertificationView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'tvBalance'", TextView.class);
    // A required lookup: it fails at once if the layout lacks this id, before any listener is set.
    view = Utils.findRequiredView(source, R.id.wallet_password, "method 'OnClick'");
    walletPasswordView = view;
    // Rapid repeat taps are filtered out before OnClick runs, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bill, "method 'OnClick'");
    walletBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_redpackage, "method 'OnClick'");
    walletRedPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'OnClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'OnClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bank, "method 'OnClick'");
    walletBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_certification, "method 'OnClick'");
    walletCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A null target means unbind already ran, so the second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;

    // Each listener is removed before its field is cleared, so the views no longer call the
    // activity.
    walletPasswordView.setOnClickListener(null);
    walletPasswordView = null;
    walletBillView.setOnClickListener(null);
    walletBillView = null;
    walletRedPackageView.setOnClickListener(null);
    walletRedPackageView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    walletBankView.setOnClickListener(null);
    walletBankView = null;
    walletCertificationView.setOnClickListener(null);
    walletCertificationView = null;
  }
}

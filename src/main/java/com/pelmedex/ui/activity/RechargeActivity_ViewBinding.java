/*
 * Connects RechargeActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in the source view and fails with a descriptive error when a
 * required view is missing or has the wrong type. It then assigns the fields and routes clicks on
 * select_bank, recharge and recharge_record to target.OnClick through debouncing listeners. unbind
 * reverses this: it nulls the fields, detaches the listeners and drops its own references, and it
 * may run only once.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewSelectBank;

  private View viewRecharge;

  private View viewRechargeRecord;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The one-argument form binds against the activity's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tvAmount'", EditText.class);
    // select_bank is both a field and a click source, so it is looked up once and then cast,
    // rather than fetched with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.select_bank, "field 'tvBank' and method 'OnClick'");
    target.tvBank = Utils.castView(view, R.id.select_bank, "field 'tvBank'", TextView.class);
    viewSelectBank = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_money, "field 'recyclerView'", RecyclerView.class);
    // recharge and recharge_record are bound only for clicks; their View references are kept so
    // unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.recharge, "method 'OnClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_record, "method 'OnClick'");
    viewRechargeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvBank = null;
    target.recyclerView = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewSelectBank.setOnClickListener(null);
    viewSelectBank = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewRechargeRecord.setOnClickListener(null);
    viewRechargeRecord = null;
  }
}

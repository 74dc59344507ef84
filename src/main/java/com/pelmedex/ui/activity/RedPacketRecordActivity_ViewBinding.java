/*
 * Binds the seven views that RedPacketRecordActivity declares with @BindView, looking up each id
 * in the given source view and checking its type, and throws a descriptive error if any is
 * missing. No click listeners are attached here. unbind nulls the same seven fields and throws if
 * the binding was already cleared, so it must run at most once.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;
import com.google.android.material.tabs.TabLayout;

public class RedPacketRecordActivity_ViewBinding implements Unbinder {
  private RedPacketRecordActivity target;

  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
    // Binds against the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.redpackage_count, "field 'tvCount'", TextView.class);
    target.tvLuck = Utils.findRequiredViewAsType(source, R.id.redpackage_luck_count, "field 'tvLuck'", TextView.class);
    // Here R.id.amount is checked as a TextView, while RechargeActivity binds the same id as an
    // EditText; each binding checks against its own layout.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tvAmount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    RedPacketRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    target.tabLayout = null;
    target.subTitle = null;
    target.tvCount = null;
    target.tvLuck = null;
    target.tvAmount = null;
    target.viewPager = null;
    target.ivAvatar = null;
  }
}

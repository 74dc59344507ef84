/*
 * Connects RedpacketDetailActivity's eight @BindView fields and its OnClick handler to the layout
 * found under the source view. Typed views are checked by class, while lyAmount and lyTips are
 * taken as plain Views to match their field type; any missing id throws with the field name. The
 * redpackage_record view gets a debouncing click listener that calls target.OnClick. unbind nulls
 * the fields, removes that listener, and may run only once.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class RedpacketDetailActivity_ViewBinding implements Unbinder {
  private RedpacketDetailActivity target;

  private View viewRedpackageRecord;

  public RedpacketDetailActivity_ViewBinding(RedpacketDetailActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RedpacketDetailActivity_ViewBinding(final RedpacketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.redpackage_remark, "field 'tvRemark'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tvAmount'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'tvSubtitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.redpackage_desc, "field 'tvDesc'", TextView.class);
    // Fetched without a type check because the field is declared as a plain View.
    target.lyAmount = Utils.findRequiredView(source, R.id.ly_amount, "field 'lyAmount'");
    target.lyTips = Utils.findRequiredView(source, R.id.tips, "field 'lyTips'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.redpackage_record, "method 'OnClick'");
    viewRedpackageRecord = view;
    // Debouncing suppresses rapid repeat clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedpacketDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second call fails the check above instead of touching cleared
    // views.
    this.target = null;

    target.ivAvatar = null;
    target.tvRemark = null;
    target.tvAmount = null;
    target.tvSubtitle = null;
    target.tvDesc = null;
    target.lyAmount = null;
    target.lyTips = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewRedpackageRecord.setOnClickListener(null);
    viewRedpackageRecord = null;
  }
}

/*
 * Connects PrivacySettingActivity's six check boxes and its add-way panel to the views with
 * matching ids, and gives each check box a listener that forwards to checkChange. Unbind undoes
 * both. Each check box view is also kept in its own field, so unbind can still reach it after the
 * activity's fields are cleared. The one-argument constructor searches the activity's whole
 * window.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  /**
   * Keeps the verify box so unbind can clear its listener; the five fields below do the same for
   * their boxes.
   */
  private View checkVerifyView;

  private View checkCardView;

  private View checkGroupView;

  private View checkAccountIdView;

  private View checkQrCodeView;

  private View checkMobileView;

  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    // Each box goes through the same steps: find the view by id, cast it to CheckBox, keep it,
    // then attach a listener that passes the button and its new state to checkChange. The lookup
    // and the cast both throw if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.check_add_friend_authorization, "field 'checkboxVerify' and method 'checkChange'");
    target.checkboxVerify = Utils.castView(view, R.id.check_add_friend_authorization, "field 'checkboxVerify'", CheckBox.class);
    checkVerifyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_card, "field 'checkboxCard' and method 'checkChange'");
    target.checkboxCard = Utils.castView(view, R.id.checkbox_card, "field 'checkboxCard'", CheckBox.class);
    checkCardView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_group, "field 'checkboxGroup' and method 'checkChange'");
    target.checkboxGroup = Utils.castView(view, R.id.checkbox_group, "field 'checkboxGroup'", CheckBox.class);
    checkGroupView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_account_id, "field 'checkboxAccountId' and method 'checkChange'");
    target.checkboxAccountId = Utils.castView(view, R.id.checkbox_account_id, "field 'checkboxAccountId'", CheckBox.class);
    checkAccountIdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_qrcode, "field 'checkboxQrCode' and method 'checkChange'");
    target.checkboxQrCode = Utils.castView(view, R.id.checkbox_qrcode, "field 'checkboxQrCode'", CheckBox.class);
    checkQrCodeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_mobile, "field 'checkboxMobile' and method 'checkChange'");
    target.checkboxMobile = Utils.castView(view, R.id.checkbox_mobile, "field 'checkboxMobile'", CheckBox.class);
    checkMobileView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    // The panel is bound as a plain View with no listener, since the activity only changes its
    // visibility.
    target.lyAddWay = Utils.findRequiredView(source, R.id.ly_add_way, "field 'lyAddWay'");
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, and the listeners are then removed through the kept views.
    // Setting null removes whichever listener each box holds at that point, including one
    // installed by setMainCheckBox or setCheckboxStatus.
    target.checkboxVerify = null;
    target.checkboxCard = null;
    target.checkboxGroup = null;
    target.checkboxAccountId = null;
    target.checkboxQrCode = null;
    target.checkboxMobile = null;
    target.lyAddWay = null;

    ((CompoundButton) checkVerifyView).setOnCheckedChangeListener(null);
    checkVerifyView = null;
    ((CompoundButton) checkCardView).setOnCheckedChangeListener(null);
    checkCardView = null;
    ((CompoundButton) checkGroupView).setOnCheckedChangeListener(null);
    checkGroupView = null;
    ((CompoundButton) checkAccountIdView).setOnCheckedChangeListener(null);
    checkAccountIdView = null;
    ((CompoundButton) checkQrCodeView).setOnCheckedChangeListener(null);
    checkQrCodeView = null;
    ((CompoundButton) checkMobileView).setOnCheckedChangeListener(null);
    checkMobileView = null;
  }
}

/*
 * Shows and edits the user's privacy switches: friend verification plus five add-way boxes for
 * mobile, account ID, group, card and QR code. initLogic subscribes to three view-model results,
 * then calls getPrivace. The load result sets every check box through setMainCheckBox or
 * setCheckboxStatus, and these also install the listeners that send changes back. Server values
 * use "0" for on and "1" for off, and a check box shows "0" as checked.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.pelmedex.R;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Privacy;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.PrivacySettingViewModel;

public class PrivacySettingActivity extends BaseActivity {

    @BindView(R.id.check_add_friend_authorization)
    CheckBox checkboxVerify;

    @BindView(R.id.checkbox_card)
    CheckBox checkboxCard;

    @BindView(R.id.checkbox_group)
    CheckBox checkboxGroup;

    @BindView(R.id.checkbox_account_id)
    CheckBox checkboxAccountId;

    @BindView(R.id.checkbox_qrcode)
    CheckBox checkboxQrCode;

    @BindView(R.id.checkbox_mobile)
    CheckBox checkboxMobile;

    /**
     * Visible only while add-way is "0" on load; after a successful verify update it follows
     * checkboxVerify.
     */
    @BindView(R.id.ly_add_way)
    View lyAddWay;
    PrivacySettingViewModel privacySettingViewModel;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.setting_privacy_activity;
    }

    @Override
    public void initLogic() {
        super.initLogic();
        privacySettingViewModel = ViewModelProviders.of(this).get(PrivacySettingViewModel.class);
        privacySettingViewModel.getGetPrivaceResult().observe(this, new Observer<Resource<Privacy>>() {
            @Override
            public void onChanged(Resource<Privacy> result) {
                // A successful result with no data leaves all boxes untouched; a failure only
                // shows its message in a toast.
                if (result.status == Status.SUCCESS) {
                    Privacy privacy = result.data;
                    if (privacy == null) {
                        return;
                    }
                    // Example: addWay "0" and phoneState "1" give a checked verify box, an
                    // unchecked mobile box and a visible lyAddWay.
                    setMainCheckBox("0".equals(privacy.getAddWay()));
                    setCheckboxStatus(checkboxCard, privacy.getBusinessCardState().equals("0"));
                    setCheckboxStatus(checkboxGroup, privacy.getGroupState().equals("0"));
                    setCheckboxStatus(checkboxAccountId, privacy.getUserCodeState().equals("0"));
                    setCheckboxStatus(checkboxQrCode, privacy.getQrCodeState().equals("0"));
                    setCheckboxStatus(checkboxMobile, privacy.getPhoneState().equals("0"));
                    lyAddWay.setVisibility(privacy.getAddWay().equals("0") ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToast(result.message);
                }
            }
        });
        // Result of updataAddway; it only reports, because the boxes already show the user's
        // choice.
        privacySettingViewModel.getUpdateAddWayResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> result) {
                dismissLoadingDialog();
                if (result.status == Status.SUCCESS) {
                    ToastUtil.showToast("修改成功");
                } else {
                    ToastUtil.showToast(result.message);
                }
            }
        });
        privacySettingViewModel.getUpdateMainVerifyResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> result) {
                dismissLoadingDialog();
                if (result.status == Status.SUCCESS) {
                    ToastUtil.showToast("修改成功");
                    // Reads the box when the response arrives, so the panel changes only once the
                    // server has accepted the change.
                    lyAddWay.setVisibility(checkboxVerify.isChecked() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToast(result.message);
                }
            }
        });
        // Starts the load whose result the first observer above applies to the boxes.
        privacySettingViewModel.getPrivace();
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
    }

    /**
     * 设置好友验证0开启 1不开启
     *
     * @param checked
     */
    public void setMainCheckBox(boolean checked) {
        // The listener is removed before setChecked so that loading a value does not send it back
        // to the server. The new listener replaces the one the binding set, so checkChange stops
        // firing for this box.
        checkboxVerify.setOnCheckedChangeListener(null);
        checkboxVerify.setChecked(checked);
        checkboxVerify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoadingDialog();
                // Checked sends "0" (verification on) and unchecked sends "1".
                privacySettingViewModel.updateMainVerify(isChecked ? "0" : "1");

            }
        });
    }

    /**
     * @param checkBox
     * @param checked  0开启 1关闭
     */
    public void setCheckboxStatus(CheckBox checkBox, boolean checked) {
        // Uses the same detach, set, attach order as setMainCheckBox, here for the five add-way
        // boxes.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //异步请求服务器
                showLoadingDialog();
                // A change to any one box sends all five states in the order mobile, account ID,
                // group, card, QR code. For example, with only group unchecked it sends
                // "0","0","1","0","0".
                privacySettingViewModel.updataAddway(checkboxMobile.isChecked() ? "0" : "1",
                        checkboxAccountId.isChecked() ? "0" : "1",
                        checkboxGroup.isChecked() ? "0" : "1",
                        checkboxCard.isChecked() ? "0" : "1",
                        checkboxQrCode.isChecked() ? "0" : "1");
            }
        });
    }

    /**
     * Reached through the binding's listeners. It only shows the label in a toast when
     * verification is turned on or an add-way box is turned off. It runs only until
     * setMainCheckBox or setCheckboxStatus replaces that box's listener.
     */
    @OnCheckedChanged({R.id.check_add_friend_authorization,
            R.id.checkbox_mobile,
            R.id.checkbox_account_id,
            R.id.checkbox_group,
            R.id.checkbox_card,
            R.id.checkbox_qrcode})
    void checkChange(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_add_friend_authorization:
                if (isChecked) {
                    showToast("好友验证");
                }
                break;
            case R.id.checkbox_mobile:
                if (!isChecked) {
                    showToast("手机号");
                }
                break;
            case R.id.checkbox_account_id:
                if (!isChecked) {
                    showToast("ID");
                }
                break;
            case R.id.checkbox_group:
                if (!isChecked) {
                    showToast("群聊");
                }
                break;
            case R.id.checkbox_card:
                if (!isChecked) {
                    showToast("名片");
                }
                break;
            case R.id.checkbox_qrcode:
                if (!isChecked) {
                    showToast("二维码");
                }
                break;
        }
    }
}

/*
 * Group management screen: it reads the group id from the intent, takes the group's details from
 * GroupCache, shows each setting as a checkbox and sends every user toggle to
 * GroupManageViewModel. Three LiveData results drive the reactions: settings changes, owner
 * transfer and dissolving the group, each posting an EventBus event code on success. Owner
 * transfer passes the member list to SelSingleMemberActvity through SpUtils as JSON, then asks for
 * confirmation in a dialog. Owner-only controls are revealed only when the cached detail marks the
 * user as owner.
 */
package com.pelmedex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.common.EventCode;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.AffirmDialog;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.GroupManageViewModel;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class GroupManageActivity extends BaseActivity {

    String groupId;
    GroupDetail groupDetail;
    @BindView(R.id.checkbox_auth)
    CheckBox authCheckBox;
    @BindView(R.id.checkbox_invite)
    CheckBox inviteCheckBox;
    @BindView(R.id.checkbox_see)
    CheckBox seeCheckBox;
    @BindView(R.id.ly_owner_power)
    RelativeLayout lyOwnerPower;
    @BindView(R.id.all_mute)
    CheckBox muteCheckBox;
    @BindView(R.id.dissolve)
    TextView tvDissolve;
    GroupManageViewModel groupManageViewModel;
    AffirmDialog affirmDialog;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.group_manage_activity;
    }

    @Override
    public void initLogic() {
        this.groupId = getIntent().getStringExtra("group_id");
        // GroupCache must already hold details for this id, because groupDetail is used directly
        // below and in setGroupData.
        this.groupDetail = GroupCache.getInstance().getGroupData(groupId);

        groupManageViewModel = ViewModelProviders.of(this).get(GroupManageViewModel.class);
        groupManageViewModel.getGroupManagerTransferlResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                // Success posts event code 213, confirms and closes the screen; any other status
                // shows the resource's message as a toast.
                if (stringResource.status == Status.SUCCESS) {
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_GROUP_DETAIL));
                    ToastUtil.showToast("转让成功");
                    finish();
                } else {
                    ToastUtil.showToast(stringResource.message);
                }

            }
        });

        groupManageViewModel.getDelGroupResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                // Closes the dialog opened by the dissolve click; on success the group's local
                // conversation and messages are cleared through IMManager before event code 215 is
                // posted and the screen closes.
                dismissLoadingDialog();
                if (voidResource.status == Status.SUCCESS) {
                    IMManager.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
                    EventBus.getDefault().post(new EventCenter<>(EventCode.GROUP_DELETE));
                    finish();
                }
            }
        });

        groupManageViewModel.getModifyResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                dismissLoadingDialog();
                if (voidResource.status == Status.SUCCESS) {
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_GROUP_DETAIL));
                } else {
                   ToastUtil.showToast(voidResource.message);
                   // The boxes go back to the group's saved settings, as the change was not made.
                   groupDetail = GroupCache.getInstance().getGroupData(groupId);
                   setGroupData();
                }
            }
        });

        // lyOwnerPower and the dissolve button are set VISIBLE only for the owner; for others they
        // keep whatever visibility the layout gives them.
        if (groupDetail.isOwner()) {
            lyOwnerPower.setVisibility(View.VISIBLE);
            tvDissolve.setVisibility(View.VISIBLE);
        }

        setGroupData();
    }

    /**
     * Copies the cached flags onto the checkboxes; each setter detaches its listener first, so
     * this initial fill sends no requests.
     */
    public void setGroupData() {
        setMuteCheckBox(groupDetail.getGroupSayFlag());
        setInviteCheckBox(groupDetail.canInvite());
        setAuthCheckBox(groupDetail.isOpenAuth());
        setSeeCheckBox(groupDetail.canSeeUser());
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_manager_set:
                // Forwards this screen's own extras, so the manager screen receives the same
                // group_id.
                startActivity(GroupSetManagerActivity.class, getIntent().getExtras());
                break;
            case R.id.group_owner_transfer:
                // The picker reads its candidates from preferences under sp_show_member_data, so
                // the full cached member list is written there as JSON before it is launched with
                // request code 0.
                SpUtils.setParam("sp_show_member_data", GsonUtil.getInstance().ObjToJson(GroupCache.getInstance().getGroupData(groupId).getResponseGroupUser()));
                Bundle bundle = new Bundle();
                bundle.putString("title", "选择新群主");
                startActivityForResult(new Intent(this, SelSingleMemberActvity.class).putExtras(bundle), 0); // 选择群主
                break;
            case R.id.dissolve:
                // The loading dialog opened here is closed by the delGroup result observer.
                showLoadingDialog();
                groupManageViewModel.delGroup(groupId);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked: this screen starts just one picker, so any RESULT_OK is
        // taken as the chosen new owner in select_memberdata.
        if (resultCode == Activity.RESULT_OK) {          // 转让
            UserInfo info = data.getParcelableExtra("select_memberdata");
            affirmDialog = new AffirmDialog(this).setSubTitle("确定把群主转让于" + info.getNickName() + "？");
            affirmDialog.setOnClickListener(new AffirmDialog.onClickListener() {
                @Override
                public void clickAffirm() {
                    // Runs only after the user confirms; the outcome arrives at the transfer
                    // observer set up in initLogic.
                    groupManageViewModel.groupManagerTransfer(groupId, info.getUserId());
                }
            });
            affirmDialog.show();

        }
    }


    public void setMuteCheckBox(String isOpen) {
        // 首先取消监听器，再设置选中状态，然后重新设置监听器
        muteCheckBox.setOnCheckedChangeListener(null);
        boolean ifSay = false;
        // Only the exact string "1" checks the box; "0", an empty string or any other value leaves
        // it unchecked, and a null value throws on equals.
        if (isOpen.equals("1")) {
            ifSay = true;
        }
        muteCheckBox.setChecked(ifSay);
        muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showLoadingDialog();
                // b is the box's state after the user's tap; the shared modify result observer
                // closes the dialog.
                groupManageViewModel.modifyGroupSayFlag(groupId, b);

            }
        });

    }

    public void setInviteCheckBox(boolean isOpen) {
        // 首先取消监听器，再设置选中状态，然后重新设置监听器
        inviteCheckBox.setOnCheckedChangeListener(null);
        inviteCheckBox.setChecked(isOpen);
        inviteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showLoadingDialog();
                // Sends the new invite state; completion is reported through the shared modify
                // result observer.
                groupManageViewModel.groupInviteStatus(groupId, b);
            }
        });

    }

    public void setSeeCheckBox(boolean isOpen) {
        // 首先取消监听器，再设置选中状态，然后重新设置监听器
        seeCheckBox.setOnCheckedChangeListener(null);
        seeCheckBox.setChecked(isOpen);
        seeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showLoadingDialog();
                // Sends the new member-visibility state; the shared modify result observer closes
                // the dialog.
                groupManageViewModel.groupSeeUserStatus(groupId, b);
            }
        });

    }


    public void setAuthCheckBox(boolean isOpen) {
        // 首先取消监听器，再设置选中状态，然后重新设置监听器
        authCheckBox.setOnCheckedChangeListener(null);
        authCheckBox.setChecked(isOpen);
        authCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showLoadingDialog();
                // Sends the new auth state; the shared modify result observer closes the dialog.
                groupManageViewModel.groupAuthStatus(groupId, b);

            }
        });

    }
}

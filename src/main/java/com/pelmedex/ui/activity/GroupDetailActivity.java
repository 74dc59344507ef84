/*
 * Shows a group's detail and lets the current user act on it according to the role flags in the
 * loaded GroupDetail. initLogic reads the group ID from the intent, subscribes to each view-model
 * result and requests the detail; setGroupData redraws every field from groupDetail, which most
 * other methods read, so it must load first. Invites and removals go through SelMultiMemberActvity
 * and return in onActivityResult, while events in onEventComing reload the detail, rename the
 * group, open those pickers or close the screen. The pin and mute switches call the RongIM client
 * directly.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.GridUserAdapter;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.common.Constant;
import com.pelmedex.common.EventCode;
import com.pelmedex.common.Global;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.EditNameDialog;
import com.pelmedex.utils.GlideEngine;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.RouteUtil;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.GroupDetailViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.avatar)
    ImageView ivAvatar;
    @BindView(R.id.qrcode)
    ImageView ivQrcode;
    @BindView(R.id.name)
    TextView tvGroupName;
    @BindView(R.id.gorup_id)
    TextView tvGroupId;
    @BindView(R.id.member_number)
    TextView tvMemberNum;
    @BindView(R.id.group_notice)
    TextView tvGroupNotice;
    @BindView(R.id.alias)
    TextView tvAlias;
    @BindView(R.id.group_manage)
    TextView tvGroupManage;
    @BindView(R.id.leave_group)
    TextView tvLeaveGroup;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.checkbox_set_top)
    CheckBox checkSetTop;
    @BindView(R.id.checkbox_msg_notice)
    CheckBox checkMsgNotice;

    GroupDetailViewModel groupDetailViewModel;
    /**
     * Last detail received from the view model; null until the first successful load, and replaced
     * on each reload.
     */
    GroupDetail groupDetail;
    GridUserAdapter gridUserAdapter;
    EditNameDialog editNameDialog;

    /**
     * Group ID from the "target_id" extra; most actions use it, though renaming and image changes
     * use the ID inside groupDetail.
     */
    String groupId;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.group_detail_activity;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCode.REFRESH_GROUP_DETAIL) {
            groupDetailViewModel.getGroupDetail(groupId);
        } else if (eventCenter.getEventCode() == EventCode.EDIT_NAME) {
            // Renames with the event's data as the new name and keeps the current head image, so
            // groupDetail must have loaded.
            groupDetailViewModel.modifyGroupData(groupDetail.getGroupId(), (String) eventCenter.getData(), groupDetail.getGroupHead());
        } else if (eventCenter.getEventCode() == EventCode.CLICK_ADD * EventCode.GROUP_DETAIL_RIDE) {
            openFriendList();
        } else if (eventCenter.getEventCode() == EventCode.CLICK_REMOVE * EventCode.GROUP_DETAIL_RIDE) {
            openRemoveList();
        } else if (eventCenter.getEventCode() == EventCode.GROUP_DELETE) {
            finish();
        }
    }

    @Override
    public void initLogic() {
        groupId = getIntent().getStringExtra("target_id");
        groupDetailViewModel = ViewModelProviders.of(this).get(GroupDetailViewModel.class);
        groupDetailViewModel.getGroupDetailResult().observe(this, new Observer<Resource<GroupDetail>>() {
            @Override
            public void onChanged(Resource<GroupDetail> resource) {
                // Hides the dialog for any status; a failed load leaves groupDetail unchanged,
                // null on the first load, so onClick keeps most items inert.
                dismissLoadingDialog();
                if (resource.status == Status.SUCCESS) {
                    groupDetail = resource.data;
                    setGroupData();
                }
            }
        });
        groupDetailViewModel.getGroupDetail(groupId);

        groupDetailViewModel.getUploadImgResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                // An upload success chains into a modify call with the current name and the new
                // URL, leaving the loading dialog open until the modify observer below hides it.
                if (resource.status == Status.SUCCESS) {
                    groupDetail.setGroupHead(resource.data);
                    groupDetailViewModel.modifyGroupData(groupDetail.getGroupId(), groupDetail.getGroupName(), resource.data);
                } else {
                    dismissLoadingDialog();
                    ToastUtil.showToast(resource.message);
                }

            }
        });

        // A success is shown by the reload that event 213 starts; a refusal is told.
        groupDetailViewModel.getModifyGroupDataResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> resource) {
                dismissLoadingDialog();
                if (resource.status != Status.SUCCESS) {
                    ToastUtil.showToast(resource.message);
                }
            }
        });

        groupDetailViewModel.getMemberChangeResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                // Success posts REFRESH_GROUP_DETAIL, the code onEventComing handles by requesting
                // the detail again.
                dismissLoadingDialog();
                if (resource.status == Status.SUCCESS) {
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_GROUP_DETAIL));
                }
            }
        });

        groupDetailViewModel.getExitGroupResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> resource) {
                // On success clearConversationAndMessage runs for this group and ACTIVITY_FINISH
                // is posted before the screen closes; a failure shows nothing and the screen
                // stays.
                if (resource.status == Status.SUCCESS) {
                    IMManager.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
                    EventBus.getDefault().post(new EventCenter<>(EventCode.ACTIVITY_FINISH));
                    finish();
                }
            }
        });

        // The conversation may be null if it doesn't exist locally; then the top switch starts
        // off, and setting it creates the conversation.
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // Each later toggle pins or unpins the group with the new checked state; the null
                // callback means a failed change is not reported.
                setSwitchBtnStatus(checkSetTop, conversation != null && conversation.isTop(), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, isChecked, true, null);
                    }
                });
            }

            // A failed lookup leaves the switch without a listener, so toggling it sends nothing.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // A null status leaves the notification switch in its layout state with no
                // listener.
                if (conversationNotificationStatus != null) {

                    // Checked means notifications are on: any status other than DO_NOT_DISTURB
                    // checks it, and toggling maps checked to NOTIFY and unchecked to
                    // DO_NOT_DISTURB.
                    setSwitchBtnStatus(checkMsgNotice, !(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB), new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Conversation.ConversationNotificationStatus status = isChecked ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, status, null);
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });


        // The grid starts empty and setGroupData fills it; GROUP_DETAIL_RIDE is the factor the add
        // and remove event codes in onEventComing are multiplied by.
        gridUserAdapter = new GridUserAdapter(new ArrayList<UserInfo>(), EventCode.GROUP_DETAIL_RIDE);
        // Five columns: with the cap of 18 members plus up to two action cells, the grid shows at
        // most 20 cells in four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(gridUserAdapter);
        gridUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The profile is opened with detail access for managers, or when canSeeUser() is
                // true.
                UserInfo userInfo = gridUserAdapter.getData().get(position);
                Global.addUserOriginType = "3";
                RouteUtil.openUserInfoActivity(GroupDetailActivity.this, userInfo, groupDetail.isManager() || groupDetail.canSeeUser());
            }
        });


    }

    /**
     * Redraws the whole screen from groupDetail and runs again on every reload, so each view is
     * reset rather than appended to.
     */
    public void setGroupData() {
        tvGroupId.setText("群ID:" + groupDetail.getGroupId());
        tvGroupName.setText(groupDetail.getGroupName());
        tvAlias.setText(groupDetail.getGroupUserNickName());
        // Owners get no leave item, only managers see group management, and the QR code shows for
        // managers or when canInvite() is true.
        tvLeaveGroup.setVisibility(groupDetail.isOwner() ? View.GONE : View.VISIBLE);
        tvGroupManage.setVisibility(groupDetail.isManager() ? View.VISIBLE : View.GONE);
        ivQrcode.setVisibility(groupDetail.isManager() || groupDetail.canInvite() ? View.VISIBLE : View.GONE);

        // Clearing first keeps repeated reloads from stacking the members twice.
        gridUserAdapter.getData().clear();
        // At most 18 members are shown: with 25, the loop adds indexes 0 through 17, while the
        // count below still reads 25.
        if (groupDetail.getResponseGroupUser().size() < 18) {
            gridUserAdapter.addData(groupDetail.getResponseGroupUser());
        } else {
            for (int i = 0; i < 18; i++) {
                gridUserAdapter.addData(groupDetail.getResponseGroupUser().get(i));
            }
        }
        // A notice removed on reload hides the view.
        if (!TextUtils.isEmpty(groupDetail.getGroupNotice())) {
            tvGroupNotice.setVisibility(View.VISIBLE);
            tvGroupNotice.setText(groupDetail.getGroupNotice());
        } else {
            tvGroupNotice.setVisibility(View.GONE);
        }

        // Action cells go after the members: managers get ADD and DEL, canInvite() members only
        // ADD, everyone else none.
        if (groupDetail.isManager()) {
            gridUserAdapter.addData(new UserInfo("ADD"));
            gridUserAdapter.addData(new UserInfo("DEL"));
        } else if (groupDetail.canInvite()) {
            gridUserAdapter.addData(new UserInfo("ADD"));
        }
        // The count uses the full member list, not the capped grid.
        tvMemberNum.setText(groupDetail.getResponseGroupUser().size() + " 人");

        Glide.with(this).load(groupDetail.getGroupHead()).error(R.mipmap.ic_group_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).
                into(ivAvatar);
    }


    /**
     * Detaches the listener before setChecked so that showing the stored state does not fire the
     * listener and send that same state back, then attaches the new listener for user toggles.
     */
    public void setSwitchBtnStatus(CheckBox switchBtn, boolean isCheck, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        switchBtn.setOnCheckedChangeListener(null);
        switchBtn.setChecked(isCheck);
        switchBtn.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Builds the contacts who are not yet members: each contact is added, then removed again if
     * any member has the same user ID. With contacts A, B, C and members B and D, the picker gets
     * A and C. The list is stored as JSON under sp_show_member_data before the picker starts, and
     * its result returns in onActivityResult under REQUEST_GROUP_INVITE_USERS.
     */
    public void openFriendList() {
        List<UserInfo> canAddFriends = new ArrayList<>();
        for (UserInfo userInfo : FriendsCache.getInstance().getContactList()) {
            canAddFriends.add(userInfo);
            for (UserInfo member : groupDetail.getResponseGroupUser()) {
                if (member.getUserId().equals(userInfo.getUserId())) {
                    canAddFriends.remove(userInfo);
                }
            }

        }
        SpUtils.setParam("sp_show_member_data", GsonUtil.getInstance().ObjToJson(canAddFriends));
        Bundle bundle = new Bundle();
        bundle.putString("title", "联系人");
        Intent intent = new Intent(GroupDetailActivity.this, SelMultiMemberActvity.class).putExtras(bundle);
        startActivityForResult(intent, Constant.REQUEST_GROUP_INVITE_USERS);
    }

    /**
     * Starts from every member and drops those the current user may not remove: an owner loses
     * members of rank "2", and a current user of rank "1" loses everyone not of rank "0". For a
     * rank "1" user with members of ranks 0, 1 and 2, only the rank 0 members remain.
     */
    public void openRemoveList() {
        List<UserInfo> canRemoveFriends = new ArrayList<>();
        canRemoveFriends.addAll(groupDetail.getResponseGroupUser());
        // The loop walks the detail's list while removing from the copy, so the list being
        // iterated never changes.
        for (UserInfo userInfo : groupDetail.getResponseGroupUser()) {
            if (groupDetail.isOwner() && userInfo.getUserRank().equals("2")) {
                canRemoveFriends.remove(userInfo);
            } else if (groupDetail.getCurUserRank().equals("1") && !userInfo.getUserRank().equals("0")) {
                canRemoveFriends.remove(userInfo);
            }
        }
        SpUtils.setParam("sp_show_member_data", GsonUtil.getInstance().ObjToJson(canRemoveFriends));
        Bundle bundle = new Bundle();
        bundle.putString("title", "选择移除成员");
        Intent intent = new Intent(GroupDetailActivity.this, SelMultiMemberActvity.class).putExtras(bundle);
        startActivityForResult(intent, Constant.REQUEST_GROUP_REMOVE_USERS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.REQUEST_GROUP_INVITE_USERS) {
                showLoadingDialog();
                // Selected users come back as a parcelable list under multi_select_data and are
                // sent with this screen's group ID.
                List<UserInfo> list = data.getParcelableArrayListExtra("multi_select_data");
                groupDetailViewModel.inviteUsers(groupId, list);
            } else if (requestCode == Constant.REQUEST_GROUP_REMOVE_USERS) {
                showLoadingDialog();
                List<UserInfo> list = data.getParcelableArrayListExtra("multi_select_data");
                groupDetailViewModel.delMembers(groupId, list);
            } else if (requestCode == 188) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 188 is the request code passed to forResult when a manager taps the avatar; each
                // picked image gets its own upload, and each upload success triggers its own
                // modify call.
                for (LocalMedia media : selectList) {
                    showLoadingDialog();
                    groupDetailViewModel.uploadImg(media.getCompressPath());
                }
            }
        }

    }

    public void onClick(View view) {
        // Until the detail has loaded (or when loading failed) only leaving and clearing the
        // history can be done, as every other item reads the detail.
        if (groupDetail == null && view.getId() != R.id.leave_group && view.getId() != R.id.clear_history) {
            return;
        }
        switch (view.getId()) {
            case R.id.avatar:
                // Only managers can open the image picker; for others the tap is ignored.
                if (groupDetail.isManager()) {
                    PictureSelector.create(GroupDetailActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .isCompress(true)
                            .selectionMode(1)
                            .imageEngine(GlideEngine.createGlideEngine()).forResult(188);
                }
                break;
            case R.id.qrcode:
                Bundle bundle = new Bundle();
                bundle.putString("name", groupDetail.getGroupName());
                bundle.putString("avatar", groupDetail.getGroupHead());
                bundle.putString("id", groupDetail.getGroupId());
                bundle.putString("qrcode_type", "group");
                startActivity(QrCodeActivity.class, bundle);
                break;
            case R.id.name:
                // Non-managers cannot rename; the dialog is created on the first tap and reused
                // after that.
                if (!groupDetail.isManager()) {
                    return;
                }
                if (editNameDialog == null) {
                    editNameDialog = new EditNameDialog(GroupDetailActivity.this);
                    editNameDialog.setSubTitle("修改群名");
                }
                editNameDialog.show();

                break;
            case R.id.set_notice:
                if (groupDetail.isManager()) {
                    bundle = new Bundle();
                    bundle.putString("group_notice", groupDetail.getGroupNotice());
                    bundle.putString("group_id", groupId);
                    startActivity(GroupNoticeActivity.class, bundle);
                }
                break;
            // No role check here, since setGroupData shows this item only to managers.
            case R.id.group_manage:
                bundle = new Bundle();
                bundle.putString("group_id", groupId);
                startActivity(GroupManageActivity.class, bundle);
                break;
            case R.id.leave_group:
                // Works without a loaded detail, since it needs only groupId.
                groupDetailViewModel.exitGroup(groupId);

                break;
            case R.id.chat_history:

                bundle = new Bundle();
                bundle.putString("target_id", groupId);
                bundle.putString("name", groupDetail.getGroupName());
                bundle.putString("avatar", groupDetail.getGroupHead());
                bundle.putSerializable("converstaion_type", Conversation.ConversationType.GROUP);
                startActivity(SearchHistoryMessageActivity.class, bundle);
                break;
            case R.id.group_member:
                Global.addUserOriginType = "3";
                // Passes the full member list, not the grid's capped 18, as JSON under the same
                // key the pickers use.
                SpUtils.setParam("sp_show_member_data", GsonUtil.getInstance().ObjToJson(groupDetail.getResponseGroupUser()));
                bundle = new Bundle();
                bundle.putString("title", "群成员列表");
                bundle.putBoolean("see_detail", groupDetail.isManager() || groupDetail.canSeeUser());
                Intent intent = new Intent(GroupDetailActivity.this, UserListActivity.class).putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
            case R.id.clear_history:
                // With a null callback the toast shows right away, whatever the outcome of the
                // clearing.
                IMCenter.getInstance().cleanHistoryMessages(Conversation.ConversationType.GROUP, groupId, 0, false, null);
                ToastUtil.showToast("清除成功");
                break;
        }
    }

}

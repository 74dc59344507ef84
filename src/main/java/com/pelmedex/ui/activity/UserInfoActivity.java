/*
 * Shows one contact's profile and lets the user set a remark name, pin or mute the private
 * conversation, open the chat or a history search, and act on the contact from a more-options
 * dialog. initLogic takes the profile from the "user" extra, or only an id from "user_id", then
 * attaches observers to the view model's LiveData before asking for a fresh profile. A successful
 * load reaches setUserData, and a loaded profile that is not a friend hands off to
 * AddUserActivity. Dialog actions come back as EventCenter events in onEventComing, whose
 * view-model calls report through the same observers. The pin and mute checkboxes are filled from
 * RongIM lookups and write user changes straight back to RongIM.
 */
package com.pelmedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.EditNameDialog;
import com.pelmedex.ui.dialog.UserInfoMoreDialog;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.UserInfoViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.remark_name)
    TextView remarkName;
    @BindView(R.id.user_id)
    TextView tvUserId;
    @BindView(R.id.check_set_top)
    CheckBox checkSetTop;
    @BindView(R.id.check_siv_msg_notice)
    CheckBox checkSivMsgNotice;
    /**
     * Replaced by every successful profile load, so after a rename it holds the server copy rather
     * than the extra that opened the screen.
     */
    UserInfo userInfo;
    UserInfoViewModel userInfoViewModel;
    EditNameDialog editUserNameDialog;
    UserInfoMoreDialog userInfoMoreDialog;
    /**
     * Never reassigned, so every RongIM conversation call here targets a private conversation.
     */
    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    /**
     * Fixed once in initLogic and used as the target of every server and RongIM call, even after
     * userInfo is reloaded.
     */
    private String userId;

    @Override
    public void initLogic() {
        // The parcel wins: "user_id" is read only when no "user" parcel was passed.
        userInfo = getIntent().getParcelableExtra("user");
        if (userInfo != null) {
            userId = userInfo.getUserId();
        } else {
            userId = getIntent().getStringExtra("user_id");
        }
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        userInfoViewModel.getUserInfoResult().observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> resource) {
                // Any result, success or not, closes the loading dialog; only a success changes
                // the shown data.
                dismissLoadingDialog();
                if (resource.status == Status.SUCCESS) {
                    userInfo = resource.data;
                    setUserData(userInfo);
                    // Once a load succeeds for someone who is not a friend, the profile is
                    // forwarded to AddUserActivity and this screen closes, so it is not left open
                    // for a non-friend.
                    if (!userInfo.isFriend()) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("user", userInfo);
                        startActivity(AddUserActivity.class, bundle);
                        finish();
                    }
                }
            }
        });
        userInfoViewModel.getModifyStatusResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                dismissLoadingDialog();
                if (voidResource.status == Status.SUCCESS) {
                    // On success the local private conversation and its messages are wiped, the
                    // friend list is asked over EventBus to refresh, and the screen closes.
                    IMManager.getInstance().clearConversationAndMessage(userId, Conversation.ConversationType.PRIVATE);
                    EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_FRIEND_LIST));
                    finish();
                }
            }
        });
        // Sent after its observer is attached, so the result is delivered to setUserData.
        userInfoViewModel.getUserInfo(userId);
        userInfoViewModel.getModifyNickNameResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                // A successful rename is not patched locally: the profile is fetched again, and
                // the loading dialog shown in onEventComing stays up until that reload reaches the
                // first observer. On error the dialog is closed here and the server message is
                // toasted; any other status is ignored.
                if (stringResource.status == Status.SUCCESS) {
                    userInfoViewModel.getUserInfo(userId);
                } else if (stringResource.status == Status.ERROR) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(stringResource.message);
                }
            }
        });

        RongIM.getInstance().getConversation(conversationType, userId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // With no existing conversation (null) or on error, the pin checkbox keeps its
                // layout state and gets no listener, so toggling it writes nothing.
                if (conversation != null) {
                    setSwitchBtnStatus(checkSetTop, conversation.isTop(), new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The null callback means the outcome of the write is not reported
                            // back here.
                            RongIM.getInstance().setConversationToTop(conversationType, userId, isChecked, true, null);
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        RongIM.getInstance().getConversationNotificationStatus(conversationType, userId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus != null) {
                    // Checked means DO_NOT_DISTURB; any other status shows unchecked, and
                    // unchecking later writes NOTIFY.
                    setSwitchBtnStatus(checkSivMsgNotice, conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Conversation.ConversationNotificationStatus status = isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                                    : Conversation.ConversationNotificationStatus.NOTIFY;
                            RongIM.getInstance().setConversationNotificationStatus(conversationType, userId, status, null);
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // Opened by id only: the data is shown once it has been loaded
        if (userInfo != null) {
            setUserData(userInfo);
        }
    }

    /**
     * The binding class routes taps on all four ids here after debouncing.
     */
    @OnClick({R.id.history_msg, R.id.more, R.id.remark_name, R.id.send_message})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.history_msg:
                // Until the profile has loaded (opened by id alone), taps here and on send_message
                // are ignored.
                if (userInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("target_id", userId);
                bundle.putString("name", userInfo.getNickName());
                bundle.putString("avatar", userInfo.getUserHead());
                bundle.putSerializable("converstaion_type", Conversation.ConversationType.PRIVATE);
                startActivity(SearchHistoryMessageActivity.class, bundle);
                break;
            case R.id.more:
                // Both dialogs are created on the first tap and then reused, so each keeps its own
                // state between openings.
                if (userInfoMoreDialog == null) {
                    userInfoMoreDialog = new UserInfoMoreDialog(this);
                }
                userInfoMoreDialog.show();
                break;
            case R.id.remark_name:
                if (editUserNameDialog == null) {
                    editUserNameDialog = new EditNameDialog(this);
                }
                editUserNameDialog.show();
                break;
            // 发消息
            case R.id.send_message:
                if (userInfo == null) {
                    return;
                }
                RongIM.getInstance().startPrivateChat(this, userInfo.getUserId(), userInfo.getNickName());
                break;
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case EventCode.EDIT_NAME:
                // The event data is cast to CharSequence; null or "" shows a toast and sends no
                // request.
                if (TextUtils.isEmpty((CharSequence) eventCenter.getData())) {
                    ToastUtil.showToast("备注昵称不能为空");
                    return;
                }
                showLoadingDialog();
                userInfoViewModel.modifyNickName(userId, (String) eventCenter.getData());
                break;
            case EventCode.ADD_USER_BLACK_LIST:
                // The more-options dialog is closed first, so only the loading dialog stays on
                // screen while the request runs.
                userInfoMoreDialog.cancel();
                showLoadingDialog();
                userInfoViewModel.moveToBlackList(userInfo.getUserId());
                break;
            case EventCode.DELECT_USER:
                userInfoMoreDialog.cancel();
                showLoadingDialog();
                userInfoViewModel.delectFriend(userInfo.getUserId());
                break;
            case EventCode.REPORT:
                Bundle bundle = new Bundle();
                bundle.putString("target_id", userId);
                startActivity(ReportActivity.class, bundle);
                break;
            case EventCode.DELECT_USER_CHAT_RECORD:
                // The success toast is shown straight after the call, without waiting for any
                // result.
                userInfoViewModel.clearMessages(userId);
                ToastUtil.showToast("聊天记录删除成功");
                break;

        }
    }

    /**
     * The avatar is circle-cropped by Glide, with the default avatar on load error. The displayed
     * ID comes from getUserCode, not from userId.
     */
    public void setUserData(UserInfo userData) {
        Glide.with(this)
                .load(userData.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
        nickName.setText(userData.getOriginalNama());
        tvUserId.setText("ID:" + userData.getUserCode());
        remarkName.setText(userData.getRemarkName());
    }

    /**
     * The listener is detached while the state is set, so setting it from RongIM data does not
     * fire a write back to RongIM. For example, with conversation.isTop() true the box becomes
     * checked silently, and only a later user tap calls setConversationToTop.
     */
    public void setSwitchBtnStatus(CheckBox checkBox, boolean state, CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(state);
        checkBox.setOnCheckedChangeListener(listener);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_info;
    }
}

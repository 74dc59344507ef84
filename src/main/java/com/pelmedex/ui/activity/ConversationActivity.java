/*
 * Hosts the chat screen for one private or group conversation. It places the IM chat fragment,
 * sets the title from the IM library's user-info manager, and runs the red-packet flow. A
 * CLICK_REDPACKET event stores the packet and asks the view model for its status. The status
 * observer then opens either the detail screen or the packet dialog. OPEN_REDPACKET asks to grab
 * the stored packet, and on success the grab observer records that in shared preferences and opens
 * the detail screen. The activity also handles @-mentions and contact-card picks through
 * onActivityResult, and clears the process-wide mention listener when destroyed.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.common.Constant;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.RedPacket;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.dialog.RedPacketDialog;
import com.pelmedex.utils.RouteUtil;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.ConversationViewModel;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.feature.mention.IMentionedInputListener;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.Locale;

public class ConversationActivity extends BaseFragmentActivity {
	ConversationFragment conversationFragment;
	String targetId;
	Conversation.ConversationType mConversationType;
	TextView tvTitle;
	String title;

	/**
	 * Set by the latest CLICK_REDPACKET event and read by both observers, openRedPacketDetail and
	 * OPEN_REDPACKET. OPEN_REDPACKET reads it without a null check, so it relies on an earlier
	 * click having set it.
	 */
	RedPacket redPacket;
	/**
	 * Created on first use and then reused for later packets.
	 */
	RedPacketDialog redPacketDialog;

	ConversationViewModel conversationViewModel;

	@Override
	protected void onAddFragments() {

	}

	@Override
	public void initLogic() {
		super.initLogic();
		tvTitle = findViewById(R.id.title);
		conversationFragment = new ConversationFragment();
		targetId = getIntent().getStringExtra("targetId");
		getIntent().getExtras();
		// The type string is upper-cased with Locale.US before valueOf, so group maps to GROUP. An
		// unknown name throws IllegalArgumentException, and a missing one leaves mConversationType
		// null.
		String conversationTypeString = getIntent().getStringExtra("ConversationType");

		if (!TextUtils.isEmpty(conversationTypeString)) {
			mConversationType = Conversation.ConversationType.valueOf(conversationTypeString.toUpperCase(Locale.US));
		}

		// replace drops whatever the container held, so only this chat fragment is shown.
		FragmentManager childFm = getSupportFragmentManager();
		FragmentTransaction transaction = childFm.beginTransaction();
		transaction.replace(R.id.container, conversationFragment);
		transaction.commit();

		conversationViewModel = ViewModelProviders.of(this).get(ConversationViewModel.class);
		conversationViewModel.getRedPacketStatusResult().observe(this, new Observer<Resource<Integer>>() {
			@Override
			public void onChanged(Resource<Integer> resource) {
				dismissLoadingDialog();
				if (resource.status == Status.SUCCESS) {
					// Codes 10 and 20 go straight to the detail screen. Any other code is handed
					// to the dialog as its status.
					if (resource.data == 10 || resource.data == 20) {
						openRedPacketDetail();
					} else {
						openRedpacket(resource.data);

					}
				} else {
					ToastUtil.showToast(resource.message);
				}

			}
		});

		conversationViewModel.getRobRedPacketResult().observe(this, new Observer<Resource<Void>>() {
			@Override
			public void onChanged(Resource<Void> resource) {
				if (resource.status == Status.SUCCESS) {
					// The flag is keyed by packet id, so id 42 gives the key sp_ROB_REDPACKET42.
					// It is written before the dialog closes and the detail screen opens.
					SpUtils.setParam("sp_ROB_REDPACKET" + redPacket.getRedpacketId(), true);
					redPacketDialog.cancel();
					openRedPacketDetail();
				} else {
					ToastUtil.showToast(resource.message);
				}

			}
		});

		// Group chats load the group's details; every other type loads the target user's info.
		if (mConversationType == Conversation.ConversationType.GROUP) {
			conversationViewModel.getGroupDetailResult().observe(this, new Observer<Resource<GroupDetail>>() {
				@Override
				public void onChanged(Resource<GroupDetail> groupDetailResource) {
				}
			});
			conversationViewModel.getGroupDetail(targetId);
		} else {
			conversationViewModel.getUserInfo(targetId);
		}

		// Returning true marks the @ input as handled for every type. For groups it also opens a
		// single-member picker with request code 10001, using the members from GroupCache, and the
		// choice comes back in onActivityResult.
		RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
			@Override
			public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
				// 群聊中输入 @ 时打开成员选择
				if (conversationType == Conversation.ConversationType.GROUP) {
					RouteUtil.openSingleSelect(ConversationActivity.this, GroupCache.getInstance().getGroupData(targetId).getResponseGroupUser(), 10001, "群成员");
				}
				return true;
			}
		});

		setTitle();

	}

	/**
	 * The more button opens the peer's profile for private chats, or group details for any other
	 * type. If the friend cache has no entry, the profile gets a UserInfo built from the id alone.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.more:
				Bundle bundle = new Bundle();
				Intent intent;
				if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
					UserInfo info = FriendsCache.getInstance().getUserData(targetId);
					bundle.putParcelable("user", info == null ? new UserInfo(targetId) : info);
					intent = new Intent(this, UserInfoActivity.class);
				} else {
					bundle.putString("target_id", targetId);
					intent = new Intent(this, GroupDetailActivity.class);
				}

				intent.putExtras(bundle);
				startActivity(intent);
				break;

		}
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.conversation_activity;
	}

	@Override
	public boolean isFragmentTogether() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		conversationFragment.onDestroy();
		// The mention manager is process-wide: it lets go of this screen's listener.
		RongMentionManager.getInstance().setMentionedInputListener(null);
	}

	@Override
	protected void onEventComing(EventCenter center) {
		super.onEventComing(center);

		// GROUP_DELETE and ACTIVITY_FINISH both close the screen. A CLICK_REDPACKET event with no
		// data is ignored, and no loading dialog is shown.
		if (center.getEventCode() == EventCode.CLICK_REDPACKET) {
			redPacket = (RedPacket) center.getData();
			if (redPacket != null) {
				showLoadingDialog();
				conversationViewModel.checkRedPacketStatus(redPacket.getRedpacketId());
			}
		} else if (center.getEventCode() == EventCode.GROUP_DELETE) {
			finish();
		} else if (center.getEventCode() == EventCode.SEE_REDPACKET_DETAIL) {
			openRedPacketDetail();
		} else if (center.getEventCode() == EventCode.OPEN_REDPACKET) {
			conversationViewModel.robRedPacket(redPacket.getRedpacketId());
		} else if (center.getEventCode() == EventCode.ACTIVITY_FINISH) {
			finish();
		}
	}

	public void openRedpacket(int status) {
		if (redPacketDialog == null) {
			redPacketDialog = new RedPacketDialog(this);
		}
		redPacketDialog.setRedPacket(redPacket);
		redPacketDialog.setStatus(status);
		redPacketDialog.show();
	}

	public void openRedPacketDetail() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("redpacket", redPacket);
		startActivity(RedpacketDetailActivity.class, bundle);
	}


	/**
	 * Reads only what the IM library has already cached. If there is no entry yet, the title stays
	 * as it was.
	 */
	private void setTitle() {
		if (!TextUtils.isEmpty(targetId) && mConversationType.equals(Conversation.ConversationType.GROUP)) {
			Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId);
			if (groupInfo != null) {
				tvTitle.setText(groupInfo.getName());
			}
		} else {
			io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
			if (userInfo != null) {
				tvTitle.setText(userInfo.getName());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 10001) {
				UserInfo member = data.getParcelableExtra("select_memberdata");
				RongMentionManager.getInstance().mentionMember(Conversation.ConversationType.GROUP, targetId, member.getUserId());
			} else if (requestCode == Constant.REQUESTCODE_SELECT_CONTACT_CARD) {
				UserInfo member = data.getParcelableExtra("select_memberdata");
				conversationViewModel.sendContactMessage(targetId, member, mConversationType);
			}
		}
	}

}

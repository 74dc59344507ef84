/*
 * Renders PrivateRedPacketMessage as a row in the chat list and routes taps on it. The adapter
 * calls isMessageViewType to pick this provider, and onCreateMessageContentViewHolder to inflate a
 * row. It then calls bindMessageContentViewHolder for each message shown in that row. A tap opens
 * the detail screen when the current user sent the packet. Otherwise it posts a click event on the
 * default EventBus for another component to handle.
 */
package com.pelmedex.im.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmedex.R;
import com.pelmedex.cache.UserCache;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.RedPacket;
import com.pelmedex.ui.activity.RedpacketDetailActivity;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrivateRedPacketUIProvider extends BaseMessageItemProvider<PrivateRedPacketMessage> {

    /**
     * Turning off the library's bubble leaves the inflated layout to draw its own background,
     * which bind sets according to the message direction.
     */
    public PrivateRedPacketUIProvider() {
        mConfig.showContentBubble = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_redpacket, parent, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, PrivateRedPacketMessage content, final UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        // A missing value shows the layout's own text, also on a recycled holder.
        if (!TextUtils.isEmpty(content.remark)) {
            holder.setText(R.id.content, content.remark);
        } else {
            holder.setText(R.id.content, "恭喜发财，大吉大利");
        }
        if (!TextUtils.isEmpty(content.nickName)) {
            holder.setText(R.id.redpacket_flag, content.nickName + "的红包");
        } else {
            holder.setText(R.id.redpacket_flag, "红包");
        }
        if (!TextUtils.isEmpty(content.time)) {
            holder.setText(R.id.time, content.time);
        } else {
            // Setting empty text, rather than skipping the call, clears a time still shown from
            // the message this recycled holder displayed before.
            holder.setText(R.id.time, "");
        }
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.setBackgroundRes(R.id.backgroup, R.drawable.shape_chat_redpacket_right_top);
        } else {
            holder.setBackgroundRes(R.id.backgroup, R.drawable.shape_chat_redpacket_left_top);
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, PrivateRedPacketMessage content, final UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        RedPacket redPacket = RedPacket.obtain(content);
        // The sender id is compared with the cached id of the logged-in user. Own packets go
        // straight to the detail screen under the "redpacket" extra, and any other packet is left
        // to whatever subscribes to CLICK_REDPACKET.
        if (message.getSenderUserId().equals(UserCache.getUserId())) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("redpacket", redPacket);
            holder.getContext().startActivity(new Intent(holder.getContext(), RedpacketDetailActivity.class).putExtras(bundle));
        } else {
            EventBus.getDefault().post(new EventCenter<RedPacket>(EventCode.CLICK_REDPACKET, redPacket));
        }
        // Returning true marks the tap as handled by this provider.
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof PrivateRedPacketMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, PrivateRedPacketMessage content) {
        // The conversation list preview is the same fixed text for every message of this type, and
        // the content is never read.
        CharSequence s = "[红包]";

        Spannable spannable = new SpannableString(s);

        return spannable;
    }
}

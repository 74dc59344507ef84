/*
 * Renders RedPacketMessage rows in the chat list with the same layout as the private packet
 * provider, and turns a tap into an event. Binding fills remark, title and time with fallbacks. It
 * then picks one of four backgrounds from the message direction and a stored per-packet flag read
 * through SpUtils. Every tap, whoever sent the packet, builds a RedPacket from the content and
 * posts it as CLICK_REDPACKET on the default EventBus.
 */
package com.pelmedex.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.RedPacket;
import com.pelmedex.utils.SpUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedPacketUIProvider extends BaseMessageItemProvider<RedPacketMessage> {

    /**
     * The bubble is turned off because the layout's own background, chosen in bind, stands in for
     * it.
     */
    public RedPacketUIProvider() {
        mConfig.showContentBubble = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_redpacket, parent, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RedPacketMessage content, final UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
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
            // Empty text clears a time that a recycled holder may still show.
            holder.setText(R.id.time, "");
        }
        // The key is the fixed prefix plus the packet id, so id "42" reads "sp_ROB_REDPACKET42".
        // False is passed as the default, and the result is cast to Boolean.
        boolean isRobOver = (Boolean) SpUtils.getParam("sp_ROB_REDPACKET" + content.getRedpacketId(), false);
        // A set flag swaps in the rob variants of the right and left backgrounds. Otherwise the
        // plain ones are used, as in the private provider.
        if (isRobOver) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.setBackgroundRes(R.id.backgroup, R.drawable.shape_chat_redpacket_rob_right_top);
            } else {
                holder.setBackgroundRes(R.id.backgroup, R.drawable.shape_chat_redpacket_rob_left_top);
            }
        } else {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.setBackgroundRes(R.id.backgroup, R.drawable.shape_chat_redpacket_right_top);
            } else {
                holder.setBackgroundRes(R.id.backgroup, R.drawable.shape_chat_redpacket_left_top);
            }
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, RedPacketMessage content, final UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        RedPacket redPacket = RedPacket.obtain(content);
        // Unlike the private provider, the sender is not checked here, and all handling is left to
        // the event's subscribers.
        EventBus.getDefault().post(new EventCenter<RedPacket>(EventCode.CLICK_REDPACKET, redPacket));
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof RedPacketMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RedPacketMessage content) {
        // Every message of this type gets the same fixed preview text.
        CharSequence s = "[红包]";

        Spannable spannable = new SpannableString(s);

        return spannable;
    }
}

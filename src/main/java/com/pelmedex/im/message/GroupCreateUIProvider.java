/*
 * Shows group-creation messages as a centred row with no avatar, bubble or sender name, and gives
 * them a fixed preview text. The library routes matching messages here through isMessageViewType
 * and inflates a static layout for them.
 */
package com.pelmedex.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmedex.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GroupCreateUIProvider extends BaseMessageItemProvider<GroupCreateMessage> {

    /**
     * These settings center the row and hide the avatar and bubble; turning showSummaryWithName
     * off keeps the sender's name out of the conversation preview.
     */
    public GroupCreateUIProvider(){
        mConfig.showContentBubble = false;
        mConfig.showPortrait = false;
        mConfig.showSummaryWithName = false;
        mConfig.centerInHorizontal = true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GroupCreateMessage;
    }

    /**
     * Nothing is bound, so the row shows only what the layout itself contains and none of the
     * message's fields.
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentViewHolder, GroupCreateMessage groupCreateMessage, UIMessage uiMessage, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {

    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupCreateMessage groupCreateMessage) {
        return new SpannableString("[群组创建成功]");
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_groupcreate, viewGroup, false);
        return new ViewHolder(view.getContext(), view);
    }

    /**
     * Returning true consumes the tap without taking any action.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, GroupCreateMessage message, UIMessage uiMessage, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        return true;
    }

}

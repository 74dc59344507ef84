/*
 * Shows NotFriendMessage, which has no payload, as a centred row in the conversation and gives it
 * a fixed preview text. isMessageViewType selects this provider, and the row comes from the
 * item_chat_notfriend layout. The summary is the same string for every instance because the
 * message holds no fields.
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

public class NotFriendUIProvider extends BaseMessageItemProvider<NotFriendMessage> {

    public NotFriendUIProvider() {
        // Together these settings drop the bubble and the portrait, leave the sender name out of
        // the summary, and centre the row horizontally.
        mConfig.showContentBubble = false;
        mConfig.showPortrait = false;
        mConfig.showSummaryWithName = false;
        mConfig.centerInHorizontal = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates its own layout rather than the red-packet row that the helper providers share.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_notfriend, parent, false);
        ViewHolder holder = new ViewHolder(view.getContext(), view);
        return holder;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, NotFriendMessage content, UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> iViewProviderListener) {

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Routes only NotFriendMessage contents, by runtime type, to this provider.
        return messageContent instanceof NotFriendMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, NotFriendMessage notFriendMessage) {
        // The text is fixed, so the message argument is not read.
        return new SpannableString("[无法发送消息]");
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, NotFriendMessage notFriendMessage, UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> iViewProviderListener) {

        // Returning true marks the tap as handled.
        return true;
    }
}

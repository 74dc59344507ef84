/*
 * Supplies the message-list row and the preview text for group helper messages in RongCloud's
 * conversation UI. The adapter calls isMessageViewType to pick this provider and
 * onCreateMessageContentViewHolder to inflate the row. Where a one-line preview is shown, it uses
 * getSummarySpannable, which yields the message text.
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

public class HelperGroupUIProvider extends BaseMessageItemProvider<HelperGroupMessage> {


    public HelperGroupUIProvider() {
        // Turns off the chat bubble, so the inflated layout is drawn without the default bubble
        // background.
        mConfig.showContentBubble = false;
    }



    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the wallet provider. It is inflated with attachToRoot false
        // so that the list attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_redpacket, parent, false);
        ViewHolder holder = new ViewHolder(view.getContext(), view);
        return holder;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, HelperGroupMessage content, UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> iViewProviderListener) {

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Matches by runtime type, so only HelperGroupMessage contents or their subclasses are
        // routed to this provider.
        return messageContent instanceof HelperGroupMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, HelperGroupMessage helperGroupMessage) {
        // getMessage is null when the payload has no message key; the summary is then empty.
        return new SpannableString(helperGroupMessage.getMessage() == null ? "" : helperGroupMessage.getMessage());
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, HelperGroupMessage helperGroupMessage, UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> iViewProviderListener) {
        // Returning true marks the tap as handled, so it is not passed on to other click handling.
        return true;
    }
}

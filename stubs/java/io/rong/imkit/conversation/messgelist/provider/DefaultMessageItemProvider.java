// Stand-in for RongCloud IMKit: the kit's own rows. One instance draws TextMessage in a bubble; the other (notice)
// is the last resort for every other content: a centred grey line (InformationNotificationMessage's text).
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class DefaultMessageItemProvider extends BaseMessageItemProvider<MessageContent> {
    private final boolean notice;

    public DefaultMessageItemProvider(boolean notice) {
        this.notice = notice;
        if (notice) {
            mConfig.showContentBubble = false;
            mConfig.showPortrait = false;
            mConfig.centerInHorizontal = true;
        }
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(notice ? Color.GRAY : Color.BLACK);
        view.setTextSize(notice ? 12 : 16);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content, UIMessage uiMessage, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        ((TextView) holder.itemView).setText(getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MessageContent content, UIMessage uiMessage, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return notice || content instanceof TextMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MessageContent content) {
        String text = "";
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) content).getMessage();
        }
        return new SpannableString(text == null ? "" : text);
    }
}

// Stand-in for RongCloud IMKit: draws one kind of message in the conversation screen and summarises it for the
// conversation list. The row (portraits, bubble, centring from mConfig) is built here around the subclass's content view.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public abstract class BaseMessageItemProvider<T extends MessageContent> {
    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UIMessage uiMessage, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UIMessage uiMessage, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    public abstract Spannable getSummarySpannable(Context context, T t);

    public boolean isItemViewType(MessageContent content) {
        return isMessageViewType(content);
    }

    @SuppressWarnings("unchecked")
    public Spannable getSummary(Context context, MessageContent content) {
        return getSummarySpannable(context, (T) content);
    }

    /** A row: left portrait, content (in a bubble when mConfig says so), right portrait. */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = dp(context, 8);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        FrameLayout box = new FrameLayout(context);
        ViewHolder content = onCreateMessageContentViewHolder(box, viewType);
        box.addView(content.itemView);
        if (mConfig.showContentBubble) {
            box.setPadding(pad, pad, pad, pad);
        }
        row.addView(portrait(context));
        row.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(portrait(context));
        row.setTag(content);
        return new ViewHolder(context, row);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, final UIMessage uiMessage, final int position, final List<UIMessage> list) {
        LinearLayout row = (LinearLayout) holder.itemView;
        final ViewHolder content = (ViewHolder) row.getTag();
        final T t = (T) uiMessage.getMessage().getContent();
        boolean send = uiMessage.getMessageDirection() == Message.MessageDirection.SEND;
        boolean portrait = mConfig.showPortrait && !mConfig.centerInHorizontal;
        row.setGravity(mConfig.centerInHorizontal ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        bindPortrait((TextView) row.getChildAt(0), portrait && !send, uiMessage);
        bindPortrait((TextView) row.getChildAt(2), portrait && send, uiMessage);
        if (mConfig.showContentBubble) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(holder.getContext(), 6));
            bubble.setColor(send ? 0xFFA6E860 : Color.WHITE);
            row.getChildAt(1).setBackground(bubble);
        }
        final Context context = holder.getContext();
        content.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                if (l == null || !l.onMessageClick(context, v, uiMessage.getMessage())) {
                    onItemClick(content, t, uiMessage, position, list, null);
                }
            }
        });
        content.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                return l != null && l.onMessageLongClick(context, v, uiMessage.getMessage());
            }
        });
        // The listener argument is always null in this stub, while IMKit passes the message list's
        // listener to providers.
        bindMessageContentViewHolder(content, holder, t, uiMessage, position, list, null);
    }

    private void bindPortrait(TextView view, boolean shown, final UIMessage uiMessage) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            return;
        }
        final Message message = uiMessage.getMessage();
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        final UserInfo user = info != null ? info : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
        String name = user.getName();
        view.setText(TextUtils.isEmpty(name) ? "?" : name.substring(0, 1));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                if (l != null) {
                    l.onUserPortraitClick(v.getContext(), message.getConversationType(), user, message.getTargetId());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                return l != null && l.onUserPortraitLongClick(v.getContext(), message.getConversationType(), user, message.getTargetId());
            }
        });
    }

    /** A round letter avatar, also used by the conversation list. */
    public static TextView portrait(Context context) {
        TextView view = new TextView(context);
        int size = dp(context, 40);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(dp(context, 6), 0, dp(context, 6), 0);
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF5C9DDB);
        view.setBackground(circle);
        return view;
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

// Stand-in for RongCloud IMKit: rows of the conversation list (portrait letter, title from the info caches or the
// id, summary of the latest message from its item provider, time, unread count). A click goes to the app's
// ConversationListBehaviorListener and, unless it returns true, opens the conversation through RouteUtils.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int ID_PORTRAIT = View.generateViewId();
    private static final int ID_TITLE = View.generateViewId();
    private static final int ID_SUMMARY = View.generateViewId();
    private static final int ID_TIME = View.generateViewId();
    private static final int ID_UNREAD = View.generateViewId();
    private final List<BaseUiConversation> mData = new ArrayList<>();

    public void setDataCollection(List<Conversation> conversations) {
        mData.clear();
        for (Conversation c : conversations) {
            mData.add(new BaseUiConversation(c));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = BaseMessageItemProvider.dp(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView portrait = BaseMessageItemProvider.portrait(context);
        portrait.setId(ID_PORTRAIT);
        row.addView(portrait);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = text(context, ID_TITLE, 16, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(title);
        texts.addView(text(context, ID_SUMMARY, 14, Color.GRAY));
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        side.addView(text(context, ID_TIME, 12, Color.GRAY));
        side.addView(text(context, ID_UNREAD, 12, Color.RED));
        row.addView(side);
        return new ViewHolder(context, row);
    }

    private static TextView text(Context context, int id, int sp, int color) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BaseUiConversation ui = mData.get(position);
        final Conversation c = ui.mCore;
        final Context context = holder.getContext();
        final String title = title(c);
        // The portrait is the first character of the title, or empty text for an empty title,
        // shown in a text view, unlike IMKit, which shows the user's or group's portrait image
        // here.
        holder.setText(ID_PORTRAIT, title.substring(0, Math.min(1, title.length())));
        holder.setText(ID_TITLE, title);
        Message latest = c.getLatestMessage();
        holder.setText(ID_SUMMARY, latest == null || latest.getContent() == null ? ""
                : RongConfigCenter.conversationConfig().getSummary(context, latest.getContent()));
        holder.setText(ID_TIME, latest == null ? "" : RongDateUtils.getConversationFormatDate(latest.getSentTime(), context));
        int unread = c.getUnreadMessageCount();
        holder.setText(ID_UNREAD, unread > 99 ? "99+" : String.valueOf(unread));
        holder.getView(ID_UNREAD).setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setBackgroundColor(c.isTop() ? 0xFFF0F0F0 : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationListBehaviorListener l = RongConfigCenter.conversationConfig().getConversationListBehaviorListener();
                if (l == null || !l.onConversationClick(context, v, ui)) {
                    RouteUtils.routeToConversationActivity(context, c.getConversationType(), c.getTargetId(), title, 0);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConversationListBehaviorListener l = RongConfigCenter.conversationConfig().getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(context, v, ui);
            }
        });
        holder.getView(ID_PORTRAIT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationListBehaviorListener l = RongConfigCenter.conversationConfig().getConversationListBehaviorListener();
                if (l != null) {
                    l.onConversationPortraitClick(context, c.getConversationType(), c.getTargetId());
                }
            }
        });
        holder.getView(ID_PORTRAIT).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConversationListBehaviorListener l = RongConfigCenter.conversationConfig().getConversationListBehaviorListener();
                return l != null && l.onConversationPortraitLongClick(context, c.getConversationType(), c.getTargetId());
            }
        });
    }

    /** The group's or user's name from the kit's caches, else the target id. */
    private static String title(Conversation c) {
        String name = null;
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
            name = user == null ? null : user.getName();
        }
        return TextUtils.isEmpty(name) ? c.getTargetId() : name;
    }
}

/*
 * Shows a RobGroupMessage as a centred line of text in the chat and as its conversation preview.
 * Both paths fill the string resource msg_take_red_packet with the grabber's name and then the
 * sender's name. Either name is replaced by a fixed word when it belongs to the logged-in user.
 * The chat row also colours both names, using span positions that assume where the template places
 * them.
 */
package com.pelmedex.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmedex.R;
import com.pelmedex.cache.UserCache;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RobGroupUIProvider extends BaseMessageItemProvider<RobGroupMessage> {
    /**
     * Dropping the bubble, portrait and sender name makes the row read as a centred notice rather
     * than a message from one person.
     */
    public RobGroupUIProvider() {
        mConfig.showContentBubble = false;
        mConfig.showPortrait = false;
        mConfig.showSummaryWithName = false;
        mConfig.centerInHorizontal = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_rob_redpacket, parent, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RobGroupMessage content, final UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        // Null names become empty strings, so the format call and the span lengths below get text
        // instead of null.
        String robUserName = content.getRobUserName() == null ? "" : content.getRobUserName();
        String senderNickName = content.getSendRedPackageNickName() == null ? "" : content.getSendRedPackageNickName();
        // equals returns false for a null id in the message, so a missing id keeps the name as
        // received.
        if (UserCache.getUserId().equals(content.getSendRedPackageUserId())){
            senderNickName = "自己";
        }
        if (UserCache.getUserId().equals(content.getRobUserId())){
            robUserName = "你";
        }
        String congratulate = String.format(holder.getContext().getResources().getString(R.string.msg_take_red_packet), robUserName, senderNickName);
        SpannableStringBuilder builder = new SpannableStringBuilder(congratulate);
        ForegroundColorSpan foregroundRobUserName = new ForegroundColorSpan(0xfffa9e3b);//进行颜色渲染
        // This colours the first robUserName.length() characters, which are correct only when the
        // name begins the formatted text.
        builder.setSpan(foregroundRobUserName, 0, robUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A separate span object is needed, because setting the same object again would move the
        // first span instead of adding a second. With a 20-character text and a two-character
        // sender name, the span covers indices 15 to 16: the start is 20 - 3 - 2 = 15 and the end
        // 17 is exclusive.
        ForegroundColorSpan foregroundSendUserName = new ForegroundColorSpan(0xfffa9e3b);//进行颜色渲染
        // The second span covers the sender name, which the template ends with three characters
        // after.
        builder.setSpan(foregroundSendUserName, congratulate.length() - 3 - senderNickName.length(), congratulate.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.message, builder);
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof RobGroupMessage;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, RobGroupMessage content, final UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        // Returning true consumes the tap, so pressing the row does nothing.
        return true;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RobGroupMessage content) {
        // The preview wraps the uncoloured text from getContent in square brackets.
        CharSequence s = "[" + getContent(context,content) + "]";

        Spannable spannable = new SpannableString(s);

        return spannable;
    }

    /**
     * Builds the same text as the chat row without colouring.
     */
    public String getContent(Context context, RobGroupMessage content) {
        String robUserName = content.getRobUserName() == null ? "" : content.getRobUserName();
        String senderNickName = content.getSendRedPackageNickName() == null ? "" : content.getSendRedPackageNickName();
        // These self-substitutions repeat those in bind, so the preview and the chat row show the
        // same wording only while both are kept alike.
        if (UserCache.getUserId().equals(content.getSendRedPackageUserId())){
            senderNickName = "自己";
        }
        if (UserCache.getUserId().equals(content.getRobUserId())){
            robUserName = "你";
        }
        // The Context comes from the parameter instead of a holder, so this also works where no
        // row exists, as for the conversation summary.
        String congratulate = String.format(context.getResources().getString(R.string.msg_take_red_packet), robUserName, senderNickName);
        return congratulate;
    }
}

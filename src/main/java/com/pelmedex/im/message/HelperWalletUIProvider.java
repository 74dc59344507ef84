/*
 * Renders wallet helper messages in the conversation list and supplies their preview text. The
 * adapter selects this provider through isMessageViewType and inflates the shared row layout with
 * no bubble. It then calls getSummarySpannable, which maps the message's type code to a fixed
 * label or falls back to the message text.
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

public class HelperWalletUIProvider extends BaseMessageItemProvider<HelperWalletMessage> {

    public HelperWalletUIProvider() {
        // Turns off the bubble, so the row layout is drawn on its own.
        mConfig.showContentBubble = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as the group helper provider, with attachToRoot false so the
        // list attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_redpacket, parent, false);
        ViewHolder holder = new ViewHolder(view.getContext(), view);
        return holder;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, HelperWalletMessage content, UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> iViewProviderListener) {

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Routes only HelperWalletMessage contents, by runtime type, to this provider.
        return messageContent instanceof HelperWalletMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, HelperWalletMessage helperWalletMessage) {
        // A payload with no type key leaves type null, which falls to the default below.
        String type = helperWalletMessage.getType() == null ? "" : helperWalletMessage.getType();
        // A switch on a null String would throw a NullPointerException, which is why a null type
        // is replaced by "" first.
        switch (type) {
            // Codes "1" and "2" give the same fixed label. Matching is exact, so "01" or " 1" goes
            // to the default branch.
            case "1":
                return new SpannableString("支付密码修改成功");

            case "2":
                return new SpannableString("支付密码修改成功");

            case "3":
                // Code "3" maps to its own fixed label.
                return new SpannableString("红包退款到账通知");

            default:
                // Any other type falls back to the message text, empty when there is none.
                return new SpannableString(helperWalletMessage.getMessage() == null ? "" : helperWalletMessage.getMessage());
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, HelperWalletMessage helperWalletMessage, UIMessage message, int position, List<UIMessage> list, IViewProviderListener<UIMessage> iViewProviderListener) {

        // Returning true marks the tap as handled without any further action.
        return true;
    }
}

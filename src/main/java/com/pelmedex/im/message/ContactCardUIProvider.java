/*
 * Draws contact-card messages in the Rong IM conversation list and opens the carded user's profile
 * when one is tapped. The library asks isMessageViewType whether this provider handles a message.
 * It creates the row with onCreateMessageContentViewHolder, fills it in
 * bindMessageContentViewHolder, and uses getSummarySpannable for the conversation preview.
 */
package com.pelmedex.im.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmedex.R;
import com.pelmedex.common.Constant;
import com.pelmedex.common.Global;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.activity.UserInfoActivity;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ContactCardUIProvider extends BaseMessageItemProvider<ContactCardMessage> {

    public ContactCardUIProvider(){
        // The card layout supplies its own background shapes, so the library's default bubble is
        // turned off.
        mConfig.showContentBubble = false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ContactCardMessage;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentViewHolder, ContactCardMessage contactCardMessage, UIMessage message, int position, List<UIMessage> mMessageList, IViewProviderListener<UIMessage> itemViewListener) {
        // The getters never return null, so an absent nickname or code shows as blank text.
        holder.setText(R.id.nick_name, contactCardMessage.getNickName());
        holder.setText(R.id.user_code, contactCardMessage.getUserCode());
        RequestOptions option = RequestOptions.bitmapTransform(new CircleCrop());
        // The avatar is cropped to a circle, and a failed load shows the default avatar image
        // instead.
        Glide.with(holder.getContext())
                .load(contactCardMessage.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(option).into((ImageView) holder.getView(R.id.avatar));

        // Sent cards get the right-side top shape and received cards the left-side one, matching
        // the side of the list each row sits on.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.setBackgroundRes(R.id.backgroup,R.drawable.shape_chat_card_right_top);
        } else {
            holder.setBackgroundRes(R.id.backgroup,R.drawable.shape_chat_card_left_top);
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, ContactCardMessage contactCardMessage) {
        // The preview shows the same fixed card label for every card, whatever its contents.
        return new SpannableString("[名片]");
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the list adapter attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_contact_card, viewGroup, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, ContactCardMessage message, UIMessage uiMessage, int position, List<UIMessage> list, IViewProviderListener<UIMessage> listener) {
        // The shared origin type is set before the profile screen starts, so it is already in
        // place when that screen runs.
        Global.addUserOriginType = Constant.ADD_USER_ORIGIN_TYPE_RECOMMEND; //名片
        // Only the user code is carried to the profile screen, packed as the "user" extra;
        // returning true marks the tap as handled.
        UserInfo user = new UserInfo(message.getUserCode());
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        Intent intent = new Intent(holder.getContext(), UserInfoActivity.class);
        intent.putExtras(bundle);
        holder.getContext().startActivity(intent);
        return true;
    }
}

/*
 * Binds chat contacts grouped by category. Each row shows a name, an optional last message and
 * conversation time, and a circle-cropped avatar. A category header appears on the first row and
 * wherever the category differs from the row above. Because the header check reads the preceding
 * item from getData, the list must be sorted by category for each group to show one header.
 */
package com.pelmedex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.ChatTable;
import com.pelmedex.utils.Utils;

import io.rong.imkit.utils.RongDateUtils;

import java.util.List;

public class ChatTableAdapter extends BaseQuickAdapter<ChatTable, BaseViewHolder> {
    public ChatTableAdapter(@Nullable List<ChatTable> data) {
        super(R.layout.item_chat_table, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTable item) {
        helper.setText(R.id.name, item.getName());
        // Content and time show only when the row has them, so a recycled view shows no other row's.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.content, true);
            helper.setText(R.id.content, item.getContent());
        } else {
            helper.setGone(R.id.content, true);
        }
        // A send time of 0 means none; other values are formatted with the Rong IM kit's
        // conversation date format.
        if (item.getSendTime() != 0) {
            helper.setVisible(R.id.send_time, true);
            helper.setText(R.id.send_time, RongDateUtils.getConversationFormatDate(item.getSendTime(), Utils.getContext()));
        } else {
            helper.setGone(R.id.send_time, true);
        }
        Glide.with(Utils.getContext()).load(item.getAvatar()).error(R.mipmap.ic_avatar_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.avatar));
        // The header text is set on every row; only its visibility depends on the position checks
        // below.
        helper.setText(R.id.category, item.getCategory().getName());
        // getItemPosition finds the item's index in the data, which is needed to read the row
        // above.
        int position = getItemPosition(item);
        if (getItemPosition(item) == 0) {
            helper.setVisible(R.id.category, true);
        } else {
            ChatTable lastItem = getData().get(position - 1);
            // show the category header only where the category changes
            if (lastItem.getCategory() != item.getCategory()) {
                helper.setVisible(R.id.category, true);
            } else {
                helper.setGone(R.id.category, true);
            }
        }

    }
}

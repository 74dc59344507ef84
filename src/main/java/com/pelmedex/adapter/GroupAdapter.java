/*
 * Shows each group as a row with its name and a circle-cropped group avatar, falling back to the
 * default group image when loading fails.
 */
package com.pelmedex.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.GroupInfo;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {

    public GroupAdapter(@Nullable List<GroupInfo> data) {
        super(R.layout.item_group, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        helper.setText(R.id.name,  item.getGroupName());
        // Glide loads into the row's ImageView, so a recycled row's earlier request for that view
        // is replaced by this one.
        Glide.with(getContext())
                .load(item.getGroupHead())
                .error(R.mipmap.ic_group_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView)helper.getView(R.id.avatar));
    }



}

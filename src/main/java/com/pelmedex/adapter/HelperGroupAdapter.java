/*
 * Renders group notification rows with load-more paging: group name, message, avatar, date and an
 * event label taken from the item's type. Types "4" and "5" show the message in red with no label.
 * Other types show it in dark gray with the label text from ProjectUtil.getGroupEventDesc.
 */
package com.pelmedex.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.HelperGroup;
import com.pelmedex.utils.ProjectUtil;

import java.util.List;

public class HelperGroupAdapter extends BaseQuickAdapter<HelperGroup , BaseViewHolder> implements LoadMoreModule {

    public HelperGroupAdapter(@Nullable List<HelperGroup> data) {
        super(R.layout.item_helper_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperGroup item) {

        helper.setText(R.id.group_name, item.getGroupName());
        helper.setText(R.id.content, item.getMessage());
        Glide.with(getContext())
                .load(item.getGroupHead())
                .error(R.mipmap.ic_group_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView)helper.getView(R.id.avatar));
        helper.setText(R.id.date, item.getCreateDate());
        // Both branches set the color and the label visibility, so a recycled row never keeps the
        // previous row's red text or hidden label.
        if ("4".equals(item.getType()) || "5".equals(item.getType())){
            helper.setTextColor(R.id.content, Color.parseColor("#F14F3D"));
                helper.setGone(R.id.incident, true);
        }else{
            helper.setTextColor(R.id.content, Color.parseColor("#333333"));
            helper.setGone(R.id.incident, false);
            helper.setText(R.id.incident, ProjectUtil.getGroupEventDesc(item.getType()));
        }
    }
}

/*
 * Binds friends to rows for single selection, each with a name, a circular avatar and an
 * initial-letter header. The header appears only on the first row of each run of equal initials.
 * Each row looks up its own position and compares its initial with the previous item's, so the
 * data must be sorted by initial for the headers to group.
 */
package com.pelmedex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友单选适配器
 */
public class SingleSelAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private List<UserInfo> selectList = new ArrayList<>();

    public SingleSelAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SingleSelAdapter(List<UserInfo> data) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        // The position is needed to read the neighbouring item from the data list.
        int position = getItemPosition(item);
        holder.setText(R.id.name, item.getNickName());
        Glide.with(
                getContext()).load(item.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.letter, item.getInitial());
        // Example: initials A, A, B show the header on rows 0 and 2 and hide it on row 1.
        if (position != 0) {
            String preInitial = getData().get(position - 1).getInitial();
            // The current item's initial must be non-null, because equals is called on it.
            if (item.getInitial().equals(preInitial)) {
                holder.setGone(R.id.letter, true);
            } else {
                holder.setGone(R.id.letter, false);
            }
        } else {
            holder.setGone(R.id.letter, false);
        }
    }




    /**
     * Adds nothing beyond the base click handling.
     */
    @Override
    protected void setOnItemClick(View v, int position) {

        super.setOnItemClick(v, position);

    }

}

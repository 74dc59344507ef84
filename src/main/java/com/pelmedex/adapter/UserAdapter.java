/*
 * Binds friends to rows showing a name, a circular avatar and a letter header. The header is shown
 * only where a row's initial differs from the row above. The previous row is read through the
 * item's position in the data, so the headers are correct only when the data is ordered by
 * initial.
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
 * 选择好友适配器
 */
public class UserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private List<UserInfo> selectList = new ArrayList<>();

    public UserAdapter(int layoutResId) {
        super(layoutResId);
    }

    public UserAdapter(List<UserInfo> data) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        // Row 0 has no predecessor, so the header is always shown there.
        int position = getItemPosition(item);
        holder.setText(R.id.name, item.getNickName());
        Glide.with(
                getContext()).load(item.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.letter, item.getInitial());
        if (position != 0) {
            String preInitial = getData().get(position - 1).getInitial();
            // A null initial on the current item throws here; a null on the previous item only
            // makes the header visible.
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
     * Delegates straight to the base click handling.
     */
    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
    }

}

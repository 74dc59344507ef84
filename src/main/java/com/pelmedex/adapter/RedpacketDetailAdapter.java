/*
 * Fills one row per grab record of a red packet: the grabber's name, amount and time, a luck
 * marker, and a circular avatar loaded with Glide.
 */
package com.pelmedex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.RobBean;

import java.util.List;

public class RedpacketDetailAdapter extends BaseQuickAdapter<RobBean, BaseViewHolder> {

    public RedpacketDetailAdapter(List<RobBean> data) {
        super(R.layout.item_redpacket, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RobBean bean) {

        holder.setText(R.id.name, bean.getRobNickName());
        holder.setText(R.id.amount, bean.getMoney());
        // The marker shows only when the flag is exactly the string "1". Comparing from the
        // literal means a null flag hides it instead of throwing.
        holder.setVisible(R.id.luck, "1".equals(bean.getLuckFlag()));
        holder.setText(R.id.time, bean.getCreateDate());
        // The avatar is cropped to a circle, and a failed load falls back to the default avatar
        // image.
        Glide.with(
                getContext()).load(bean.getRobUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.avatar));
    }
}

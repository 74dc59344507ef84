/*
 * Binds friend-application records to rows with a name, an "ID:"-prefixed user code, a status
 * label mapped by ProjectUtil and a circular avatar.
 */
package com.pelmedex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.UserApply;
import com.pelmedex.utils.ProjectUtil;

import java.util.List;

/**
 * 申请记录
 */
public class UserApplyAdapter extends BaseQuickAdapter<UserApply, BaseViewHolder> {


    public UserApplyAdapter(List<UserApply> data) {
        super(R.layout.item_user_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserApply item) {
        holder.setText(R.id.name, item.getNickName());
        // A user code of 1024 displays as "ID:1024".
        holder.setText(R.id.user_id, "ID:" + item.getUserCode());
        holder.setText(R.id.apply_status, ProjectUtil.applyStatus(item.applyStatus));
        // The confirm control is visible only while the status is "0". applyStatus must be
        // non-null, since equals is called on it.
        holder.setVisible(R.id.affirm, item.applyStatus.equals("0"));
        Glide.with(
                getContext()).load(item.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.avatar));
    }
}

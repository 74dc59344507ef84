/*
 * Fills a member grid in which entries with user ID "ADD" or "DEL" become add and remove tiles
 * that post EventBus events when tapped. All other entries show the member's avatar and nickname,
 * and a non-"0" rank adds a colored ring. Event codes are multiplied by ride, so the code posted
 * depends on the value given at construction.
 */
package com.pelmedex.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.UserInfo;
import com.pelmedex.utils.GlideCircleTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Multiplier for CLICK_ADD and CLICK_REMOVE. For example, ride 1 posts the codes unchanged and
     * ride 2 posts twice their value.
     */
    int ride;

    public GridUserAdapter(@Nullable List<UserInfo> data,int ride ) {
        super(R.layout.item_grid_user, data);
        this.ride = ride;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // getUserId must be non-null, since equals is called on it.
        if (item.getUserId().equals("ADD") ){
            helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 210: add members event
                    EventBus.getDefault().post(new EventCenter<>(EventCode.CLICK_ADD* ride));
                }
            });
            helper.setImageResource(R.id.avatar, R.mipmap.ic_item_add);
            // The name is cleared so a recycled member row does not keep a nickname under the add
            // icon.
            helper.setText(R.id.name, "");
        }else if (item.getUserId().equals("DEL")){
            helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 211: remove members event
                    EventBus.getDefault().post(new EventCenter<>(EventCode.CLICK_REMOVE* ride));
                }
            });
            helper.setImageResource(R.id.avatar, R.mipmap.ic_item_remove);
            helper.setText(R.id.name, "");
        }else{
            // A member's avatar takes no click of its own; a recycled add or remove tile's is cleared.
            helper.getView(R.id.avatar).setOnClickListener(null);
            helper.getView(R.id.avatar).setClickable(false);
            // Rank "0" gets a plain circle crop. Any other rank, including null, gets
            // GlideCircleTransform with 3.0f: color_FFB323 for "2" and color_00C655 otherwise.
            if ("0".equals(item.getUserRank())){
                Glide.with(this.getContext()).load(item.getUserHead()).error(R.mipmap.ic_avatar_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView)helper.getView(R.id.avatar));
            }else{
                // 头像加边框
                Glide.with(this.getContext())
                        .load(item.getUserHead())
                        .error(R.mipmap.ic_avatar_def).
                        transform(new GlideCircleTransform(3.0f, getContext().getResources().getColor("2".equals(item.getUserRank()) ?
                                R.color.color_FFB323 : R.color.color_00C655)))
                        .into((ImageView)helper.getView(R.id.avatar));
            }
            // Set on every member bind, so a recycled add or remove tile's empty name is replaced.
            helper.setText(R.id.name, item.getNickName());
        }
    }
}

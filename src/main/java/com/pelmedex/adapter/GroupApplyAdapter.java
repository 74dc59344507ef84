/*
 * Lists group invitations with a layout chosen by status. Pending invitations use
 * group_notice_item1, while agreed and declined ones share group_notice_item2 and differ only in
 * the status text. BaseMultiItemQuickAdapter picks the layout from each GroupApply's item type,
 * which convert also switches on. Each case fills the inviting user's name, the group name, the
 * group ID and a circle-cropped avatar.
 */
package com.pelmedex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.common.Constant;
import com.pelmedex.model.GroupApply;
import com.pelmedex.utils.Utils;

import java.util.List;

public class GroupApplyAdapter extends BaseMultiItemQuickAdapter<GroupApply, BaseViewHolder> {

    /**
     * Holds the callbacks for agree and decline actions; null until setOnGroupNoticeListener is
     * called.
     */
    public OnGroupNoticeListener listener;

    public void setOnGroupNoticeListener(OnGroupNoticeListener listener) {
        this.listener = listener;
    }

    public GroupApplyAdapter(List<GroupApply> data) {
        super(data);
        // An item's type must be one of these three constants to get a layout.
        addItemType(Constant.APPLY_STATUS, R.layout.group_notice_item1);
        addItemType(Constant.AGREE_STATUS, R.layout.group_notice_item2);
        addItemType(Constant.DECLINE_STATUS, R.layout.group_notice_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupApply item) {
        switch (helper.getItemViewType()) {
            case Constant.APPLY_STATUS://群聊邀请
                helper.setText(R.id.name, item.getNickName());
                helper.setText(R.id.group_name, item.getGroupName());
                // The inviter view shows the group ID, not a person's name.
                helper.setText(R.id.inviter, item.getGroupId());
                Glide.with(Utils.getContext())
                        .load(item.getUserHead())
                        .error(R.mipmap.ic_certifi_illus)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView)helper.getView(R.id.avatar));
                break;
            case Constant.AGREE_STATUS://同意
                helper.setText(R.id.name, item.getNickName());
                helper.setText(R.id.group_name, item.getGroupName());
                helper.setText(R.id.inviter, item.getGroupId());
                // The agreed and declined rows share a layout, so this text is the only thing that
                // tells them apart.
                helper.setText(R.id.inviter_status, "已同意");
                Glide.with(Utils.getContext())
                        .load(item.getUserHead())
                        .error(R.mipmap.ic_certifi_illus)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView)helper.getView(R.id.avatar));
                break;
            case Constant.DECLINE_STATUS://拒绝
                helper.setText(R.id.name, item.getNickName());
                helper.setText(R.id.group_name, item.getGroupName());
                helper.setText(R.id.inviter, item.getGroupId());
                helper.setText(R.id.inviter_status, "已拒绝");
                // Unlike the other two cases, no error image is set here.
                Glide.with(Utils.getContext())
                        .load(item.getUserHead())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView)helper.getView(R.id.avatar));

        }
    }

    /**
     * Both callbacks take the group ID plus a source target ID and a target ID.
     */
    public interface OnGroupNoticeListener{
        /**
         * 同意加入
         * @param groupId 群ID
         */
        void agreeInvite(String groupId,String sourceTargetId,String targetId);

        /**
         * 拒绝加入
         * @param groupId 群ID
         */
        void declineInvite(String groupId,String sourceTargetId,String targetId);
    }

}

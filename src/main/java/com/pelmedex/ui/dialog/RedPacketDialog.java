/*
 * Shows a red packet popup. The caller sets a RedPacket and then calls setStatus, which fills in
 * the sender name and a round-cropped avatar and chooses which of the open button, detail link and
 * remark text are shown. Tapping open posts EventCenter code 219 and tapping see-detail posts code
 * 220, both on the default EventBus; close only cancels. setRedPacket must be called before
 * setStatus, and getView must already have inflated the views, because setView reads both.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.RedPacket;
import com.pelmedex.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class RedPacketDialog extends BaseCustomDialog implements View.OnClickListener {

    /**
     * Chosen by the caller. setView handles -1, 10, 20, 11 and 21; any other value only refreshes
     * the name and avatar.
     */
    private int status;
    private RedPacket redPacket;
    ImageView avatar;
    TextView name;
    TextView seeDetail;
    TextView remark;
    ImageView ivClose;
    ImageView ivOpen;

    public RedPacketDialog(Context context) {
        super(context);
    }

    public void setRedPacket(RedPacket redPacket) {
        this.redPacket = redPacket;
    }

    public void setStatus(int status) {
        this.status = status;
        // This redraws straight away, so a setStatus call before setRedPacket fails on the null
        // packet.
        setView();
    }

    @Override
    public View getView(Context context) {
        View v = View.inflate(context, R.layout.layout_redpacket, null);
        avatar = v.findViewById(R.id.avatar);
        name = v.findViewById(R.id.name);
        seeDetail = v.findViewById(R.id.see_detail);
        remark = v.findViewById(R.id.remark);
        ivClose = v.findViewById(R.id.close);
        ivClose.setOnClickListener(this);
        ivOpen = v.findViewById(R.id.open);
        ivOpen.setOnClickListener(this);
        seeDetail.setOnClickListener(this);
        return v;
    }

    public void setView() {
        name.setText(redPacket.getNickName());
        Glide.with(mContext).load(redPacket.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
        switch (status) {
            // -1 changes only the remark text and leaves the open and detail visibility as they
            // were before.
            case -1:
                remark.setText("红包已过期");
                break;
            case 10:
            case 20:
                // The amount is read from SharedPreferences under a key built from the packet id.
                // For example, id 42 gives sp_ROB_REDPACKET_money42, and the given default is used
                // when nothing is stored.
                String money = (String) SpUtils.getParam("sp_ROB_REDPACKET_money" + redPacket.getRedpacketId(), "");
                seeDetail.setVisibility(View.VISIBLE);
                ivOpen.setVisibility(View.GONE);
                remark.setText(money + "元");
                break;
            case 11:
                ivOpen.setVisibility(View.VISIBLE);
                seeDetail.setVisibility(View.GONE);
                remark.setText(redPacket.getRemark());
                break;
            case 21:
                seeDetail.setVisibility(View.VISIBLE);
                ivOpen.setVisibility(View.GONE);
                remark.setText("红包已抢完");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                // Open does not cancel the dialog, so whatever receives code 219 decides what
                // happens next.
                EventBus.getDefault().post(new EventCenter<>(EventCode.OPEN_REDPACKET));
                break;
            case R.id.close:
                cancel();
                break;
            case R.id.see_detail:
                EventBus.getDefault().post(new EventCenter<>(EventCode.SEE_REDPACKET_DETAIL));
                cancel();
                break;
        }
    }

}

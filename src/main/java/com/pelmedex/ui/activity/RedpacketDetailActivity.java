/*
 * Shows the details of one red packet passed in the redpacket extra: the sender, the remark and
 * total, the list of grabs and, when the current user is among the grabbers, the amount they got.
 * initLogic starts the detail request through RedpacketDetailViewModel and sets up the list. On a
 * SUCCESS result the grabs are added to the adapter and setRobLayout fills the header. Other
 * results are ignored, leaving the header unfilled. The record button opens
 * RedPacketRecordActivity.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmedex.R;
import com.pelmedex.adapter.RedpacketDetailAdapter;
import com.pelmedex.cache.UserCache;
import com.pelmedex.model.RedPacket;
import com.pelmedex.model.RedPacketDetail;
import com.pelmedex.model.Resource;
import com.pelmedex.model.RobBean;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.viewmodel.RedpacketDetailViewModel;

import java.util.ArrayList;

/**
 * 红包详情页
 */
public class RedpacketDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.redpackage_detail_activity;
    }
    RedPacket redPacket;

    @BindView(R.id.avatar)
    ImageView ivAvatar;
    @BindView(R.id.redpackage_remark)
    TextView tvRemark;
    @BindView(R.id.amount)
    TextView tvAmount;
    @BindView(R.id.sub_title)
    TextView tvSubtitle;
    @BindView(R.id.redpackage_desc)
    TextView tvDesc;
    @BindView(R.id.ly_amount)
    View lyAmount;
    @BindView(R.id.tips)
    View lyTips;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    RedPacketDetail redPacketDetail;

    RedpacketDetailViewModel redpacketDetailViewModel;
    RedpacketDetailAdapter redpacketDetailAdapter;
    @Override
    public void initLogic() {
        super.initLogic();
        // A Parcelable extra; its redpacket id drives the detail request below.
        redPacket = getIntent().getParcelableExtra("redpacket");
        redpacketDetailViewModel = ViewModelProviders.of(this).get(RedpacketDetailViewModel.class);
        redpacketDetailViewModel.getRedPacketDetailResult().observe(this, new Observer<Resource<RedPacketDetail>>() {
            @Override
            public void onChanged(Resource<RedPacketDetail> resource) {
                // Only SUCCESS is handled; every other status leaves the screen unchanged.
                if(resource.status == Status.SUCCESS){
                    redPacketDetail = resource.data;
                    redpacketDetailAdapter.addData(redPacketDetail.getRedPacketDetailList());
                    redpacketDetailAdapter.notifyDataSetChanged();
                    setRobLayout();
                }
            }
        });
        redpacketDetailViewModel.getRedPacketDetail(redPacket.getRedpacketId());
        redpacketDetailAdapter = new RedpacketDetailAdapter(new ArrayList<RobBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(redpacketDetailAdapter);
    }


    public void setRobLayout() {
        // A null grab list skips the own-amount section, leaving lyAmount and lyTips as the layout
        // sets them.
        if (redPacketDetail.getRedPacketDetailList() != null) {
            for (RobBean robBean : redPacketDetail.getRedPacketDetailList()) {
                // Compares each grabber with the logged-in user id; on a match the amount is shown
                // and stored under a key ending in the packet id, so packet 42 gives
                // sp_ROB_REDPACKET_money42.
                if (robBean.getRobUserId().equals(UserCache.getUserId())) {
                    lyAmount.setVisibility(View.VISIBLE);
                    lyTips.setVisibility(View.VISIBLE);
                    tvAmount.setText(robBean.getMoney());
                    SpUtils.setParam("sp_ROB_REDPACKET_money"+redPacketDetail.getRedPacketId(),robBean.getMoney());
                }
            }
        }
        // Joins the count, total and finish time; for example, 5, 10.00 and a time string T give
        // "5个红包共10.00元T".
        tvDesc.setText(redPacketDetail.getPacketAmount() + "个红包共" + redPacketDetail.getMoney() + "元" + redPacketDetail.getRobFinishTime());
        Glide.with(this).load(redPacketDetail.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
        tvSubtitle.setText(redPacketDetail.getNickName() + "的红包");
        tvRemark.setText(redPacketDetail.getRemark());
    }

    @OnClick(R.id.redpackage_record)
    public void OnClick(View view){
        // Only this id is wired to the handler, so the check just confirms the source view.
        if(view.getId() == R.id.redpackage_record){
            startActivity(RedPacketRecordActivity.class);
        }
    }
}

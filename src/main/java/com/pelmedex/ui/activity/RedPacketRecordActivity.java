/*
 * Shows red packet statistics in two tabs, received and sent, each backed by a
 * RedpacketRecordFragment given a type code. The header figures are not loaded here. They arrive
 * as UPDATE_REDPACKET_RECORD events carrying a RedpacketStatistics, are stored by type, and are
 * then drawn for the current tab by setTitleData. Switching tabs redraws the header from whatever
 * statistics are already cached for that tab. The user's avatar is loaded from UserCache into a
 * circular image.
 */
package com.pelmedex.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.adapter.CommViewPagerAdapter;
import com.pelmedex.cache.UserCache;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.RedpacketStatistics;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.fragment.RedpacketRecordFragment;
import com.pelmedex.viewmodel.RedpacketRecordViewModel;
import com.google.android.material.tabs.TabLayout;

public class RedPacketRecordActivity extends BaseActivity {

    CommViewPagerAdapter commViewPagerAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.redpackage_record_activity;
    }

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.sub_title)
    TextView subTitle;

    @BindView(R.id.redpackage_count)
    TextView tvCount;

    @BindView(R.id.redpackage_luck_count)
    TextView tvLuck;

    @BindView(R.id.amount)
    TextView tvAmount;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.avatar)
    ImageView ivAvatar;

    RedpacketRecordViewModel redpacketRecordViewModel;

    /**
     * Cached per type so that switching tabs can redraw without waiting for a new event; each
     * stays null until its event arrives.
     */
    RedpacketStatistics receiveRedpacket, sendRedpacket;

    @Override
    public void initLogic() {
        commViewPagerAdapter = new CommViewPagerAdapter(getSupportFragmentManager());
        // Tab order matters: position 0 is type 101 and position 1 is type 100, matching the
        // branches in setTitleData and onEventComing.
        commViewPagerAdapter.putFragment("我收到的", new RedpacketRecordFragment("101"));
        commViewPagerAdapter.putFragment("我发出的", new RedpacketRecordFragment("100"));
        viewPager.setAdapter(commViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTitleData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        redpacketRecordViewModel = ViewModelProviders.of(this).get(RedpacketRecordViewModel.class);
        // Falls back to the default avatar when the image fails to load.
        Glide.with(this).load(UserCache.getUserInfo().getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);

    }

    public void setTitleData(int position) {
        RedpacketStatistics redpacketStatistics;
        if (position == 0) {
            redpacketStatistics = receiveRedpacket;
        } else {
            redpacketStatistics = sendRedpacket;
        }
        // If the tab's statistics have not arrived yet, the header keeps whatever it last showed,
        // which may be the other tab's figures.
        if (redpacketStatistics == null)
            return;
        if (position == 0) {
            subTitle.setText("总共收到");
            tvLuck.setText(redpacketStatistics.getTotalLuckAmount());
        } else if (position == 1) {
            subTitle.setText("总共发出");
            // The sent tab always shows 0 for the luck count.
            tvLuck.setText("0");
        }
        tvAmount.setText(redpacketStatistics.getTotalRedPacketMoney());
        tvCount.setText(redpacketStatistics.getTotalRedPacketAmount());
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == EventCode.UPDATE_REDPACKET_RECORD) {
            RedpacketStatistics redpacketStatistics = (RedpacketStatistics) eventCenter.getData();
            // Types other than 100 and 101 are ignored and leave both caches as they were.
            switch (redpacketStatistics.getType()) {
                case "100":
                    sendRedpacket = redpacketStatistics;
                    break;
                case "101":
                    receiveRedpacket = redpacketStatistics;
                    break;
            }
        }
        // Runs for every event, not only UPDATE_REDPACKET_RECORD; for example, a type 100 event
        // while tab 0 is showing updates sendRedpacket but redraws the received figures.
        setTitleData(viewPager.getCurrentItem());
    }
}

/*
 * Shows bill history in two swipeable tabs, each a BillFragment given its own key, "bill_recharge"
 * or "bill_withdraw". TabLayout mirrors the ViewPager, so the tabs follow the adapter's titles and
 * order.
 */
package com.pelmedex.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.adapter.CommViewPagerAdapter;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.fragment.BillFragment;
import com.google.android.material.tabs.TabLayout;

public class WalletBillActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    CommViewPagerAdapter commViewPagerAdapter;

    @Override
    public void initLogic() {
        super.initLogic();

        commViewPagerAdapter = new CommViewPagerAdapter(getSupportFragmentManager());
        // The tab order follows the order of the putFragment calls: the recharge list comes first,
        // then withdrawals.
        commViewPagerAdapter.putFragment("充值", new BillFragment("bill_recharge"));
        commViewPagerAdapter.putFragment("提现", new BillFragment("bill_withdraw"));

        viewPager.setAdapter(commViewPagerAdapter);
        // This runs after the adapter is set, so the tabs are built from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.wallet_bill_activity;
    }
}

/*
 * Hosts a single MainShopFragment in the shop layout; isFragmentTogether returns false, and what
 * that flag does is up to BaseFragmentActivity.
 */
package com.pelmedex.ui.activity;

import com.pelmedex.R;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.fragment.MainShopFragment;

public class ShopActivity extends BaseFragmentActivity {
    @Override
    protected void onAddFragments() {
        addFragment(new MainShopFragment());
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public boolean isFragmentTogether() {
        return false;
    }
}

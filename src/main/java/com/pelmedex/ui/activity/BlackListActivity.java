/*
 * Shows the black-list screen by giving the base activity its layout.
 */
package com.pelmedex.ui.activity;

import com.pelmedex.R;
import com.pelmedex.ui.BaseActivity;

// 黑名单
public class BlackListActivity extends BaseActivity {
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_black_list;
	}
}

/*
 * Runs the account-deletion flow with three fragments hosted together. The description page is
 * added last, and events then switch to the identity step or the SMS confirmation step. Both steps
 * are created up front, so showFragment only changes which one is visible.
 */
package com.pelmedex.ui.activity;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.fragment.DestructionDescFragment;
import com.pelmedex.ui.fragment.DestructionIdentityFragment;
import com.pelmedex.ui.fragment.DestructionSmsFragment;

// 账户注销
public class DestructionActivity extends BaseFragmentActivity {

	DestructionDescFragment destructionDescFragment;
	DestructionIdentityFragment destructionIdentityFragment;
	DestructionSmsFragment destructionSmsFragment;

	@Override
	protected void onAddFragments() {
		destructionDescFragment = new DestructionDescFragment();
		destructionIdentityFragment = new DestructionIdentityFragment();
		destructionSmsFragment = new DestructionSmsFragment();

		// The two later steps use the overload with false, and the description uses the
		// one-argument form. All three exist before any event calls showFragment.
		addFragment(destructionIdentityFragment, false);
		addFragment(destructionSmsFragment, false);
		addFragment(destructionDescFragment);
	}

	@Override
	protected void onEventComing(EventCenter center) {
		super.onEventComing(center);

		// Only these two codes switch pages; every other event goes only to the base class.
		if (center.getEventCode() == EventCode.GO_DESTRUCTION_IDENTITY) {
			showFragment(destructionIdentityFragment);
		} else if (center.getEventCode() == EventCode.GO_DESTRUCTION_SMS_AFFIRM) {
			showFragment(destructionSmsFragment);
		}
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.destruction_activity;
	}

	@Override
	public boolean isFragmentTogether() {
		return true;
	}
}

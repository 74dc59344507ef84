/*
 * The protocol fragment is added with true and the form fragment with false. The form is then
 * shown by the name "RegisterFragment" once an AGREE_REGISTER_PROTOCOL event reaches this
 * activity.
 */
package com.pelmedex.ui.activity;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.fragment.RegisterFragment;
import com.pelmedex.ui.fragment.RegisterProtocolFragment;

public class RegisterActivity extends BaseFragmentActivity {
    @Override
    protected void onAddFragments() {
        addFragment(new RegisterProtocolFragment(), true);
        addFragment(new RegisterFragment(), false);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // The base class handles every event first, so this override only adds the switch for the
        // protocol-accepted code.
        super.onEventComing(eventCenter);
        // 222: protocol accepted, move on to the registration form
        if (eventCenter.getEventCode() == EventCode.AGREE_REGISTER_PROTOCOL) {
            showFragment("RegisterFragment");
        }
    }

    @Override
    public boolean isFragmentTogether() {
        return true;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.register_activity;
    }
}

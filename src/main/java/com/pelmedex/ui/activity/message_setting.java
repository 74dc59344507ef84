/*
 * A settings screen with three switches for new-message notification, sound and vibration. Turning
 * a switch on shows a short toast naming it; turning it off does nothing. ButterKnife binds the
 * switches in initLogic.
 */
package com.pelmedex.ui.activity;

import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.pelmedex.R;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.BaseActivity;

public class message_setting extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        setContentView(R.layout.message_setting);
        return R.layout.message_setting;
    }

    @OnCheckedChanged({R.id.new_message_notcie, R.id.new_message_voice, R.id.new_message_shake})
    void checkChange(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.new_message_notcie:
                if (isChecked) {
                    showToast("新消息通知");
                }
                break;
            case R.id.new_message_shake:
                if (isChecked) {
                    showToast("震动");
                }
                break;
            case R.id.new_message_voice:
                if (isChecked) {
                    showToast("声音");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void initLogic() {
        super.initLogic();
        // Binding attaches the checked-change listeners built by message_setting_ViewBinding;
        // without it checkChange is never called.
        ButterKnife.bind(this);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Only forwards to the base handler; no event is handled here.
        super.onEventComing(eventCenter);
    }
}

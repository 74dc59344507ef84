/*
 * Bottom sheet that asks for a gender. Tapping man or women posts EventCenter code 209 on the
 * default EventBus with the string "man" or "women". The quxiao view only closes the sheet.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;

import org.greenrobot.eventbus.EventBus;

public class SexSelectDialog extends BaseCustomDialog implements View.OnClickListener {
    TextView man;
    TextView women;
    TextView cancle;

    public SexSelectDialog(Context context) {
        super(context);
    }

    @Override
    public View getView(Context context) {
        View v = View.inflate(context, R.layout.layout_sex_select, null);
        man = v.findViewById(R.id.man);
        women = v.findViewById(R.id.women);
        cancle = v.findViewById(R.id.quxiao);
        man.setOnClickListener(this);
        women.setOnClickListener(this);
        cancle.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // This runs for all three views. quxiao has no case in the switch, so tapping it does
        // nothing but close the sheet.
        cancel();
        switch (v.getId()) {
            case R.id.man:
                EventBus.getDefault().post(new EventCenter<>(EventCode.EDIT_SEX, "man"));
                break;
            case R.id.women:
                EventBus.getDefault().post(new EventCenter<>(EventCode.EDIT_SEX, "women"));
                break;
        }
    }

    @Override
    protected int getGravity() {
        // Bottom gravity together with the slide style places the sheet at the screen bottom, the
        // same as the other bottom menus here.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.animationSilideButtom;
    }
}

/*
 * Bottom sheet that slides up with a destruct entry and a cancel entry. Every tap cancels the
 * sheet first; only destruct then opens DestructionActivity, so cancel needs no case of its own.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pelmedex.R;
import com.pelmedex.ui.activity.DestructionActivity;

public class SafeSettingDialog extends BaseCustomDialog implements View.OnClickListener {

    public SafeSettingDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Cancelling comes before the switch, so the sheet is already closing when
        // DestructionActivity starts.
        cancel();
        switch ((v.getId())) {
            case R.id.destruct:
                mContext.startActivity(new Intent(mContext, DestructionActivity.class));
                break;
        }
    }

    @Override
    public View getView(Context context) {
        View v = View.inflate(context, R.layout.layout_safe_setting, null);
        v.findViewById(R.id.destruct).setOnClickListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        return v;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {

        return R.style.animationSilideButtom;
    }
}

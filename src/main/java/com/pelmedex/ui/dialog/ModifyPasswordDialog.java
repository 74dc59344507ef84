/*
 * A bottom-sliding menu for the payment password. Forget opens PaymentPwdForgetActivity, modify
 * opens PaymentPwdEditActivity, and cancel only closes. Every click closes the dialog first.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pelmedex.R;
import com.pelmedex.ui.activity.PaymentPwdEditActivity;
import com.pelmedex.ui.activity.PaymentPwdForgetActivity;

public class ModifyPasswordDialog extends BaseCustomDialog implements View.OnClickListener {

    public ModifyPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.animationSilideButtom;
    }

    @Override
    public View getView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_modify_password, null);
        // All three buttons share this listener and are told apart by id in onClick; cancel has no
        // case there and only closes.
        contentView.findViewById(R.id.cancle).setOnClickListener(this);
        contentView.findViewById(R.id.forget_password).setOnClickListener(this);
        contentView.findViewById(R.id.modify_password).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        cancel();
        switch (v.getId()) {
            case R.id.forget_password:
                mContext.startActivity(new Intent(mContext, PaymentPwdForgetActivity.class));
                break;
            case R.id.modify_password:
                mContext.startActivity(new Intent(mContext, PaymentPwdEditActivity.class));
                break;
        }
    }

}

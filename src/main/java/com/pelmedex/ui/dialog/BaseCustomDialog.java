/*
 * A base for dialogs that wrap a platform Dialog. Subclasses supply the content through getView
 * and may override gravity, window animation and outside-touch behavior. The constructor builds
 * the whole dialog, so these overrides run from it before subclass field initializers do.
 */
package com.pelmedex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmedex.R;

public abstract class BaseCustomDialog {
    protected Context mContext;
    private Dialog mDialog;

    BaseCustomDialog(Context context) {
        this.mContext = context;
        // The anonymous subclass sends every cancel of the platform dialog through dialogDimssion,
        // giving subclasses one reset hook.
        mDialog = new Dialog(mContext, R.style.CustomDialog) {
            @Override
            public void cancel() {
                super.cancel();
                dialogDimssion();
            }
        };
        // The back key cannot cancel. Outside touch follows setCanceledOnTouchOutside, which is
        // true unless overridden.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        mDialog.setContentView(getView(mContext));
        Window window = mDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets edit fields inside the dialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        // The dialog spans the full width; its height keeps the window's existing value.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(getWindowAnimations());
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean setCanceledOnTouchOutside() {
        return true;
    }

    public void show() {
        // show and cancel do nothing when the dialog is already in that state.
        if (mDialog != null && !isShowing()) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing());
    }

    public void cancel() {
        if (this.mDialog != null && mDialog.isShowing())
            mDialog.cancel();
    }

    /**
     * Called after every cancel of the wrapped dialog; it is empty here.
     */
    public void dialogDimssion() {
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getWindowAnimations() {
        return R.style.dialogWindowAnim;
    }

    public abstract View getView(Context context);
}

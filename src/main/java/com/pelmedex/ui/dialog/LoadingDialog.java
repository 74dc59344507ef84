/*
 * A loading indicator built on BaseDialog, showing an animated image over a line of text. Both
 * constructors call initView after the base constructor; initView starts the frame animation and
 * hides the base dialog's title, top and bottom areas. The text comes from the constructor or from
 * show(String) and falls back to the default loading text when null or empty.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.dialog.BaseDialog;
import com.pelmedex.R;

public class LoadingDialog extends BaseDialog {
    private ImageView vIvAnim;
    private TextView content;
    private String defaultMessage = "正在加载...";

    public LoadingDialog(Context context) {
        super(context);
        initView();
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        initView();
        // The one-argument constructor skips this and leaves the layout's own text.
        if (message == null || "".equals(message)) {
            content.setText(defaultMessage);
        } else {
            content.setText(message);
        }
    }

    @Override
    protected boolean getCancelable() {
        // This dialog can be cancelled, unlike BaseCustomDialog's dialogs.
        return true;
    }

    @Override
    public boolean getDialogAnimationState() {
        return false;
    }

    @Override
    public boolean getDialogShadeState() {
        return false;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_dialog_loading, null);
    }

    private void initView() {
        content = (TextView) findViewById(R.id.content);
        vIvAnim = (ImageView) findViewById(R.id.ivAnim);
        vIvAnim.setBackgroundResource(R.drawable.anim_loading_white);

        // The background set from the animation resource is cast to AnimationDrawable and started
        // here, before the dialog is shown.
        AnimationDrawable drawable = (AnimationDrawable) vIvAnim.getBackground();
        if (drawable != null) {
            drawable.start();
        }

        setTopTitleVisibility(false);
        setBottomVisibility(false);
        setTopVisibility(false);
        setOverallBg(Color.TRANSPARENT);
    }

    public void show(String message) {
        // The text is set after show, replacing any earlier message.
        show();
        if (message == null || "".equals(message)) {
            content.setText(defaultMessage);
        } else {
            content.setText(message);
        }
    }

    public void setContent(String strContent) {
        // Unlike show(String), this applies the text exactly as given, with no default.
        content.setText(strContent);
    }

}

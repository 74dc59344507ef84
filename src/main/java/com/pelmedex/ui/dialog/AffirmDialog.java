/*
 * A bottom-sliding confirmation dialog with cancel and affirm buttons. Both buttons close it.
 * Affirm also calls the optional listener and posts an EventCenter holding the configured event
 * code on the default EventBus, so subscribers can react without a reference to the dialog.
 * setSubTitle and setEventCode return the dialog for chaining.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelmedex.R;
import com.pelmedex.model.EventCenter;

import org.greenrobot.eventbus.EventBus;

public class AffirmDialog extends BaseCustomDialog implements View.OnClickListener {

    private onClickListener onClickListener;

    TextView subTitle;
    /**
     * Stays 0 when setEventCode is never called, and that 0 is still posted on affirm.
     */
    int eventCode;

    public AffirmDialog(Context context) {
        super(context);
    }

    public AffirmDialog setEventCode(int eventCode) {
        this.eventCode = eventCode;
        return this;
    }

    public AffirmDialog setSubTitle(String title) {
        // subTitle is assigned in getView, which the base constructor calls, so it is normally set
        // by the time this runs.
        if (subTitle != null)
            subTitle.setText(title);
        return this;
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
    public void onClick(View v) {
        // The dialog closes before the listener and the event post run.
        cancel();
        if (v.getId() == R.id.affirm) {
            if (onClickListener != null) {
                onClickListener.clickAffirm();
            }
            EventBus.getDefault().post(new EventCenter<>(eventCode));
        }
    }

    @Override
    public View getView(Context context) {
        View content = View.inflate(context, R.layout.layout_affirm, null);
        subTitle = content.findViewById(R.id.sub_title);
        content.findViewById(R.id.cancle).setOnClickListener(this);
        content.findViewById(R.id.affirm).setOnClickListener(this);
        return content;
    }

    public void setOnClickListener(AffirmDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Shares its lower-case name with the field and is referenced as AffirmDialog.onClickListener.
     */
    public interface onClickListener {
        void clickAffirm();
    }
}

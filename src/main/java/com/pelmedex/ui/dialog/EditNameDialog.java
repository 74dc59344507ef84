/*
 * A bottom-sliding dialog with a name field and cancel and save buttons. Save closes it, clears
 * the field and posts the typed text on the default EventBus in an EventCenter with code 205,
 * leaving the handling to subscribers.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;

import org.greenrobot.eventbus.EventBus;

public class EditNameDialog extends BaseCustomDialog implements View.OnClickListener {

    EditText etRemarkName;
    TextView subTitle;

    public EditNameDialog(Context context) {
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
        View content = View.inflate(context, R.layout.layout_edit_user_name, null);
        content.findViewById(R.id.cancle).setOnClickListener(this);
        content.findViewById(R.id.save).setOnClickListener(this);
        etRemarkName = content.findViewById(R.id.et_user_name);
        subTitle = content.findViewById(R.id.sub_title);
        return content;
    }

    public EditNameDialog setSubTitle(String title) {
        // Unlike AffirmDialog, there is no null check; it relies on getView having set subTitle
        // during construction.
        subTitle.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        cancel();
        if (v.getId() == R.id.save) {
            // The text is read before the field is cleared so the typed value is posted; an empty
            // field posts an empty string.
            String remarkName = etRemarkName.getText().toString();
            etRemarkName.setText("");
            EventBus.getDefault().post(new EventCenter<String>(EventCode.EDIT_NAME, remarkName));
        }
    }
}

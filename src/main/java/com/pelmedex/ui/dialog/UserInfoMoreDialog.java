/*
 * Bottom menu of actions on a contact. Report posts EventCenter code 218 at once. Block, clear
 * chat history and delete contact each open a shared AffirmDialog with a prompt and an event code
 * (203, 202 or 201), so those actions depend on the user confirming there. Every click closes this
 * menu first.
 */
package com.pelmedex.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;

import org.greenrobot.eventbus.EventBus;

public class UserInfoMoreDialog extends BaseCustomDialog implements View.OnClickListener {

    /**
     * Created on first use and reused after that, so later prompts only replace its subtitle and
     * event code.
     */
    AffirmDialog affirmDialog;

    public UserInfoMoreDialog(Context context) {
        super(context);
    }

    @Override
    public View getView(Context context) {
        View v = View.inflate(context, R.layout.layout_userinfo_more, null);
        v.findViewById(R.id.cancle).setOnClickListener(this);
        v.findViewById(R.id.tip_off).setOnClickListener(this);
        v.findViewById(R.id.delect_user).setOnClickListener(this);
        v.findViewById(R.id.delect_chat_record).setOnClickListener(this);
        v.findViewById(R.id.add_black_list).setOnClickListener(this);
        return v;
    }


    @Override
    public void onClick(View v) {
        // The menu closes before any confirmation appears. The cancle view has no case, so tapping
        // it only closes the menu.
        cancel();
        switch (v.getId()) {
            case R.id.add_black_list:
                showAffrimDialog("加入黑名单双方将无法互动信？", EventCode.ADD_USER_BLACK_LIST);
                break;
            case R.id.delect_chat_record:
                showAffrimDialog("确定要清空聊天记录？", EventCode.DELECT_USER_CHAT_RECORD);
                break;
            case R.id.delect_user:
                showAffrimDialog("确定要删除联系人？", EventCode.DELECT_USER);
                break;
            case R.id.tip_off:
                EventBus.getDefault().post(new EventCenter<>(EventCode.REPORT));
                break;
        }
    }

    /**
     * 展示二次确认弹框
     */
    public void showAffrimDialog(String tip, int eventCode) {
        if (affirmDialog == null) {
            affirmDialog = new AffirmDialog(mContext);
        }
        affirmDialog.setSubTitle(tip).setEventCode(eventCode).show();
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

/*
 * Edits and publishes a group notice. The group id and any existing notice come in as intent
 * extras, the text is shown in an editable field, and a click submits the field's text through
 * GroupNoticeViewModel. The result observer closes the loading dialog, and on success it confirms,
 * posts event 213 so the group details reload, and closes the screen.
 */
package com.pelmedex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.GroupNoticeViewModel;

import org.greenrobot.eventbus.EventBus;

public class GroupNoticeActivity extends BaseActivity {

    @BindView(R.id.notice)
    EditText etNotice;
    String groupId, groupNotice;
    GroupNoticeViewModel groupNoticeViewModel;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.group_notice_temp_activity;
    }

    @Override
    public void initLogic() {
        super.initLogic();

        this.groupId = getIntent().getStringExtra("group_id");
        this.groupNotice = getIntent().getStringExtra("group_notice");
        // A null or empty notice leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(groupNotice))
            etNotice.setText(groupNotice);

        groupNoticeViewModel = ViewModelProviders.of(this).get(GroupNoticeViewModel.class);
        groupNoticeViewModel.getModifyGroupNoticeResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                dismissLoadingDialog();
                if (voidResource.status == Status.SUCCESS) {
                    ToastUtil.showToast("公告发布成功");
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_GROUP_DETAIL));
                    finish();
                }
            }
        });
    }

    public void onClick(View view) {
        hideInputKeyboard();
        // The result observer closes this dialog whatever the status; an empty field is submitted
        // as an empty notice.
        showLoadingDialog();
        groupNotice = etNotice.getText().toString();
        groupNoticeViewModel.setGroupNotice(groupId, groupNotice);
    }
}

/*
 * Lets the user report a target. A tap reads the typed text and sends it to the view model
 * together with the target id from the intent. The observed result always closes the loading
 * dialog, and only on success does it show a toast and finish the screen.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.ReportViewModel;

public class ReportActivity extends BaseActivity {
    ReportViewModel reportViewModel;
    String targetId;
    @BindView(R.id.content)
    EditText etContent;

    String content;


    @Override
    public void initLogic() {
        super.initLogic();
        // The reported id comes from the "target_id" extra and is passed to report() unchanged.
        targetId = getIntent().getStringExtra("target_id");
        reportViewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        // The result is observed with this activity as lifecycle owner, so it is delivered only
        // while the activity is started. Any status other than SUCCESS just closes the dialog and
        // leaves the screen open for another try.
        reportViewModel.getReportResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> result) {
                dismissLoadingDialog();
                if (result.status == Status.SUCCESS) {
                    ToastUtil.showToast("成功举报");
                    finish();
                }
            }
        });
    }

    public void onClick(View view){
        hideInputKeyboard();
        showLoadingDialog();
        content = etContent.getText().toString();
        reportViewModel.report(targetId,content);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_report;
    }
}

/*
 * Screen that shows the installed version name of the app's own package, read from PackageManager,
 * and two rows whose clicks only show a toast.
 */
package com.pelmedex.ui.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.BaseActivity;

public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.version_name)
    TextView version;
    @Override
    public void initLogic() {
        super.initLogic();
        try {
            // If NameNotFoundException is thrown the stack trace is printed and the label keeps
            // the text from the layout.
            version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.about_app;
    }

    @OnClick({R.id.version_update,R.id.user_appoint})
    void onViewClicked(View view) {
        // Only the two ids bound in @OnClick reach here; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.user_appoint:
                showToast("用户协议");
                break;
            case R.id.version_update:
                showToast("版本更新");
                break;
        }
    }
}

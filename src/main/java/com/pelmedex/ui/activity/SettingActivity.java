/*
 * A settings screen that opens sub-screens, clears the cache, shows a security dialog and toggles
 * message reminders. initLogic loads the reminder flag from IMManager into the checkbox. The
 * checkbox handler writes every change back, so IMManager remains the single holder of that state.
 */
package com.pelmedex.ui.activity;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.pelmedex.R;
import com.pelmedex.im.IMManager;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.SafeSettingDialog;

import java.io.File;

public class SettingActivity extends BaseActivity {
    SafeSettingDialog safeSettingDialog;

    @BindView(R.id.checkbox_message_remind)
    CheckBox cbMessageRemind;

    IMManager imManager;
    @Override
    public void initLogic() {
        super.initLogic();
        imManager = IMManager.getInstance();
        cbMessageRemind.setChecked(imManager.getRemindStatus());
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.about:
                startActivity(AboutAppActivity.class);
                break;
            case R.id.privacy_setting:
                startActivity(PrivacySettingActivity.class);
                break;
            case R.id.message_notice:
                startActivity(message_setting.class);
                break;
            case R.id.cache:
                clearAllCache(this);
                showToast("缓存清除成功");
                break;
            case R.id.safe_setting:
                // The dialog is built on first use and then reused, so later taps show the same
                // instance.
                if (safeSettingDialog == null){
                    safeSettingDialog = new SafeSettingDialog(this);
                }
                safeSettingDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 清除本应用的缓存目录及WebView数据库
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache and the WebView databases are cleared only when external storage is
        // mounted; otherwise only the internal cache is removed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
    }

    /**
     * Deletes a file or a whole directory tree depth-first, because a directory can only be
     * removed once it is empty. It returns false for null and stops at the first child that fails
     * to delete, leaving the remaining children in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.setting_activity;
    }

    /**
     * Each toggle goes to IMManager at once; there is no separate save step.
     */
    @OnCheckedChanged(R.id.checkbox_message_remind)
    public void onViewCheckedChanged(CompoundButton buttonView, boolean isChecked){
        switch (buttonView.getId()){
            case R.id.checkbox_message_remind:
                imManager.setRemindStatus(isChecked);
                break;
        }
    }
}

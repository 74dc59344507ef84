/*
 * In the main process only, sets up preferences, user and friends caches, utilities, the IM
 * manager and Bugly crash reporting. It also tracks activity lifecycle to know whether the app is
 * in the foreground, whether TestMainActivity exists, and which activity was resumed last. When
 * the app returns to the foreground with the main screen alive, a pending nextOnForegroundIntent
 * is started from the first activity resumed.
 */
package com.pelmedex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.SystemUtils;
import com.pelmedex.utils.Utils;
import com.tencent.bugly.Bugly;

public class PelmeDexApp extends MultiDexApplication {
    private static PelmeDexApp appInstance;
    private Intent nextOnForegroundIntent;
    private String lastVisibleActivityName;
    private boolean isAppInForeground,isMainActivityCreated;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so getApplication returns the instance in every process.
        appInstance = this;
        // 只在主进程中初始化
        if (!getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) return;
        observeAppInBackground();
        SpUtils.initSP(this);
        UserCache.init();
        Utils.init(this);
        FriendsCache.getInstance().init();
        IMManager.getInstance().init(this);

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 监听app何时切到前台与后台
     */
    private void observeAppInBackground() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 记录主界面是否已创建
                if (activity instanceof TestMainActivity) {
                    isMainActivityCreated = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Fires only when the foreground flag is false. The intent is cleared after launch
                // so it starts at most once.
                if (isMainActivityCreated && !isAppInForeground && nextOnForegroundIntent != null) {
                    activity.startActivity(nextOnForegroundIntent);
                    nextOnForegroundIntent = null;
                }
                lastVisibleActivityName = activity.getClass().getSimpleName();
                isAppInForeground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the pause of the activity resumed most recently, matched by simple class
                // name, clears the foreground flag.
                if (activity.getClass().getSimpleName().equals(lastVisibleActivityName)) {
                    isAppInForeground = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof TestMainActivity) {
                    isMainActivityCreated = false;
                }
            }
        });
    }


    public static PelmeDexApp getApplication() {
        return appInstance;
    }
}

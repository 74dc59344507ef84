/*
 * Waits for SplashViewModel to report whether auto-login succeeded, then opens MainActivity or
 * LoginActivity. It finishes itself in both cases, so pressing back never returns to the splash
 * screen.
 */
package com.pelmedex.ui.activity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelmedex.R;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.viewmodel.SplashViewModel;
import com.orhanobut.logger.Logger;

public class SplashActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initLogic() {
        super.initLogic();
        SplashViewModel splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        splashViewModel.getAutoLoginResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAutoLogin) {
                Logger.d("ss_auto="+ isAutoLogin);
                // Unboxing a null Boolean here would throw, so the view model must post true or
                // false.
                if (isAutoLogin){
                    startActivity(MainActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                finish();
            }
        });
    }
}

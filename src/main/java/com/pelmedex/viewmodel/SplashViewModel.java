package com.pelmedex.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelmedex.im.IMManager;

/**
 * Auto-login outcome set by IMManager at start: true opens the main screen, false the login.
 */
public class SplashViewModel extends ViewModel {

    public LiveData<Boolean> getAutoLoginResult() {
        return IMManager.getInstance().getAutoLoginResult();
    }
}

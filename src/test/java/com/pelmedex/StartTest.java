package com.pelmedex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelmedex.im.IMManager;
import com.pelmedex.ui.activity.LoginActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.cloud.ImCloud;
import standin.server.Backend;

public class StartTest extends AppTest {

    /** With no saved user the start ends on the login screen, its fields empty. */
    @Test
    public void startsToLoginWithoutSavedUser() {
        LoginActivity login = startApp();
        assertEquals("", text(login, R.id.login_phone));
        assertEquals("", text(login, R.id.login_password));
        assertEquals(View.VISIBLE, login.findViewById(R.id.submit_login).getVisibility());
    }

    /** A saved user whose IM token connects goes straight to the main screen on the next start. */
    @Test
    public void startsToMainWithSavedUser() {
        Backend.addUser("13800000001", "小明", "secret1");
        signIn("13800000001", "secret1");
        // the process ends: the IM connection and the in-memory user go, the saved one stays
        IMManager.logout();
        RuntimeEnvironment.getApplication().onCreate();
        launch(SplashActivity.class);
        next(MainActivity.class);
    }

    /** A saved user whose IM token the cloud no longer takes (expired) is sent to the login screen. */
    @Test
    public void startsToLoginWhenSavedTokenRefused() {
        Backend.addUser("13800000001", "小明", "secret1");
        signIn("13800000001", "secret1");
        IMManager.logout();
        ImCloud.reset();
        RuntimeEnvironment.getApplication().onCreate();
        launch(SplashActivity.class);
        next(LoginActivity.class);
    }
}

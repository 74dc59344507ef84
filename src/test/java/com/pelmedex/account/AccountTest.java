/*
 * Drives the account screens against the Backend test server, starting either at the login screen
 * or already signed in. Each test adds users through Backend, types into fields and clicks buttons
 * by view id, then checks a toast or the next activity. Local form checks fail before any request,
 * so their toasts are asserted at once. Server answers arrive later, so those are polled with
 * waitFor. Codes the server makes (SMS codes, the captcha) are read back from Backend so the test
 * can enter them.
 */
package com.pelmedex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.UserCache;
import com.pelmedex.net.AppUrl;
import com.pelmedex.ui.activity.AccountForgetPwdActivity;
import com.pelmedex.ui.activity.LoginActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.PersonalActivity;
import com.pelmedex.ui.activity.RegisterActivity;
import com.pelmedex.ui.activity.WalletActivity;
import com.pelmedex.viewmodel.RegisterViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.cloud.ImCloud;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.Backend;

/** Sign in with a password or an SMS code, register, reset the password, log out. */
public class AccountTest extends AppTest {

    /**
     * The one phone number these tests use; register() creates its account through the form
     * instead of adding it with Backend.
     */
    private static final String PHONE = "13800000001";

    /** The checks in their order, the server's refusal, then the right password opens the main screen. */
    @Test
    public void passwordLogin() {
        Backend.addUser(PHONE, "小明", "secret1");
        LoginActivity login = startApp();
        click(login, R.id.submit_login);
        // With both fields empty the password toast comes, not the phone one, so the password is
        // checked before the phone number.
        assertEquals(login.getString(R.string.login_toast_password_is_null), toast());
        type(login, R.id.login_password, "secret1");
        click(login, R.id.submit_login);
        assertEquals(login.getString(R.string.login_toast_phone_number_is_null), toast());
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "wrong1");
        click(login, R.id.submit_login);
        // The wrong password passes the local checks and goes to the server, so the refusal toast
        // comes later and is polled rather than read at once.
        waitFor(() -> "密码错误".equals(toast()));
        type(login, R.id.login_password, "secret1");
        click(login, R.id.submit_login);
        next(MainActivity.class);
        // A successful login both stores the user in UserCache and connects the IM client, so both
        // are checked.
        assertEquals(PHONE, UserCache.getUserInfo().getPhone());
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    }

    /** Toggle to the code, its checks, the countdown on the button, a wrong and the right code. */
    @Test
    public void smsLogin() {
        Backend.addUser(PHONE, "小明", "secret1");
        LoginActivity login = startApp();
        // In SMS mode the toggle shows the password-login label and the code row becomes visible.
        click(login, R.id.login_status);
        assertEquals("密码登录", text(login, R.id.login_status));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ly_login_code).getVisibility());
        click(login, R.id.login_get_code);
        assertEquals(login.getString(R.string.login_toast_phone_number_is_null), toast());
        // An unregistered number passes the local check, but the server refuses to send it a code.
        type(login, R.id.login_phone, "13900000009");
        click(login, R.id.login_get_code);
        waitFor(() -> "该手机号未注册".equals(toast()));
        type(login, R.id.login_phone, PHONE);
        click(login, R.id.login_get_code);
        waitFor(() -> "短信发送成功".equals(toast()));
        TextView button = login.findViewById(R.id.login_get_code);
        // The countdown starts at 60. Right after sending, the label is 60 or a value from 50 to
        // 59, since some ticks may pass during waitFor. While it runs the button stays disabled.
        waitFor(() -> button.getText().toString().matches("5\\d|60"));
        assertFalse(button.isEnabled());
        click(login, R.id.submit_login);
        assertEquals(login.getString(R.string.login_toast_smscode_is_null), toast());
        String code = Backend.smsCode(PHONE);
        // The wrong code must differ from the real one: if the server made 000000, 111111 is typed
        // instead, otherwise 000000.
        type(login, R.id.login_sms_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.submit_login);
        waitFor(() -> "验证码错误".equals(toast()));
        type(login, R.id.login_sms_code, code);
        click(login, R.id.submit_login);
        next(MainActivity.class);
    }

    /** Protocol, captcha from the app's server, SMS code, form checks, then the new account logs in. */
    @Test
    public void register() throws Exception {
        LoginActivity login = startApp();
        click(login, R.id.register);
        RegisterActivity reg = next(RegisterActivity.class);
        click(reg, R.id.agree);
        ImageView captcha = reg.findViewById(R.id.img_register_graph_code);
        waitFor(() -> captcha.getDrawable() != null);
        // The captcha's key is in a private field of RegisterViewModel. It is read by reflection
        // from the activity's ViewModel, so that Backend.captchaCode can return the characters
        // drawn for that key.
        Field randomCode = RegisterViewModel.class.getDeclaredField("randomCode");
        randomCode.setAccessible(true);
        String random = String.valueOf(randomCode.get(ViewModelProviders.of(reg).get(RegisterViewModel.class)));
        String drawn = Backend.captchaCode(random);
        type(reg, R.id.et_register_phone, PHONE);
        // A wrong captcha is refused by the server, and no SMS code is sent for it.
        type(reg, R.id.et_register_graph, "0000");
        click(reg, R.id.get_register_code);
        waitFor(() -> "图形验证码错误".equals(toast()));
        type(reg, R.id.et_register_graph, drawn);
        click(reg, R.id.get_register_code);
        // Backend.smsCode stays null until a code has been sent to the number, so this waits for
        // that request to finish.
        waitFor(() -> Backend.smsCode(PHONE) != null);
        click(reg, R.id.submit_register);
        // The local checks run in this order: empty SMS code, then password length (five
        // characters fail the 6-16 rule), then empty nickname. Each fails before any request, so
        // its toast is there at once.
        assertEquals("验证码不能为空", toast());
        type(reg, R.id.et_register_code, Backend.smsCode(PHONE));
        type(reg, R.id.et_register_password, "12345");
        click(reg, R.id.submit_register);
        assertEquals("请输入6-16位密码", toast());
        type(reg, R.id.et_register_password, "secret1");
        click(reg, R.id.submit_register);
        assertEquals("昵称不能为空", toast());
        type(reg, R.id.et_nick_name, "新人");
        click(reg, R.id.submit_register);
        waitFor(() -> "注册成功，请登录".equals(toast()));
        // On success the register screen finishes, and the login screen opened earlier is used
        // again directly.
        assertTrue(reg.isFinishing());
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "secret1");
        click(login, R.id.submit_login);
        next(MainActivity.class);
        assertEquals("新人", UserCache.getUserInfo().getNickName());
    }

    /** A wrong code keeps the screen; the right one sets the new password, and the old one stops working. */
    @Test
    public void resetPassword() {
        Backend.addUser(PHONE, "小明", "secret1");
        LoginActivity login = startApp();
        click(login, R.id.forget);
        AccountForgetPwdActivity forget = next(AccountForgetPwdActivity.class);
        click(forget, R.id.get_sms_code);
        assertEquals("手机号不能为空", toast());
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.get_sms_code);
        waitFor(() -> Backend.smsCode(PHONE) != null);
        String code = Backend.smsCode(PHONE);
        type(forget, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.submit);
        // With the wrong code the latest dialog closes while the screen stays open. The closed
        // dialog shows the request has come back.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(forget.isFinishing());
        type(forget, R.id.et_sms_code, code);
        click(forget, R.id.submit);
        // The right code sets the new password and the screen finishes, which leaves the earlier
        // login screen in front.
        waitFor(forget::isFinishing);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "secret1");
        click(login, R.id.submit_login);
        // The old password is now refused by the server.
        waitFor(() -> "密码错误".equals(toast()));
        type(login, R.id.login_password, "newpass1");
        click(login, R.id.submit_login);
        next(MainActivity.class);
    }

    /** Logging out from the profile ends the session and the IM connection. */
    @Test
    public void logout() {
        Backend.addUser(PHONE, "小明", "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        // Tapping the nickname on the main screen opens the personal page that holds the logout
        // button.
        click(main, R.id.nick_name);
        PersonalActivity personal = next(PersonalActivity.class);
        click(personal, R.id.logout);
        next(LoginActivity.class);
        // Logout finishes the main screen, clears UserCache and drops the IM connection.
        assertTrue(main.isFinishing());
        assertNull(UserCache.getUserInfo());
        assertFalse(ConnectionStatus.CONNECTED == RongIM.getInstance().getCurrentConnectionStatus());
    }

    /** A newer login elsewhere makes the next request answer 10014, which leads to the login screen. */
    @Test
    public void loggedOutWhenSessionReplaced() throws Exception {
        Backend.addUser(PHONE, "小明", "secret1");
        MainActivity main = signIn(PHONE, "secret1");
        // A second login for the same account, sent with a separate OkHttpClient outside the app,
        // replaces the app's session on the server.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"phone\":\"" + PHONE + "\",\"password\":\"secret1\"}");
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("pelmedex.server") + AppUrl.LOGIN).post(body).build()).execute().close();
        // The wallet screen opens first. Its request then gets the 10014 answer, which leads to
        // the login screen and clears the cached user.
        click(main, R.id.mine_wallet);
        next(WalletActivity.class);
        next(LoginActivity.class);
        assertNull(UserCache.getUserInfo());
    }

    /** The IM cloud taking the session over shows the toast and leads to the login screen. */
    @Test
    public void loggedOutWhenKickedOffline() {
        String id = Backend.addUser(PHONE, "小明", "secret1");
        signIn(PHONE, "secret1");
        // ImCloud.kickOff takes the user id returned by Backend.addUser, not the phone number.
        ImCloud.kickOff(id);
        next(LoginActivity.class);
        assertEquals("您的账号在其他客户端登录", toast());
    }
}

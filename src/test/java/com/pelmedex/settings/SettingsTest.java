/*
 * Drives the Mine tab's profile and settings screens end to end. Each test seeds a user on
 * Backend, signs in through MainActivity, opens a screen by clicking views, and asserts on text,
 * checkboxes, dialogs, toasts and the cached UserInfo. Steps that go to the server are awaited
 * with waitFor or awaitToast, because their results land later. Local steps are asserted right
 * after the click. The main field is set by mine() and reused later to reopen settings and to read
 * the Mine tab's nickname.
 */
package com.pelmedex.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.UserCache;
import com.pelmedex.ui.activity.AboutAppActivity;
import com.pelmedex.ui.activity.DestructionActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.PersonalActivity;
import com.pelmedex.ui.activity.PrivacySettingActivity;
import com.pelmedex.ui.activity.SettingActivity;
import com.pelmedex.ui.activity.message_setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.server.Backend;

/** Profile and settings, from the Mine tab. */
public class SettingsTest extends AppTest {

    /**
     * The account phone is also the number whose SMS code Backend records, so the destruction test
     * reads its code back by this value.
     */
    private static final String PHONE = "13800000001";

    /**
     * Set only by mine(). Tests that go through settings() reuse it to reopen the settings screen
     * from the same Mine tab.
     */
    private MainActivity main;

    /**
     * Seeds the user, signs in and switches to the Mine tab; each test reaches it once, directly
     * or through settings().
     */
    private MainActivity mine() {
        Backend.addUser(PHONE, "小明", "secret1");
        main = signIn(PHONE, "secret1");
        click(main, R.id.tab_mine);
        return main;
    }

    /**
     * Opens the settings screen from the Mine tab's setting entry and returns that screen.
     */
    private SettingActivity settings() {
        click(mine(), R.id.mine_setting);
        return next(SettingActivity.class);
    }

    /** Nickname and gender through their dialogs, the avatar through the picker and the upload. */
    @Test
    public void editsProfile() throws Exception {
        click(mine(), R.id.nick_name);
        PersonalActivity p = next(PersonalActivity.class);
        // The seeded user shows as 男; the gender step later checks that this turns into 女.
        assertEquals("男", text(p, R.id.sex));

        click(p, R.id.nick_name);
        // The nickname editor is a dialog, so its views are reached through the latest shown
        // dialog rather than through the activity.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_user_name)).setText("大明");
        name.findViewById(R.id.save).performClick();
        // Saving goes through the server, so the test waits until UserCache holds the new name
        // before checking that the Mine tab shows it as well.
        waitFor(() -> "大明".equals(UserCache.getUserInfo().getNickName()));
        assertEquals("大明", text(main, R.id.nick_name));

        click(p, R.id.sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.women).performClick();
        // The cache keeps gender as a code string; choosing women stores "0", and the profile text
        // then reads 女.
        waitFor(() -> "0".equals(UserCache.getUserInfo().getUserGender()));
        assertEquals("女", text(p, R.id.sex));

        // A 4x4 PNG written to the cache dir stands for the picked photo; its exact bytes are
        // later compared with what the uploaded URL returns.
        File png = new File(p.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(p, R.id.layout_avatar);
        // The avatar row must start a GET_CONTENT pick for a result; the test answers it with the
        // file's URI as the chosen data.
        Intent pick = nextForResult(p).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload is done once the cached head is an http URL.
        waitFor(() -> UserCache.getUserInfo().getUserHead().startsWith("http"));
        // the saved URL serves the picked image back (Glide loads it from there)
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = new URL(UserCache.getUserInfo().getUserHead()).openStream()) {
            // Copies the served body one byte at a time until read returns -1 at its end.
            for (int b; (b = in.read()) >= 0; ) {
                got.write(b);
            }
        }
        assertArrayEquals(Files.readAllBytes(png.toPath()), got.toByteArray());
        // Changing the avatar must keep the nickname saved earlier.
        assertEquals("大明", UserCache.getUserInfo().getNickName());
    }

    /** The switches load from the server; changes are saved there and show on the next visit. */
    @Test
    public void privacySwitchesSaveAndReload() {
        SettingActivity s = settings();
        click(s, R.id.privacy_setting);
        PrivacySettingActivity p = next(PrivacySettingActivity.class);
        CheckBox verify = p.findViewById(R.id.check_add_friend_authorization);
        // The switch states come from the server, so the verify box turning checked marks the end
        // of loading; mobile lookup also starts checked.
        waitFor(verify::isChecked);
        assertTrue(((CheckBox) p.findViewById(R.id.checkbox_mobile)).isChecked());

        // Each toggle is saved on its own and acknowledged with 修改成功, so the test waits for that
        // toast before the next click.
        click(p, R.id.checkbox_mobile);
        awaitToast("修改成功");
        click(p, R.id.check_add_friend_authorization);
        awaitToast("修改成功");
        // Turning friend verification off hides the add-way section on the same screen.
        assertEquals(View.GONE, p.findViewById(R.id.ly_add_way).getVisibility());

        // Reopening builds a fresh PrivacySettingActivity that reloads from the server. Both
        // toggled switches come back off, and the untouched account-id switch stays on.
        click(s, R.id.privacy_setting);
        PrivacySettingActivity again = next(PrivacySettingActivity.class);
        waitFor(() -> again.findViewById(R.id.ly_add_way).getVisibility() == View.GONE);
        assertFalse(((CheckBox) again.findViewById(R.id.check_add_friend_authorization)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox_mobile)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_account_id)).isChecked());
    }

    /** The message-remind switch is kept off and on across visits; message_setting's switches toast. */
    @Test
    public void messageRemindSwitchIsKept() {
        SettingActivity s = settings();
        // The remind switch starts on. One toggle is visible off on the next visit, and toggling
        // back shows on at the third visit.
        assertTrue(((CheckBox) s.findViewById(R.id.checkbox_message_remind)).isChecked());
        click(s, R.id.checkbox_message_remind);
        click(main, R.id.mine_setting);
        SettingActivity again = next(SettingActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox_message_remind)).isChecked());
        click(again, R.id.checkbox_message_remind);
        click(main, R.id.mine_setting);
        assertTrue(((CheckBox) next(SettingActivity.class).findViewById(R.id.checkbox_message_remind)).isChecked());

        // The message notice entry is opened from the second settings screen; its voice switch
        // answers with the toast 声音.
        click(again, R.id.message_notice);
        message_setting m = next(message_setting.class);
        click(m, R.id.new_message_voice);
        assertEquals("声音", toast());
    }

    @Test
    public void clearCacheDeletesCacheFiles() throws Exception {
        // Clearing the cache must also reach files in nested folders, not only top-level ones.
        SettingActivity s = settings();
        File f = new File(s.getCacheDir(), "img/a.png");
        // Both calls must succeed, so the later exists check cannot pass just because the file was
        // never made.
        assertTrue(f.getParentFile().mkdirs() && f.createNewFile());
        click(s, R.id.cache);
        assertFalse(f.exists());
        assertEquals("缓存清除成功", toast());
    }

    /** Description, name and identity number (checked), SMS code (the server checks it). */
    @Test
    public void destructionSubmitsRequest() {
        SettingActivity s = settings();
        click(s, R.id.safe_setting);
        // The safe-setting entry opens a dialog whose destruct button leads to the destruction
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.destruct).performClick();
        DestructionActivity d = next(DestructionActivity.class);
        // Affirming the description step reveals the form's next button.
        click(d, R.id.affirm);
        assertTrue(d.findViewById(R.id.next).isShown());

        // The form checks in order: empty name, then empty identity, then identity validity, each
        // with its own toast. The number ending in 21 is refused, and the one ending in 2X passes
        // to the SMS step.
        click(d, R.id.next);
        assertEquals("姓名不能为空", toast());
        type(d, R.id.name, "张三");
        click(d, R.id.next);
        assertEquals("身份证不能为空", toast());
        type(d, R.id.identity, "110105194912310021");
        click(d, R.id.next);
        assertEquals("输入有效身份证", toast());
        type(d, R.id.identity, "11010519491231002X");
        click(d, R.id.next);
        assertTrue(d.findViewById(R.id.get_sms_code).isShown());
        // The SMS step masks the account phone, keeping the first three and last four digits of
        // 13800000001.
        assertEquals("138****0001", text(d, R.id.mobile));

        click(d, R.id.get_sms_code);
        waitFor(() -> Backend.smsCode(PHONE) != null);
        String code = Backend.smsCode(PHONE);
        // Picks a code sure to differ from the sent one (111111 when the sent code is 000000,
        // otherwise 000000), so the first attempt must be refused.
        confirm(d, code.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        confirm(d, code);
        awaitToast("已提交注销申请，请耐心等候");
    }

    /**
     * Reaches the code field as the second child of the verify view's first child and clicks its
     * second child to submit, then idles so the request runs.
     */
    private static void confirm(Activity d, String code) {
        ViewGroup box = d.findViewById(R.id.verify_code_view);
        ((EditText) ((ViewGroup) box.getChildAt(0)).getChildAt(1)).setText(code);
        box.getChildAt(1).performClick();
        idle();
    }

    @Test
    public void aboutShowsVersionName() {
        SettingActivity s = settings();
        click(s, R.id.about);
        // The about screen must show the version name 1.0.2.
        assertEquals("1.0.2", text(next(AboutAppActivity.class), R.id.version_name));
    }
}

/*
 * Exercises the wallet screens opened from the Mine tab: recharge, card binding, withdraw, bills,
 * payment password and identity certification. Each test seeds a user and wallet on Backend
 * through wallet(), then walks the screens by clicks, reading SMS codes from Backend and asserting
 * on toasts, text and view-model data. Screens opened for a result are paired by started(), which
 * stores the request, and done(), which delivers the finished screen's result to its caller. Those
 * two must run in that order for each such screen. Bill and notice checks open the bill screen or
 * launch the helper conversation and wait for their lists to load.
 */
package com.pelmedex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.common.Constant;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.activity.BankActivity;
import com.pelmedex.ui.activity.BankAddActivity;
import com.pelmedex.ui.activity.BankBindAuthActivity;
import com.pelmedex.ui.activity.CertificationIdentityActivity;
import com.pelmedex.ui.activity.CertificationInfoActivity;
import com.pelmedex.ui.activity.HelperWalletActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.PaymentPwdEditActivity;
import com.pelmedex.ui.activity.PaymentPwdForgetActivity;
import com.pelmedex.ui.activity.RechargeActivity;
import com.pelmedex.ui.activity.RechargeAuthActivity;
import com.pelmedex.ui.activity.WalletActivity;
import com.pelmedex.ui.activity.WalletBillActivity;
import com.pelmedex.ui.activity.WithdrawActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmedex.viewmodel.BillViewModel;
import com.pelmedex.viewmodel.WalletViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Backend;

/** Wallet, bank cards, recharge, withdraw, bills, payment password, certification. */
public class WalletTest extends AppTest {

    /**
     * PHONE is the account, and payment-password reset codes go to it. BANK_PHONE is the card's
     * phone, so recharge and binding codes are read by it.
     */
    private static final String PHONE = "13900000016";
    private static final String BANK_PHONE = "13911112222";

    /**
     * Backend's id for the seeded user, used to attach bank cards to it.
     */
    private String me;
    private MainActivity main;

    /** Signs in with this balance and payment password (null: none) and opens the wallet from the Mine tab. */
    private WalletActivity wallet(String money, String payPwd) {
        me = Backend.addUser(PHONE, "钱多多", "secret1");
        Backend.setWallet(me, money, payPwd);
        main = signIn(PHONE, "secret1");
        click(main, R.id.tab_mine);
        click(main, R.id.mine_wallet);
        WalletActivity w = next(WalletActivity.class);
        // The balance text is compared with the exact string passed in, so callers give
        // two-decimal amounts such as "20.00". A match also marks the wallet data as loaded.
        waitFor(() -> money.equals(text(w, R.id.balance)));
        return w;
    }

    private static UserInfo loaded(WalletActivity w) {
        // ViewModelProviders.of scopes the view model to the activity, so this reads the same user
        // info the wallet screen last loaded.
        return ViewModelProviders.of(w).get(WalletViewModel.class).getGetCurrUserDataResult().getValue().data;
    }

    /** Types into the shown step's code boxes (and confirms, on the step that has the button). */
    private static void enter(BaseFragmentActivity a, String code) {
        // The fragment whose tag the activity reports as current is the shown step, so each call
        // targets the step the previous call advanced to.
        View step = a.getSupportFragmentManager().findFragmentByTag(a.getCurrentFragmentTag()).getView();
        // The whole code goes into the first EditText found. A button is clicked only when one is
        // found and visible; steps without one are left to proceed from the input alone.
        find(step, EditText.class, null).setText(code);
        Button confirm = find(step, Button.class, null);
        if (confirm != null && confirm.getVisibility() == View.VISIBLE) {
            confirm.performClick();
        }
        idle();
    }

    private static int size(RecyclerView rv) {
        // Counts the adapter's data rather than laid-out children, so rows not yet bound still
        // count.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The request of the screen last started for a result (started); done() answers it. */
    private Intent request;

    private <T extends Activity> T started(Activity from, Class<T> type) {
        T a = next(type);
        // Keeps the intent that started this screen, so done() can answer exactly that request.
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        return a;
    }

    private void done(Activity from, Activity to) {
        // A result exists only once the started screen has finished, so it must already be
        // finishing here.
        assertTrue(to.isFinishing());
        // receiveResult hands the finished screen's code and data to the caller's
        // onActivityResult; idle then lets the caller's follow-up work run.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    /** Picks the first card in the card list opened by select_bank. */
    private void pickCard(Activity from) {
        click(from, R.id.select_bank);
        BankActivity bank = started(from, BankActivity.class);
        RecyclerView rv = bank.findViewById(R.id.recycler_view);
        // The card list loads from the server. Tapping the first row sets the result that done()
        // hands back to the caller.
        waitFor(() -> size(rv) > 0);
        row(rv, 0).performClick();
        done(from, bank);
    }

    /** The rows of both bill tabs, as "title amount". */
    private List<String> bills(WalletActivity w) {
        click(w, R.id.wallet_bill);
        return bills(next(WalletBillActivity.class));
    }

    private static List<String> bills(WalletBillActivity b) {
        List<String> rows = new ArrayList<>();
        // Each fragment of the bill screen is one tab. Both are read, each only after its
        // BillViewModel holds a result.
        for (Fragment f : b.getSupportFragmentManager().getFragments()) {
            waitFor(() -> ViewModelProviders.of(f).get(BillViewModel.class).getBillResult().getValue() != null);
            RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
            for (int i = 0; i < size(rv); i++) {
                View row = row(rv, i);
                // A row reads as sub-title, a space, then amount, e.g. "充值 +100.00".
                rows.add(text(row, R.id.sub_title) + " " + text(row, R.id.amount));
            }
        }
        return rows;
    }

    /** The wallet helper's conversation screen, once it lists count notices. */
    private RecyclerView notices(int count) {
        // Launched directly with the wallet helper's id as target_id, and waited on until its list
        // holds exactly count notices.
        HelperWalletActivity h = launch(HelperWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelperWalletActivity.class)
                        .putExtra("target_id", Constant.HELPER_WALEET_ID));
        RecyclerView rv = h.findViewById(R.id.recycler_view);
        waitFor(() -> size(rv) == count);
        return rv;
    }

    /** Recharge from a card with its SMS code; the wallet reloads the balance. */
    @Test
    public void rechargeRaisesBalance() {
        WalletActivity w = wallet("20.00", "123456");
        Backend.addBankCard(me, "工商银行", "6222020200001234", BANK_PHONE);
        click(w, R.id.recharge);
        RechargeActivity r = next(RechargeActivity.class);
        pickCard(r);
        // The chosen card shows as its bank name and the last four digits of 6222020200001234,
        // after three leading spaces.
        assertEquals("   工商银行(*1234)", text(r, R.id.select_bank));

        // 5001 is over the 5000 cap. The cap is reported after the password step, and the password
        // dialog is closed afterwards.
        type(r, R.id.amount, "5001");
        click(r, R.id.recharge);
        payPassword("123456");
        assertEquals("充值金额不能超出5000", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(r, R.id.amount, "100");
        click(r, R.id.recharge);
        // A wrong password is refused; recharging again with the right one opens the SMS screen
        // for a result.
        payPassword("654321");
        awaitToast("支付密码错误");
        click(r, R.id.recharge);
        payPassword("123456");
        RechargeAuthActivity auth = started(r, RechargeAuthActivity.class);
        // The recharge code goes to the card's phone; appending 9 makes the first attempt wrong.
        String code = Backend.smsCode(BANK_PHONE);
        type(auth, R.id.et_code, code + "9");
        clickText(auth, "确认");
        awaitToast("验证码错误");
        type(auth, R.id.et_code, code);
        clickText(auth, "确认");
        waitFor(auth::isFinishing);
        // Once the SMS screen's result reaches the recharge screen, that screen closes itself.
        done(r, auth);
        assertTrue(r.isFinishing());
        // 20.00 plus 100 gives 120.00 after the wallet reloads.
        waitFor(() -> "120.00".equals(text(w, R.id.balance)));
        assertEquals(Arrays.asList("充值 +100.00"), bills(w));
        // recreated by the system, the bill screen keeps each tab's kind
        ActivityController<WalletBillActivity> bill = Robolectric.buildActivity(WalletBillActivity.class).setup();
        bill.recreate();
        waitFor(() -> bills(bill.get()).equals(Arrays.asList("充值 +100.00")));
        bill.pause().stop().destroy();
    }

    /** Bind a card with the SMS code sent to its phone; the list reloads; unbind it. */
    @Test
    public void bindsAndUnbindsCard() {
        WalletActivity w = wallet("0.00", null);
        click(w, R.id.wallet_bank);
        BankActivity bank = next(BankActivity.class);
        clickText(bank, "添加银行卡");
        BankAddActivity add = next(BankAddActivity.class);
        // The add form checks bank name, card number and phone in that order, with a toast for
        // each empty field.
        clickText(add, "下一步");
        assertEquals("开户行不能为空", toast());
        type(add, R.id.bank_name, "招商银行");
        clickText(add, "下一步");
        assertEquals("银行卡号不能为空", toast());
        type(add, R.id.bank_card, "6225880112345678");
        clickText(add, "下一步");
        assertEquals("手机不能为空", toast());
        type(add, R.id.phone, BANK_PHONE);
        clickText(add, "下一步");
        BankBindAuthActivity auth = started(add, BankBindAuthActivity.class);
        // An empty code is refused before anything is sent.
        clickText(auth, "确认");
        assertEquals("验证码不能为空", toast());
        type(auth, R.id.et_code, Backend.smsCode(BANK_PHONE));
        clickText(auth, "确认");
        waitFor(auth::isFinishing);
        done(add, auth);
        assertTrue(add.isFinishing());

        RecyclerView rv = bank.findViewById(R.id.recycler_view);
        waitFor(() -> size(rv) == 1);
        View row = row(rv, 0);
        assertEquals("招商银行", text(row, R.id.bank_name));
        // The list masks the number as star groups and keeps its last four digits, 5678 for
        // 6225880112345678.
        assertEquals(" ****  ****  ****  ****  5678", text(row, R.id.bank_card));
        row.findViewById(R.id.iv_unbundle).performClick();
        idle();
        // Unbinding asks for confirmation in a dialog; after it the list reloads empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.affirm).performClick();
        waitFor(() -> size(rv) == 0);
    }

    /** Withdraw to a card with the payment password; the bill and the wallet helper's notice show it. */
    @Test
    public void withdrawShrinksBalance() {
        WalletActivity w = wallet("500.00", "123456");
        Backend.addBankCard(me, "工商银行", "6222020200001234", BANK_PHONE);
        click(w, R.id.withdraw);
        WithdrawActivity wd = next(WithdrawActivity.class);
        // The header shows the balance and the 100.00 minimum.
        assertEquals("当前余额：500.00，最低100.00元起提", text(wd, R.id.balance));
        // with no card chosen yet, withdraw opens the card list
        click(wd, R.id.withdraw);
        // With no card chosen yet, the withdraw click must open BankActivity for a result.
        assertEquals(BankActivity.class.getName(), nextForResult(wd).intent.getComponent().getClassName());
        pickCard(wd);
        // withdraw_all fills in the whole balance, 500.00.
        click(wd, R.id.withdraw_all);
        assertEquals("500.00", text(wd, R.id.amount));
        // 500.01 is one cent over the balance, so it is refused with 余额不足. 99 next falls under the
        // 100.00 minimum. Both are reported after the password step.
        type(wd, R.id.amount, "500.01");
        click(wd, R.id.withdraw);
        payPassword("123456");
        awaitToast("余额不足");
        type(wd, R.id.amount, "99");
        click(wd, R.id.withdraw);
        payPassword("123456");
        awaitToast("最低100.00元起提");
        type(wd, R.id.amount, "200");
        click(wd, R.id.withdraw);
        payPassword("123456");
        awaitToast("提现成功");
        assertTrue(wd.isFinishing());
        // 500.00 minus 200 leaves 300.00.
        waitFor(() -> "300.00".equals(text(w, R.id.balance)));
        // The withdrawal's bill row is titled 提现 and still shows its amount with a plus sign.
        assertEquals(Arrays.asList("提现 +200.00"), bills(w));

        // The withdrawal must add exactly one helper notice, showing amount, card and status.
        View notice = row(notices(1), 0);
        assertEquals("200.00", text(notice, R.id.amount));
        assertEquals("支付方式: 工商银行(*1234)", text(notice, R.id.way));
        assertEquals("当前状态：提现成功", text(notice, R.id.status));
    }

    /** Set the payment password (entered twice), change it with the old one, reset it with the SMS code. */
    @Test
    public void setsChangesAndResetsPayPassword() {
        WalletActivity w = wallet("0.00", null);
        click(w, R.id.wallet_password);
        PaymentPwdEditActivity set = next(PaymentPwdEditActivity.class);
        assertEquals("设置支付密码", text(set, R.id.title));
        // Setting takes two entries. A mismatch toasts and the flow asks again from the first
        // entry, so the next two calls are a fresh pair.
        enter(set, "111111");
        enter(set, "222222");
        assertEquals("两次输入密码不一致,请重新输入", toast());
        enter(set, "111111");
        enter(set, "111111");
        awaitToast("支付密码设置成功");
        assertTrue(set.isFinishing());
        destroyFinished();
        // The reloaded user data carries the pay-password flag. From then on the password entry
        // opens a dialog offering modify or forget instead of the set screen.
        waitFor(() -> loaded(w).isPayPwdFlag());

        // A wrong old password is refused; the next call, with the real one, changes 111111 to
        // 222222.
        changePayPassword(w, "999999", "222222", "原支付密码错误");
        changePayPassword(w, "111111", "222222", "支付密码修改成功");

        click(w, R.id.wallet_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.forget_password).performClick();
        PaymentPwdForgetActivity forget = next(PaymentPwdForgetActivity.class);
        click(forget, R.id.get_sms_code);
        waitFor(() -> Backend.smsCode(PHONE) != null);
        // The forget flow has three steps: the SMS code sent to the account phone, then the new
        // password twice.
        enter(forget, Backend.smsCode(PHONE));
        enter(forget, "333333");
        enter(forget, "333333");
        awaitToast("密码修改成功");
        assertTrue(forget.isFinishing());
        destroyFinished();
        // Changing with 333333 as the old password proves the reset took effect.
        changePayPassword(w, "333333", "444444", "支付密码修改成功");
        // These password operations must leave exactly three notices in the helper conversation.
        notices(3);
    }

    /**
     * Opens the modify choice, enters the old password and then the new one twice, and waits for
     * the given toast.
     */
    private void changePayPassword(WalletActivity w, String old, String pwd, String result) {
        click(w, R.id.wallet_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.modify_password).performClick();
        PaymentPwdEditActivity edit = next(PaymentPwdEditActivity.class);
        assertEquals("修改支付密码", text(edit, R.id.title));
        enter(edit, old);
        enter(edit, pwd);
        enter(edit, pwd);
        awaitToast(result);
        // Finished explicitly, so each call leaves no edit screen behind whatever the outcome.
        edit.finish();
        destroyFinished();
    }

    /** Certify with a name and a valid identity number; the info screen shows them masked. */
    @Test
    public void certifiesIdentity() {
        WalletActivity w = wallet("0.00", null);
        click(w, R.id.wallet_certification);
        CertificationIdentityActivity c = next(CertificationIdentityActivity.class);
        // Checks run in order: empty name, then empty identity, then identity validity, each with
        // its own toast.
        clickText(c, "确认");
        assertEquals("姓名不能为空", toast());
        type(c, R.id.name, "张三");
        clickText(c, "确认");
        assertEquals("身份证不能为空", toast());
        type(c, R.id.identity, "110105194912310021");
        clickText(c, "确认");
        assertEquals("输入有效身份证", toast());
        type(c, R.id.identity, "11010519491231002X");
        clickText(c, "确认");
        awaitToast("实名成功");
        assertTrue(c.isFinishing());
        // After 实名成功 the wallet reloads user data until the real name reads 张三.
        waitFor(() -> "张三".equals(loaded(w).getRealName()));

        // Once certified, the same entry opens the info screen instead of the form.
        click(w, R.id.wallet_certification);
        CertificationInfoActivity info = next(CertificationInfoActivity.class);
        // The name keeps only its last character. The identity keeps its first five and last five
        // characters with eight stars between, as 11010********1002X.
        assertEquals("*三", text(info, R.id.name));
        assertEquals("11010********1002X", text(info, R.id.identity));
    }
}

/*
 * Withdraws wallet balance to a chosen bank card. initLogic reads the user passed in the intent,
 * shows the balance, observes the view model's withdraw result and wires a password dialog.
 * Tapping withdraw captures the amount and opens that dialog, or the card list while no card is
 * chosen. A completed password sends the amount, the password and the selected card's id to the
 * view model. The card arrives from BankActivity through onActivityResult, and inputFinish reads
 * it from the bankCard field.
 */
package com.pelmedex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.BankCard;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.PwdInputDialog;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.WithdrawViewModel;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.amount)
    EditText etAmount;
    @BindView(R.id.select_bank)
    TextView tvSelBank;
    @BindView(R.id.reminder)
    TextView tvReminder;
    @BindView(R.id.balance)
    TextView tvBalance;

    WithdrawViewModel withdrawViewModel;

    PwdInputDialog pwdInputDialog;
    BankCard bankCard;

    String amount;
    UserInfo userInfo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.wallet_withdraw_activity;
    }

    @Override
    public void initLogic() {
        // The intent must carry a "user" parcelable; its money string drives both the balance
        // label and the withdraw-all button.
        userInfo = getIntent().getParcelableExtra("user");
        tvBalance.setText("当前余额：" + userInfo.getMoney() + "，最低100.00元起提");
        withdrawViewModel = ViewModelProviders.of(this).get(WithdrawViewModel.class);
        withdrawViewModel.getWithdrawResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                // The loading dialog shown in inputFinish is dismissed on every result; on failure
                // the resource's own message is shown.
                dismissLoadingDialog();
                if (resource.status == Status.SUCCESS) {
                    ToastUtil.showToast("提现成功");
                    // Event 208 makes the wallet reload its balance.
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_WALLET_INFO));
                    finish();
                } else {
                    ToastUtil.showToast(resource.message);
                }
            }
        });

        pwdInputDialog = new PwdInputDialog(this);
        pwdInputDialog.setOnKeyboardInputListener(new PwdInputDialog.KeyboardInputListener() {
            @Override
            public void inputFinish(String pwd) {
                // Cancelling also clears the entered digits through PwdInputDialog.dialogDimssion
                // before the request goes out.
                pwdInputDialog.cancel();
                showLoadingDialog();
                withdrawViewModel.withdraw(amount, pwd, bankCard.getId());
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw:
                // The amount is captured at the tap and reused later by inputFinish. With no card
                // chosen yet, the card list opens to choose one first, as select_bank does.
                amount = etAmount.getText().toString();
                if (bankCard == null) {
                    startActivityForResult(new Intent(this, BankActivity.class).putExtra("sel_bank", true), 0);
                } else {
                    pwdInputDialog.show();
                }
                break;
            case R.id.select_bank:
                // Request code 0 is passed, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, BankActivity.class).putExtra("sel_bank", true), 0);
                break;
            case R.id.withdraw_all:
                // Caps the filled amount at 10000: a balance of "25000.50" fills "10000", while
                // "350.00" fills the balance string unchanged. parseDouble throws on a non-numeric
                // money string.
                if (Double.parseDouble(userInfo.getMoney()) > 10000) {
                    etAmount.setText("10000");
                } else {
                    etAmount.setText(userInfo.getMoney());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            bankCard = (BankCard) data.getSerializableExtra("bank_card");
            // Shows the bank name and the last four characters of the card number. For example,
            // name N and number "6222001234" give "   N(*1234)"; a number shorter than four
            // characters makes substring throw.
            tvSelBank.setText("   " + bankCard.getBankName() + "(*" + bankCard.getBankCardNO().substring(bankCard.getBankCardNO().length() - 4, bankCard.getBankCardNO().length()) + ")");

        }
    }
}

/*
 * Collects a recharge amount, a bank card and a payment password, then submits the recharge and
 * hands the returned order id to RechargeAuthActivity for verification. The amount is typed into
 * the text field or filled in by tapping a preset in the three-column grid. A card must be picked
 * through BankActivity before the recharge button opens the password dialog. Entering the password
 * checks the amount, shows a loading dialog and calls RechargeViewModel.recharge, whose result
 * LiveData either toasts the error or starts the auth screen. When the auth screen returns
 * RESULT_OK, this activity finishes.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.adapter.PitchOnMoneyAdapter;
import com.pelmedex.common.Constant;
import com.pelmedex.model.BankCard;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.PwdInputDialog;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.RechargeViewModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 充值页
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.amount)
    EditText tvAmount;
    @BindView(R.id.select_bank)
    TextView tvBank;
    @BindView(R.id.recycler_money)
    RecyclerView recyclerView;

    BankCard bankCard;
    PitchOnMoneyAdapter pitchOnMoneyAdapter;
    /**
     * The submitted value is re-read from tvAmount in inputFinish, so this default and the preset
     * taps only feed the text field, not the request itself.
     */
    String amount = "10";
    /**
     * Preset amounts, shown in this order and looked up by adapter position in the item click
     * handler.
     */
    private ArrayList<String> mMoneyList = new ArrayList<>(Arrays.asList(
            "10", "50", "100",
            "500", "1000", "2000"
    ));
    RechargeViewModel rechargeViewModel;
    PwdInputDialog pwdInputDialog;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.wallet_recharge_activity;
    }

    @Override
    public void initLogic() {
        pitchOnMoneyAdapter = new PitchOnMoneyAdapter(this, mMoneyList, -1);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(pitchOnMoneyAdapter);
        pitchOnMoneyAdapter.setOnItemClickListener(new PitchOnMoneyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap copies the preset into the text field, which is what inputFinish later
                // reads.
                amount = mMoneyList.get(position);
                tvAmount.setText(mMoneyList.get(position));
            }
        });

        // The dialog listener uses rechargeViewModel, which is assigned further down; this works
        // because inputFinish runs only after user input, by which time initLogic has returned.
        pwdInputDialog = new PwdInputDialog(this);
        pwdInputDialog.setOnKeyboardInputListener(new PwdInputDialog.KeyboardInputListener() {
            @Override
            public void inputFinish(String text) {
                // The dialog is closed before the amount is checked, so a rejected amount means
                // reopening it through the recharge button.
                pwdInputDialog.cancel();
                amount = tvAmount.getText().toString();
                try {
                    // Whole numbers only: "10.5", empty or non-numeric input throws and goes to
                    // the catch. Values above 5000 are refused; the loading dialog shows only once
                    // the amount has passed.
                    if (Integer.parseInt(amount) > 5000) {
                        ToastUtil.showToast("充值金额不能超出5000");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("输入正确金额");
                    return;
                }
                showLoadingDialog();
                // bankCard is non-null here because OnClick only shows this dialog once a card is
                // set; text is the password typed into the dialog.
                rechargeViewModel.recharge(amount, text, bankCard.getId());
            }
        });

        rechargeViewModel = ViewModelProviders.of(this).get(RechargeViewModel.class);
        rechargeViewModel.getRechargeResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                // Dismissed on both outcomes, pairing with showLoadingDialog in inputFinish.
                dismissLoadingDialog();
                if (resource.status == Status.ERROR) {
                    ToastUtil.showToast(resource.message);
                } else {
                    Intent intent = new Intent(RechargeActivity.this, RechargeAuthActivity.class);
                    // On success resource.data is passed on as the order id, under the same extra
                    // key RechargeAuthActivity reads.
                    intent.putExtra("recharge_order_id", resource.data);
                    // REQUESTCODE_RECHARGE lets onActivityResult close this screen once
                    // verification returns RESULT_OK.
                    startActivityForResult(intent, Constant.REQUESTCODE_RECHARGE);
                }
            }
        });
    }

    @OnClick({R.id.recharge, R.id.recharge_record, R.id.select_bank})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                if (bankCard == null) {
                    // Request code 0 matches neither branch in onActivityResult, so returning from
                    // this launch leaves bankCard unchanged.
                    startActivityForResult(new Intent(this, BankActivity.class), 0);
                } else {
                    pwdInputDialog.show();
                }
                break;
            case R.id.recharge_record:
                startActivity(WalletBillActivity.class);
                break;
            case R.id.select_bank:
                // Launched with sel_bank set to true and REQUESTCODE_SELECT_BANK; the chosen card
                // is read back from the result's bank_card extra.
                startActivityForResult(new Intent(this, BankActivity.class)
                        .putExtra("sel_bank", true), Constant.REQUESTCODE_SELECT_BANK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, keeping any earlier card and staying on this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.REQUESTCODE_SELECT_BANK) {
                bankCard = (BankCard) data.getSerializableExtra("bank_card");
                // Shows the bank name and the last four digits; for example, a card number ending
                // in 1234 gives "   Name(*1234)", taken with substring(length - 4, length).
                tvBank.setText("   " + bankCard.getBankName() + "(*" + bankCard.getBankCardNO().substring(
                        bankCard.getBankCardNO().length() - 4, bankCard.getBankCardNO().length()) + ")");
            } else if(requestCode == Constant.REQUESTCODE_RECHARGE){
                finish();
            }
        }
    }
}

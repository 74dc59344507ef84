/*
 * Wallet home screen: shows the balance and routes to recharge, bank, bill, certification,
 * payment-password, red-packet and withdraw screens. initLogic shows a loading dialog, observes
 * the current-user result and then asks for it. Each result closes the dialog, and a success
 * stores the user and updates the balance. A REFRESH_WALLET_INFO event asks for the user again,
 * with no loading dialog. The certification and password taps do nothing until a user has loaded.
 */
package com.pelmedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.ModifyPasswordDialog;
import com.pelmedex.viewmodel.WalletViewModel;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.balance)
    TextView tvBalance;

    WalletViewModel walletViewModel;
    ModifyPasswordDialog modifyPasswordDialog;

    /**
     * Null until the first successful load; it decides which certification or password screen
     * opens.
     */
    UserInfo currUserData;

    @Override
    public void initLogic() {
        super.initLogic();

        showLoadingDialog();

        // Created up front and reused, so the password tap needs no null check for it.
        modifyPasswordDialog = new ModifyPasswordDialog(this);

        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        walletViewModel.getGetCurrUserDataResult().observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> userInfoResource) {
                dismissLoadingDialog();
                if (userInfoResource.status == Status.SUCCESS) {
                    currUserData = userInfoResource.data;
                    // On failure the previous balance text stays.
                    tvBalance.setText(userInfoResource.data.getMoney());
                }
            }
        });

        getUserData();
    }

    /**
     * Returns nothing; the result arrives through the observer registered in initLogic.
     */
    public void getUserData() {
        walletViewModel.getCurrUserData();
    }

    @OnClick({R.id.recharge, R.id.wallet_bank, R.id.wallet_bill, R.id.wallet_certification, R.id.wallet_password, R.id.wallet_redpackage, R.id.withdraw})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.wallet_bank:
                startActivity(BankActivity.class);
                break;
            case R.id.wallet_bill:
                startActivity(WalletBillActivity.class);
                break;
            case R.id.wallet_certification: {
                if (currUserData == null) {
                    return;
                }
                // No real name opens identity certification. Otherwise the loaded user goes to the
                // info screen under "user_info".
                if (TextUtils.isEmpty(currUserData.getRealName())) {
                    startActivity(CertificationIdentityActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user_info", currUserData);
                    startActivity(CertificationInfoActivity.class, bundle);
                }
                break;
            }
            case R.id.wallet_password: {
                if (currUserData == null) {
                    return;
                }
                // With a payment password already set the modify dialog opens. Otherwise the
                // editor opens in setup mode with "set_pay_pwd" true.
                if (currUserData.isPayPwdFlag()) {
                    modifyPasswordDialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("set_pay_pwd", true);
                    startActivity(PaymentPwdEditActivity.class, bundle);
                }
                break;
            }
            case R.id.wallet_redpackage:
                startActivity(RedPacketRecordActivity.class);
                break;
            case R.id.withdraw: {
                // Unlike certification and password, withdraw does not wait for the load; the
                // "user" extra holds whatever currUserData is at tap time.
                Bundle bundle = new Bundle();
                bundle.putParcelable("user", currUserData);
                startActivity(WithdrawActivity.class, bundle);
                break;
            }
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // The base handling runs first, then this screen reloads the user on REFRESH_WALLET_INFO.
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == EventCode.REFRESH_WALLET_INFO) {
            getUserData();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.wallet_activity;
    }
}

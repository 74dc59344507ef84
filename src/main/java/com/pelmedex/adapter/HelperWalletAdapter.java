package com.pelmedex.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.HelperWallet;

import java.util.List;

/**
 * Wallet notices. Types 1 and 2 are password changes, 3 is a red packet, 4 to 6 are recharges and
 * 7 to 9 are withdrawals.
 */
public class HelperWalletAdapter extends BaseMultiItemQuickAdapter<HelperWallet , BaseViewHolder> implements LoadMoreModule {

    public HelperWalletAdapter(@Nullable List<HelperWallet> data) {
        super(data);
        addItemType(1, R.layout.item_helper_wallet_pwdchange);
        addItemType(2, R.layout.item_helper_wallet_pwdchange);
        addItemType(3, R.layout.item_helper_wallet_redpacket);
        addItemType(4, R.layout.item_helper_wallet_recharge);
        addItemType(5, R.layout.item_helper_wallet_recharge);
        addItemType(6, R.layout.item_helper_wallet_recharge);
        addItemType(7, R.layout.item_helper_wallet_withdraw);
        addItemType(8, R.layout.item_helper_wallet_withdraw);
        addItemType(9, R.layout.item_helper_wallet_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperWallet item) {
        helper.setText(R.id.time, item.getCreateDate());
        // The password-change layouts have no amount, way or status fields, so those rows are
        // skipped.
        if (helper.getItemViewType() != 1 &&  helper.getItemViewType() != 2){
            helper.setText(R.id.amount,  item.getMoney());
            helper.setText(R.id.way,  "支付方式: " +item.getBankInfo());
            helper.setText(R.id.status, "当前状态：" +item.getMessage());
        }
    }
}

/*
 * Displays wallet notifications with load-more paging, choosing a layout by item type: password
 * change, red packet, recharge or withdrawal. Success and failure variants share their base
 * layout. Every row shows the creation date, and all types except the two password-change ones
 * also show the amount, payment method and status message.
 */
package com.pelmedex.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.common.Constant;
import com.pelmedex.model.HelperWallet;

import java.util.List;

public class HelperWalletAdapter extends BaseMultiItemQuickAdapter<HelperWallet , BaseViewHolder> implements LoadMoreModule {

    public HelperWalletAdapter(@Nullable List<HelperWallet> data) {
        super(data);
        // The plain and forgotten-password change types share one layout.
        addItemType(Constant.HELPER_WALLET_PW_CHANGE, R.layout.item_helper_wallet_pwdchange);
        addItemType(Constant.HELPER_WALLET_PW_CHANGE_FORGET, R.layout.item_helper_wallet_pwdchange);
        addItemType(Constant.HELPER_WALLET_REDPACKET, R.layout.item_helper_wallet_redpacket);
        addItemType(Constant.HELPER_WALLET_RECHARGE, R.layout.item_helper_wallet_recharge);
        addItemType(Constant.HELPER_WALLET_RECHARGE_SUCCESS, R.layout.item_helper_wallet_recharge);
        addItemType(Constant.HELPER_WALLET_RECHARGE_FAIL, R.layout.item_helper_wallet_recharge);
        addItemType(Constant.HELPER_WALLET_WITHDRAW, R.layout.item_helper_wallet_withdraw);
        addItemType(Constant.HELPER_WALLET_WITHDRAW_SUCCESS, R.layout.item_helper_wallet_withdraw);
        addItemType(Constant.HELPER_WALLET_WITHDRAW_FAIL, R.layout.item_helper_wallet_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperWallet item) {
        helper.setText(R.id.time, item.getCreateDate());
        // Any type not excluded here must use a layout with amount, way and status views, since
        // they are set for it.
        if (helper.getItemViewType() != Constant.HELPER_WALLET_PW_CHANGE &&  helper.getItemViewType() != Constant.HELPER_WALLET_PW_CHANGE_FORGET){
            helper.setText(R.id.amount,  item.getMoney());
            // The method and status values get fixed label prefixes in front of them.
            helper.setText(R.id.way,  "支付方式: " +item.getBankInfo());
            helper.setText(R.id.status, "当前状态：" +item.getMessage());
        }
    }
}

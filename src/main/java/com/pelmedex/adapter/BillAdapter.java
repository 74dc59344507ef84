/*
 * Renders recharge or withdrawal bill rows with load-more paging. The type string fixed at
 * construction decides which fields fill the title and amount.
 */
package com.pelmedex.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.Bill;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<Bill, BaseViewHolder> implements LoadMoreModule {

    /**
     * Only "bill_recharge" and "bill_withdraw" set the title and amount; any other value shows
     * just the time.
     */
    String type;

    public BillAdapter(@Nullable List<Bill> data, String type) {
        super(R.layout.item_bill_recharge, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bill item) {
        helper.setText(R.id.time, item.getCreateTime());
        switch (type){
            case "bill_recharge":
                helper.setTextColor(R.id.amount, Color.parseColor("#FBA400"));
                helper.setText(R.id.sub_title, "充值");
                helper.setText(R.id.amount, "+"+item.getRechargeMoney() );
                helper.setTextColor(R.id.amount, Color.parseColor("#FBA400"));
                // A recharge status of "2" replaces the amount with failure text in red,
                // overriding the orange set above.
                if ("2".equals(item.getRechargeStatus())){
                    helper.setTextColor(R.id.amount, Color.parseColor("#F14F3D"));
                    helper.setText(R.id.amount,"充值失败" );

                }
                break;
            // Withdrawal rows never set the amount color, so it comes from the layout. One adapter
            // handles a single type, so no recharge color can carry over.
            case "bill_withdraw":
                helper.setText(R.id.sub_title, "提现");
                helper.setText(R.id.amount, "+"+item.getWithdrawMoney() );
                break;

        }
    }
}

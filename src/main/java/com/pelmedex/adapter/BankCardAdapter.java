/*
 * Binds bank cards into item_bank_card rows. Each row gets one of three background images by its
 * position, shows the bank name, phone and a masked card number, and posts an EventBus event with
 * the card when its unbind icon is tapped. When selectCardModel is true, that icon is hidden.
 */
package com.pelmedex.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.BankCard;
import com.pelmedex.model.EventCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

    /**
     * Read on every bind, so a change applies only to rows bound afterwards.
     */
    public boolean selectCardModel;

    public BankCardAdapter(@Nullable List<BankCard> data, boolean selectCardModel) {
        super(R.layout.item_bank_card, data);
        this.selectCardModel = selectCardModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankCard item) {
        // The background name uses the index modulo 3. For example, the fifth card (index 4) gives
        // 4 % 3 = 1 and loads "ic_bank_backgroup_1".
        helper.setBackgroundResource(R.id.layout_view,getId(getData().indexOf(item) % 3));
        helper.setGone(R.id.iv_unbundle, selectCardModel);
        // An empty value skips setText, so the view keeps the text it already had.
        if (!TextUtils.isEmpty(item.getBankName())){
            helper.setText(R.id.bank_name, item.getBankName());
        }
        if (!TextUtils.isEmpty(item.getBankPhone())){
            helper.setText(R.id.phone, item.getBankPhone());
        }
        if (!TextUtils.isEmpty(item.getBankCardNO())){
            // Keeps only the last four characters, so the card number must be at least four long.
            // For example, a number ending in 1234 shows the mask followed by "1234".
            helper.setText(R.id.bank_card, " ****  ****  ****  ****  " + item.getBankCardNO().substring(item.getBankCardNO().length() - 4, item.getBankCardNO().length()));
        }
        // The listener captures the item from this bind, so the event carries the card shown in
        // the row at that time.
        helper.getView(R.id.iv_unbundle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 223: unbind bank card event
                EventBus.getDefault().post(new EventCenter<>(EventCode.WALLET_BANK_UNBUNDLE,item));
            }
        });

    }

    /**
     * Looks up the built name among the app's mipmap resources; getIdentifier returns 0 when no
     * such resource exists.
     */
    public int getId(int index){
        String resName = "ic_bank_backgroup_"+index;
        return getContext().getResources().getIdentifier(resName,"mipmap", getContext().getPackageName());
    }
}

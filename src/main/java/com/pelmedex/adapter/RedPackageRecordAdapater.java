/*
 * Binds red packet records to list rows that also support load-more paging. Each row shows a name
 * line, the amount and the creation date.
 */
package com.pelmedex.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.RedpacketRecord;

import java.util.List;

/**
 * 红包记录
 */
public class RedPackageRecordAdapater extends BaseQuickAdapter<RedpacketRecord, BaseViewHolder> implements LoadMoreModule {


    public RedPackageRecordAdapater(List<RedpacketRecord> data) {
        super(R.layout.item_redpackage_record, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, RedpacketRecord item) {
        // The name line shows the sender for received packets and is empty for sent ones.
        if (item.isReceive()){//收
            holder.setText(R.id.redpackage_name,item.getNickName()+"的红包");
        }else{
            holder.setText(R.id.redpackage_name,"");
        }
        // The amount is concatenated with the yuan suffix, so a money value of 5 displays as "5元".
        holder.setText(R.id.amount,item.getMoney()+"元");
        holder.setText(R.id.time,item.getCreateDate());
    }
}

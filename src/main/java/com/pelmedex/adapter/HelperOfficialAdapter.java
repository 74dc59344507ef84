/*
 * Shows official notices as rows of content and time, with load-more paging.
 */
package com.pelmedex.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.HelperOfficial;

import java.util.List;

public class HelperOfficialAdapter extends BaseQuickAdapter<HelperOfficial, BaseViewHolder> implements LoadMoreModule {

    public HelperOfficialAdapter(@Nullable List<HelperOfficial> data) {
        super(R.layout.item_helper_official, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperOfficial item) {
        // Both fields are set on every bind, so recycled rows never show old text.
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getTime());
    }
}

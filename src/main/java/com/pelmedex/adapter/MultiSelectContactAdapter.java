/*
 * Contact list with letter headers and multi-select. Tapping a row toggles the contact in
 * selectList and updates its checkbox, and getSelectList hands that list to callers. Header
 * visibility compares each contact's initial with the row above, so data should be sorted by
 * initial. contains and remove decide selection, so it follows UserInfo equality.
 */
package com.pelmedex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.R;
import com.pelmedex.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectContactAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Selected contacts in tap order. getSelectList returns this same list, so callers see later
     * taps and their own changes affect the checkboxes.
     */
    private List<UserInfo> selectList = new ArrayList<>();

    public MultiSelectContactAdapter(@Nullable List<UserInfo> data) {
        super(R.layout.item_friend, data);

    }

    /**
     * With this constructor the given layout must contain the name, avatar, letter and check_box
     * views that convert sets.
     */
    public MultiSelectContactAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // The item's index in the data, used to read the previous contact's initial.
        int position = getItemPosition(item);
        helper.setText(R.id.name, item.getNickName());
        Glide.with(getContext())
                .load(item.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView)helper.getView(R.id.avatar));
        helper.setText(R.id.letter, item.getInitial());

        // The letter header is shown only when the initial changes. Row 0 always shows its header.
        if (position != 0){
            UserInfo lastInfo = getData().get(position - 1);
            // getInitial must be non-null here, since equals is called on it.
            if (item.getInitial().equals(lastInfo.getInitial())){
                helper.setGone(R.id.letter,true);
            }else{
                helper.setGone(R.id.letter,false);
            }
        }else{
            helper.setGone(R.id.letter,false);
        }

        // The checkbox shows whether this contact is in selectList, also on a recycled row.
        helper.setVisible(R.id.check_box,true);
        ((CheckBox) helper.getView(R.id.check_box)).setChecked(selectList.contains(item));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item and holder are captured at bind time; rebinding the row installs a new
                // listener for its new contact.
                CheckBox checkBox = helper.getView(R.id.check_box);

                if (selectList.contains(item)) {
                    selectList.remove(item);
                    checkBox.setChecked(false);
                } else {
                    selectList.add(item);
                    checkBox.setChecked(true);
                }
            }
        });
    }

    public List<UserInfo> getSelectList() {
        return selectList;
    }
}

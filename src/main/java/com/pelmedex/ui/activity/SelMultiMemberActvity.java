/*
 * Lets the user pick several members from a list stored as JSON in shared preferences under
 * "sp_show_member_data" and returns the picks to the caller. The title comes from the "title"
 * extra. A tap returns RESULT_OK with the selection under "multi_select_data", but only when at
 * least one member is picked.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.adapter.MultiSelectContactAdapter;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SelMultiMemberActvity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.comfrim)
    TextView tvComfrim;
    @BindView(R.id.title)
    TextView tvTitle;
    List<UserInfo> userInfoList;
    MultiSelectContactAdapter contactAdapter;

    @Override
    public void initLogic() {
        String showTitle = getIntent().getStringExtra("title");
        tvTitle.setText(showTitle);

        String member = (String) SpUtils.getParam("sp_show_member_data", "");
        userInfoList = GsonUtil.getInstance().jsonToUserInfoList(member);
        contactAdapter = new MultiSelectContactAdapter(userInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactAdapter);

    }

    public void onClick(View view) {
        List<UserInfo> selectList = contactAdapter.getSelectList();
        // With no member selected, the tap does nothing and the screen stays open.
        if (selectList.size() >= 1) {
            Intent intent = new Intent();
            // putParcelableArrayListExtra takes an ArrayList, so the selection is cast to one. The
            // cast holds only when getSelectList returns an ArrayList.
            intent.putParcelableArrayListExtra("multi_select_data", (ArrayList<? extends Parcelable>) selectList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_multi_select;
    }
}

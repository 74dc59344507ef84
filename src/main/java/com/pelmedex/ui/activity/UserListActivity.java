/*
 * Lists members read as JSON from SpUtils under "sp_show_member_data", titled by the "title"
 * extra. Each member gets a first-letter initial from its nickname before the adapter is built. A
 * tap opens that member through RouteUtil, passing the "see_detail" extra unchanged.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.UserAdapter;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.LetterUtil;
import com.pelmedex.utils.RouteUtil;
import com.pelmedex.utils.SpUtils;

import java.util.List;

public class UserListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView tvTitle;

    UserAdapter userAdapter;
    List<UserInfo> userInfoList;

    /**
     * Read once from the intent, defaulting to false, and passed through to
     * RouteUtil.openUserInfoActivity.
     */
    private boolean seeDetail;

    @Override
    public void initLogic() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        seeDetail = getIntent().getBooleanExtra("see_detail", false);
        String jsonData = (String) SpUtils.getParam("sp_show_member_data", "");
        userInfoList = GsonUtil.getInstance().jsonToUserInfoList(jsonData);
        for (UserInfo u : userInfoList) {
            // The initials are set before the list goes to UserAdapter, so the adapter receives
            // them on its first bind.
            u.setInitial(LetterUtil.getLetter(u.getNickName()));
        }

        userAdapter = new UserAdapter(userInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The user is read from the adapter's own data, so the position matches the row
                // that was tapped.
                UserInfo userInfo = userAdapter.getData().get(position);
                RouteUtil.openUserInfoActivity(UserListActivity.this, userInfo, seeDetail);
            }
        });

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_list;
    }
}

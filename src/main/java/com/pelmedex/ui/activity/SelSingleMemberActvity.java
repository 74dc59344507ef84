/*
 * Shows a single-choice list of members and returns the tapped one to the caller. initLogic reads
 * the title extra and parses the member JSON stored in preferences into UserInfo objects. It gives
 * each member an initial letter taken from its nickname, then hands the list to SingleSelAdapter.
 * A tap on a row puts that member into the result Intent and finishes, so only a caller that
 * started this activity for a result receives it.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.SingleSelAdapter;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.LetterUtil;
import com.pelmedex.utils.SpUtils;

import java.util.List;

public class SelSingleMemberActvity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SingleSelAdapter singleSelAdapter;
    List<UserInfo> userInfoList;

    @BindView(R.id.comfrim)
    TextView tvComfrim;

    @BindView(R.id.title)
    TextView tvTitle;
    @Override
    public void initLogic() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        String jsonData = (String) SpUtils.getParam("sp_show_member_data","");
        userInfoList = GsonUtil.getInstance().jsonToUserInfoList(jsonData);
        // Initials are set before the adapter is built, so they are already in place when the rows
        // first bind.
        for(UserInfo userInfo : userInfoList){
            String letter = LetterUtil.getLetter(userInfo.getNickName());
            userInfo.setInitial(letter);
        }

        singleSelAdapter = new SingleSelAdapter(userInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(singleSelAdapter);
        // A single tap already returns the result, so the confirm button of the shared layout has
        // no use here.
        tvComfrim.setVisibility(View.GONE);
        singleSelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("select_memberdata",singleSelAdapter.getData().get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        // The multi-select layout is reused here, which is why a confirm button exists and is
        // hidden above.
        return R.layout.activity_multi_select;
    }
}

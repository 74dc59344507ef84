/*
 * Shows the incoming friend applications and lets the user accept one. initLogic builds an adapter
 * over a list the activity owns and observes two results from the view model. A loaded list
 * replaces the adapter contents and posts REFRESH_FRIEND_LIST. A tap on an item's affirm view
 * sends a status change, and any answer to that change reloads the list, so the rows always come
 * from the latest load.
 */
package com.pelmedex.ui.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.UserApplyAdapter;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserApply;
import com.pelmedex.model.UserApplyList;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.NewFriendsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewFriendsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    NewFriendsViewModel newFriendsViewModel;
    /**
     * The adapter is built over this same list, so clearing and refilling it in place, then
     * notifying, updates the rows without a new adapter.
     */
    List<UserApply> userApplyList;
    UserApplyAdapter userApplyAdapter;
    /**
     * Neither paging value is changed in this class, so every load asks for page index 0 with 30
     * entries.
     */
    int pageSize = 30;
    int pageNum = 0;

    @Override
    public void initLogic() {
        userApplyList = new ArrayList<>();
        userApplyAdapter = new UserApplyAdapter(userApplyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(userApplyAdapter);

        newFriendsViewModel = ViewModelProviders.of(this).get(NewFriendsViewModel.class);
        newFriendsViewModel.getApplyFriendListResult().observe(this, new Observer<Resource<UserApplyList>>() {
            @Override
            public void onChanged(Resource<UserApplyList> userApplyListResource) {
                // Dismissed on every result, which closes the dialog opened by an affirm tap;
                // failures leave the current rows as they are.
                dismissLoadingDialog();
                if (userApplyListResource.status == Status.SUCCESS){
                    userApplyList.clear();
                    // The list is replaced, not appended. Each success also posts
                    // REFRESH_FRIEND_LIST so that friend lists elsewhere reload.
                    userApplyList.addAll(userApplyListResource.data.list);
                    userApplyAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_FRIEND_LIST));
                }
            }
        });

        newFriendsViewModel.getModifyApplyResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                // The list reloads on any modify result, error included; an error is also shown.
                if (stringResource.status == Status.ERROR) {
                    ToastUtil.showToast(stringResource.message);
                }
                newFriendsViewModel.getFriendApplyList(pageNum,pageSize);
            }
        });

        // BaseQuickAdapter calls the child-click listener only for ids registered here, so without
        // this the affirm view would not trigger it.
        userApplyAdapter.addChildClickViewIds(R.id.affirm);
        userApplyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.affirm){
                    // The adapter's data is userApplyList, so the position indexes the application
                    // in the row that was tapped.
                    UserApply userApply = userApplyAdapter.getData().get(position);
                    showLoadingDialog();
                    newFriendsViewModel.modifyApplyStatus(userApply.getApplyId(),"2");
                }
            }
        });

        // The first load; later loads come only from modify results.
        newFriendsViewModel.getFriendApplyList(pageNum,pageSize);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.contact_new_friends_activity;
    }
}

/*
 * Shows a list of groups and opens a group chat when a row is tapped. initLogic wires things in
 * order: the shared groups list is handed to GroupAdapter, the ContactOperateViewModel result is
 * observed, and only then is getGroupList called, so the response finds an observer. Successful
 * results refill groups before the adapter redraws. A tap reads that row's GroupInfo and
 * passes its id and name to RongIM.
 */
package com.pelmedex.ui.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.GroupAdapter;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.viewmodel.ContactOperateViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ContactOperateViewModel contactOperateViewModel;
    GroupAdapter groupAdapter;
    /**
     * Backing list owned by the activity and shared by reference with groupAdapter, so adding to
     * it and then calling notifyDataSetChanged is how rows appear.
     */
    List<GroupInfo> groups;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.contact_group_list;
    }

    @Override
    public void initLogic() {
        // 获取群组列表
        showLoadingDialog();
        groups = new ArrayList<>();
        groupAdapter = new GroupAdapter(groups);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(groupAdapter);

        contactOperateViewModel = ViewModelProviders.of(this).get(ContactOperateViewModel.class);
        contactOperateViewModel.getGetGroupsResult().observe(this, new Observer<Resource<ListLoader<GroupInfo>>>() {
            @Override
            public void onChanged(Resource<ListLoader<GroupInfo>> listLoaderResource) {
                // The loading dialog closes on every emission, whatever its status; only SUCCESS
                // touches the list, and each success replaces the existing entries, so a result
                // handed again to a recreated screen is not shown twice.
                dismissLoadingDialog();
                if(listLoaderResource.status == Status.SUCCESS){
                    groups.clear();
                    groups.addAll(listLoaderResource.data.getList());
                    groupAdapter.notifyDataSetChanged();
                }

            }
        });
        contactOperateViewModel.getGroupList();

        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                // The adapter's data is the same groups list, so position indexes straight into
                // the loaded GroupInfo entries; the group id becomes the conversation target and
                // the name its title.
                String targetId = groupAdapter.getData().get(position).getGroupId();
                String title = groupAdapter.getData().get(position).getGroupName();
                RongIM.getInstance().startConversation(GroupListActivity.this, conversationType, targetId, title);
            }
        });
    }
}

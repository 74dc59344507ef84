/*
 * Lets the user pick contacts from the cached friend list and creates a group from them. initLogic
 * must run first: it fills the multi-select list and subscribes to the view model's creation
 * result, which onClick later triggers once enough contacts are picked. On a successful result the
 * screen sends a notice into the new group's conversation, stores the group in the group cache and
 * closes. A failed result only hides the loading dialog.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.adapter.MultiSelectContactAdapter;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.GroupCreateViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

public class GroupCreateActvity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.comfrim)
    TextView tvComfrim;

    MultiSelectContactAdapter contactAdapter;

    GroupCreateViewModel groupCreateViewModel;

    /**
     * Contact list read from FriendsCache once in initLogic and handed to the multi-select
     * adapter.
     */
    List<UserInfo> friendships;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.group_create_activity;
    }

    @Override
    public void initLogic() {
        friendships = FriendsCache.getInstance().getContactList();
        contactAdapter = new MultiSelectContactAdapter(friendships);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactAdapter);


        groupCreateViewModel = ViewModelProviders.of(this).get(GroupCreateViewModel.class);
        groupCreateViewModel.getCreateGroupsResult().observe(this, new Observer<Resource<GroupInfo>>() {
            @Override
            public void onChanged(Resource<GroupInfo> resource) {
                // Runs for every status, so a failed creation just hides the dialog and shows no
                // message.
                dismissLoadingDialog();
                if (resource.status== Status.SUCCESS){
                    GroupInfo groupInfo = resource.data;
                    sendCreateMessage(groupInfo.getGroupId());
                    GroupCache.getInstance().insertGroupInfo(groupInfo);
                    ToastUtil.showToast("群组创建成功");
                    finish();
                }

            }
        });
    }

    public void onClick(View view){
        // At least two selected contacts are required; with fewer, a toast is shown and neither
        // the loading dialog nor the request starts.
        if (contactAdapter.getSelectList().size()>=2){
            showLoadingDialog();
            groupCreateViewModel.createGroup(contactAdapter.getSelectList());
        }else {
            ToastUtil.showToast("创建群组人数需要两人以上");
        }

    }


    /**
     * Sends an information notification, the current user's nickname followed by a fixed text,
     * into the group conversation with the given ID; the empty push strings and null callback mean
     * the send outcome is never checked.
     */
    public void sendCreateMessage(String groupId) {
        final InformationNotificationMessage summaryMsgContent = new InformationNotificationMessage(UserCache.getUserInfo().getNickName()+"创建了群组");
        Message content = Message.obtain(groupId, Conversation.ConversationType.GROUP, summaryMsgContent);
        RongIM.getInstance().sendMessage(content, "", "", null);
    }
}

/*
 * Shows the friend list with a header row and a letter side bar that jumps within the list. The
 * header holds three shortcut entries and two apply counters. initView wires the views, subscribes
 * to the view model's friends result and then requests the friends. Each SUCCESS result refills
 * the shared friendships list that the adapter displays. Event-bus codes reload the friends or
 * refresh the counters, and the counters are also refreshed whenever the fragment is shown again.
 * Tapping an apply entry opens its screen, clears that count and posts a refresh event.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.UserAdapter;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Friends;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.ui.activity.GroupApplyActivity;
import com.pelmedex.ui.activity.GroupListActivity;
import com.pelmedex.ui.activity.NewFriendsActivity;
import com.pelmedex.ui.activity.UserInfoActivity;
import com.pelmedex.ui.view.SideBar;
import com.pelmedex.ui.view.UnreadTextView;
import com.pelmedex.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainContactFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.side_bar)
    SideBar sideBar;

    MainViewModel mainViewModel;
    /**
     * Backing list handed to the adapter when it is built; the observer clears and refills this
     * same instance rather than assigning a new list, so the adapter keeps showing current data.
     */
    List<UserInfo> friendships;
    UserAdapter contactAdapter;

    @BindView(R.id.float_letter)
    TextView tvFloatLetter;
    /**
     * Inflated with no parent and added as the adapter's header; it carries the new-friends,
     * group-notice and group-chat entries and both unread counters.
     */
    View headView;

    UnreadTextView applyFriendNum;
    UnreadTextView applyGroupNum;
    @Override
    public void initView(Bundle savedInstanceState) {
        // Created before the adapter because the adapter wraps this exact list instance.
        friendships = new ArrayList<>();
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        headView = View.inflate(getContext(),R.layout.layout_contact_header,null);
        headView.findViewById(R.id.new_friends).setOnClickListener(this);
        headView.findViewById(R.id.group_notice).setOnClickListener(this);
        headView.findViewById(R.id.group_chat).setOnClickListener(this);
        applyFriendNum = headView.findViewById(R.id.apply_friend_num);
        applyGroupNum = headView.findViewById(R.id.apply_group_num);
        contactAdapter = new UserAdapter(friendships);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contactAdapter.addHeaderView(headView);
        recyclerView.setAdapter(contactAdapter);
        // The side bar writes the letter being touched into the floating text view.
        sideBar.setTextView(tvFloatLetter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The view model's index counts friends only; the header row comes before them.
                recyclerView.scrollToPosition(mainViewModel.getIndex(s) + contactAdapter.getHeaderLayoutCount());
            }
        });
        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped entry is read from the adapter's data by position and passed as a
                // Parcelable under "user" to UserInfoActivity.
                Bundle bundle = new Bundle();
                bundle.putParcelable("user",contactAdapter.getData().get(position));
                startActivity(UserInfoActivity.class,bundle);
            }
        });
        mainViewModel.getFriendsResult().observe(this, new Observer<Resource<Friends>>() {
            @Override
            public void onChanged(Resource<Friends> friendsResource) {
                // Only SUCCESS changes the list; any other status leaves the previous entries on
                // screen.
                if(friendsResource.status.equals(Status.SUCCESS)){
                    friendships.clear();
                    friendships.addAll(friendsResource.data.list);
                    contactAdapter.notifyDataSetChanged();
                }
            }
        });
        // The result arrives through the observer registered above, not as a return value.
        mainViewModel.getFriends();
    }

    /**
     * 重新显示时刷新申请数量
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The counters are only re-read when the fragment becomes visible, not when it is hidden.
        if(!hidden){
            setApplyNum();
        }
    }

    /**
     * 设置申请数量
     */
    public void setApplyNum(){
        // Copies the current friend and group apply counts from the view model into the header
        // badges; runs on show and on REFRESH_UNPROCESSED_APPLY.
        applyFriendNum.setText(mainViewModel.getFriendApplyNum());
        applyGroupNum.setText(mainViewModel.getGroupApplyNum());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Besides opening the screen, it clears the stored friend apply count and posts
            // REFRESH_UNPROCESSED_APPLY so subscribers re-read the counts.
            case R.id.new_friends:// 新的朋友
                startActivity(NewFriendsActivity.class);
                mainViewModel.clearFriendApply();
                EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_UNPROCESSED_APPLY));
                break;
            case R.id.group_chat:// 群聊
                startActivity(GroupListActivity.class);
                break;

            // Same pattern as new friends, but it clears the group apply count instead.
            case R.id.group_notice://群申请
                startActivity(GroupApplyActivity.class);
                mainViewModel.clearGroupApply();
                EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_UNPROCESSED_APPLY));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // A friend-list refresh asks the view model again, and the new data reaches the list
        // through the friends observer.
        if(eventCenter.getEventCode() == EventCode.REFRESH_FRIEND_LIST){
            mainViewModel.getFriends();
        }
        else if(eventCenter.getEventCode() == EventCode.REFRESH_UNPROCESSED_APPLY){
            setApplyNum();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_contact_fragment;
    }
}

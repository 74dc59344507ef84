// Stand-in for RongCloud IMKit: the current user's conversations (top ones first, then the most recent), reloaded
// whenever a conversation or the user/group info caches change.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private final ConversationListAdapter mAdapter = new ConversationListAdapter();
    private final RongIMClient.OnConversationChangedListener mChangeListener = new RongIMClient.OnConversationChangedListener() {
        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            refresh();
        }
    };
    private final Runnable mInfoObserver = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().addOnConversationChangedListener(mChangeListener);
        RongUserInfoManager.getInstance().addObserver(mInfoObserver);
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnConversationChangedListener(mChangeListener);
        RongUserInfoManager.getInstance().removeObserver(mInfoObserver);
        super.onDestroyView();
    }

    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mAdapter.setDataCollection(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mAdapter.setDataCollection(Collections.<Conversation>emptyList());
            }
        });
    }
}

/*
 * Shows the group-helper conversation named by the "target_id" extra as a list. Its local history
 * is read in pages, and each HelperGroupMessage in it becomes a HelperGroup row in the adapter.
 * initLogic wires up the list and the load-more listener, loads the first page and clears the
 * conversation's unread count. The oldestMessageId cursor is shared between calls, so each page
 * continues from the last message of the previous one.
 */
package com.pelmedex.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.pelmedex.R;
import com.pelmedex.adapter.HelperGroupAdapter;
import com.pelmedex.im.message.HelperGroupMessage;
import com.pelmedex.model.HelperGroup;
import com.pelmedex.ui.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 群助手
 */
public class HelperGroupActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;

    HelperGroupAdapter helperGroupAdapter;
    BaseLoadMoreModule baseLoadMoreModule;
    String targetId;
    /**
     * Page size; a page returning exactly this many messages is taken to mean more may follow.
     */
    private final int count = 3;
    /**
     * Paging cursor: -1 until the first page arrives, then the id of the last message of the most
     * recent page.
     */
    private int oldestMessageId = -1;

    @Override
    public void initLogic() {
        super.initLogic();
        title.setText("群助手");
        targetId = getIntent().getStringExtra("target_id");
        helperGroupAdapter = new HelperGroupAdapter(new ArrayList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(helperGroupAdapter);
        baseLoadMoreModule = helperGroupAdapter.getLoadMoreModule();
        baseLoadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getLocalHistory();
            }
        });
        // The first page is loaded directly; later pages come only through the load-more listener.
        getLocalHistory();

        //清空该会话下所有的消息未读数。
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
    }

    public void getLocalHistory() {
        //分页获取会话中的历史消息
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, oldestMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                for (int i = 0; i < list.size(); i++) {
                    Message message = list.get(i);
                    // Messages of other content types add no row but still count toward the page
                    // size and move the cursor.
                    if (message.getContent() instanceof HelperGroupMessage) {
                        HelperGroupMessage helperGroupMessage = (HelperGroupMessage) message.getContent();
                        HelperGroup helperGroup = new HelperGroup(helperGroupMessage.getType(), helperGroupMessage.getMessage(),
                                helperGroupMessage.getGroupId(), helperGroupMessage.getGroupName(), helperGroupMessage.getGroupHead(), helperGroupMessage.getCreateDate());
                        helperGroupAdapter.addData(helperGroup);
                    }

                    // The last entry of the page becomes the next cursor; an empty page leaves it
                    // unchanged.
                    if (i == list.size() - 1) {
                        oldestMessageId = message.getMessageId();
                    }
                }
                // With count 3, a page of 3 keeps load-more open, while a page of 2 or 0 calls
                // loadMoreEnd and no further page is requested.
                if (list.size() == count) {
                    baseLoadMoreModule.loadMoreComplete();
                } else {
                    baseLoadMoreModule.loadMoreEnd();
                }
                helperGroupAdapter.notifyDataSetChanged();
            }

            // On an error the cursor stays put and load-more shows its failure.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                baseLoadMoreModule.loadMoreFail();
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_recycler_view;
    }


}

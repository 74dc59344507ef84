/*
 * Shows the official-helper conversation named by the "target_id" extra as a list. Local history
 * is read in pages of 20, and each TextMessage becomes a HelperOfficial row with its text and a
 * formatted sent time. initLogic sets up the list and the load-more listener, loads the first page
 * and clears the unread count. Each later page is requested by load-more and continues from the
 * oldestMessageId cursor that the previous page left behind.
 */
package com.pelmedex.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.pelmedex.R;
import com.pelmedex.adapter.HelperOfficialAdapter;
import com.pelmedex.model.HelperOfficial;
import com.pelmedex.ui.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.TimeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 阿客小助手
 */
public class HelperOfficialActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;

    String targetId;
    HelperOfficialAdapter helperOfficialAdapter;
    BaseLoadMoreModule baseLoadMoreModule;
    /**
     * Page size; a full page of 20 keeps load-more open, and a shorter one ends it.
     */
    private final int count = 20;
    /**
     * -1 before the first page; afterwards the id of the last message received, which the next
     * request starts from.
     */
    private int oldestMessageId = -1;

    @Override
    public void initLogic() {
        super.initLogic();
        title.setText("阿客小助手");
        targetId = getIntent().getStringExtra("target_id");
        helperOfficialAdapter = new HelperOfficialAdapter(new ArrayList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(helperOfficialAdapter);
        baseLoadMoreModule = helperOfficialAdapter.getLoadMoreModule();
        baseLoadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getLocalHistory();
            }
        });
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
                    // Non-text messages add no row but still advance the cursor and count toward
                    // the page size.
                    if (message.getContent() instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) message.getContent();
                        // The sent time is formatted with the IM kit's TimeUtils against this
                        // activity's context.
                        HelperOfficial helperOfficial = new HelperOfficial(textMessage.getContent(), TimeUtils.formatData(HelperOfficialActivity.this,message.getSentTime()));
                        helperOfficialAdapter.addData(helperOfficial);
                    }

                    if (i == list.size() - 1) {
                        oldestMessageId = message.getMessageId();
                    }
                }
                // For example, 20 returned keeps paging, while 7 or 0 returned calls loadMoreEnd
                // and no further page is asked for.
                if (list.size() == count) {
                    baseLoadMoreModule.loadMoreComplete();
                } else {
                    baseLoadMoreModule.loadMoreEnd();
                }
                // Redraws the whole list after this page's rows were added.
                helperOfficialAdapter.notifyDataSetChanged();
            }

            // On an error the cursor stays where it was and load-more shows its failure.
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

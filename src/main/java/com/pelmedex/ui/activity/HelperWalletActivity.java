/*
 * Shows the wallet-helper conversation named by the "target_id" extra. Its local history is read
 * in pages of 20, and each HelperWalletMessage becomes a HelperWallet row with type, amount,
 * message, bank info and creation date. initLogic builds the list, enables load-more and hooks up
 * its listener, loads the first page and clears the unread count. The oldestMessageId cursor
 * carries over between calls, so each page picks up after the last message of the one before.
 */
package com.pelmedex.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.pelmedex.R;
import com.pelmedex.adapter.HelperWalletAdapter;
import com.pelmedex.im.message.HelperWalletMessage;
import com.pelmedex.model.HelperWallet;
import com.pelmedex.ui.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包助手
 */
public class HelperWalletActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;

    HelperWalletAdapter helperWalletAdapter;
    BaseLoadMoreModule baseLoadMoreModule;
    String targetId;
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
        title.setText("钱包助手");
        targetId = getIntent().getStringExtra("target_id");
        helperWalletAdapter = new HelperWalletAdapter(new ArrayList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(helperWalletAdapter);
        baseLoadMoreModule = helperWalletAdapter.getLoadMoreModule();
        // Load-more is switched on explicitly before its listener is attached.
        baseLoadMoreModule.setEnableLoadMore(true);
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
                    // Messages of other types add no row but still count toward the page size.
                    if (message.getContent() instanceof HelperWalletMessage) {
                        HelperWalletMessage helperWalletMessage = (HelperWalletMessage) message.getContent();
                        HelperWallet helperWallet = new HelperWallet(helperWalletMessage.getType(),
                                helperWalletMessage.getMoney(), helperWalletMessage.getMessage(),
                                helperWalletMessage.getBankInfo(), helperWalletMessage.getCreateDate());
                        helperWalletAdapter.addData(helperWallet);
                    }

                    // The last message in the page, of any type, sets the next cursor; an empty
                    // page keeps the old one.
                    if (i == list.size() - 1) {
                        oldestMessageId = message.getMessageId();
                    }
                }
                // For example, 20 returned keeps paging, while 5 or 0 returned calls loadMoreEnd
                // and no further page is requested.
                if (list.size() == count) {
                    baseLoadMoreModule.loadMoreComplete();
                } else {
                    baseLoadMoreModule.loadMoreEnd();
                }
                helperWalletAdapter.notifyDataSetChanged();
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

/*
 * Searches conversations as the user types and lists the matches. Each edit of the search box
 * posts a view model search 300 ms later. The observed result either fills the adapter or, when
 * nothing matched, shows a tip with the searched text. Tapping a row opens a private or group chat
 * with that row's id, or for any other category a conversation using the type and target id from
 * the intent. Clear empties the box and the list, and cancel closes the screen.
 */
package com.pelmedex.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.ChatTableAdapter;
import com.pelmedex.model.ChatTable;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.viewmodel.ChatTableViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.search_list)
    RecyclerView recyclerView;
    @BindView(R.id.tip_message)
    LinearLayout tipMessage;
    @BindView(R.id.search_text)
    TextView searchText;
    private ChatTableViewModel mChatTableViewModel;
    private ChatTableAdapter adapter;

    /**
     * This backing list is handed to the adapter when it is created. The row click handler and the
     * clear button both work on this same list.
     */
    private List<ChatTable> list = new ArrayList<>();
    private String searchString;
    private String portrait;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private String name;

    @Override
    public void initLogic() {
        super.initLogic();
        hideInputKeyboard();
        search.addTextChangedListener(this);
        // The extra is read under the key "converstaion_type" exactly as written. If the intent
        // lacks that key, conversationType is null.
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("converstaion_type");
        targetId = getIntent().getStringExtra("target_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ChatTableAdapter(list);
        recyclerView.setAdapter(adapter);
        //ViewModel
        mChatTableViewModel = ViewModelProviders.of(this).
                get(ChatTableViewModel.class);
        // An empty result hides the list and shows the tip with the text that was searched. A
        // non-empty result replaces the rows shown and the list is shown again.
        mChatTableViewModel.getChatTableResult().observe(this, chat -> {
            // In the empty case the adapter keeps its previous rows; they are only hidden, not
            // removed.
            if (chat.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                searchText.setText(searchString);
                tipMessage.setVisibility(View.VISIBLE);
            } else {
                adapter.setList(chat);
                tipMessage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // PRIVATE and GROUP rows open a chat with the row's own id. Any other category
                // uses the type and the target id from the intent instead.
                ChatTable model = list.get(position);
                if (list.get(position).getCategory() == ChatTable.Category.PRIVATE) {
                    RongIM.getInstance().startPrivateChat(SearchConversationActivity.this, model.getTargetId(), model.getName());
                } else if (list.get(position).getCategory() == ChatTable.Category.GROUP) {
                    RongIM.getInstance().startGroupChat(SearchConversationActivity.this, model.getTargetId(), model.getName());
                } else {
                    RongIM.getInstance().startConversation(SearchConversationActivity.this, conversationType, targetId, model.getName(), model.getSendTime());
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.search_history_activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Each edit posts its own Runnable on a Handler created on the UI thread, so run() may
        // touch views. Because s is the live Editable, each run reads the text as it is at run
        // time. For example, typing "abc" quickly queues three runs, and all three search for
        // "abc".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // searchString is stored so that the empty-result tip can show the text that was
                // searched.
                searchString = s.toString();
                // Empty text only hides the clear button and starts no search, so rows already
                // shown stay until clear is tapped. Other text shows the clear button.
                if (TextUtils.isEmpty(searchString)) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                    mChatTableViewModel.searchConversation(searchString);
                }
            }
        }, 300);
    }

    @OnClick({R.id.clear,
            R.id.cancel})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                hideInputKeyboard();
                break;
            case R.id.clear:
                // Setting empty text fires afterTextChanged again, and its delayed run only hides
                // clear without starting a search. That is why the rows are dropped here, by
                // clearing list and notifying the adapter.
                search.setText("");
                list.clear();
                adapter.notifyDataSetChanged();
                clear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}

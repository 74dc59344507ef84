/*
 * Searches the message history of one conversation as the user types. The conversation's type,
 * target id, name and avatar come from the intent. Each edit leads, 300 ms later, to a view model
 * search with those values and the typed text. The observed result either fills the list or shows
 * a tip with the searched text. Tapping a row opens the intent's conversation, passing along the
 * row's name and send time.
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

public class SearchHistoryMessageActivity extends BaseActivity implements TextWatcher {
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
     * This list is handed to the adapter when it is created, and the row click reads the tapped
     * entry from it.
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
        targetId = getIntent().getStringExtra("target_id");
        name = getIntent().getStringExtra("name");
        portrait = getIntent().getStringExtra("avatar");
        // The extra is read under the key "converstaion_type" exactly as written, and a missing
        // extra leaves the type null. The same value is passed both to each search and to the
        // conversation opened on a tap.
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("converstaion_type");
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
            // Rows from an earlier search stay in the adapter here; they are only hidden.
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
                ChatTable model = list.get(position);
                // Every row opens the same conversation from the intent. Only the name and the
                // send time passed as the last argument differ from row to row.
                RongIM.getInstance().startConversation(SearchHistoryMessageActivity.this, conversationType, targetId, model.getName(), model.getSendTime());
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
        // Each edit posts a separate Runnable on a Handler created on the UI thread. Since s is
        // the live Editable, every run reads the text current at run time, so a quick burst of
        // edits searches the final text once per edit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchString = s.toString();
                if (TextUtils.isEmpty(searchString)) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                    // Empty text starts no search, so rows already listed stay until new text is
                    // typed.
                    mChatTableViewModel.searchHistory(conversationType, targetId, name, portrait, searchString);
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
                break;
            case R.id.clear:
                // Emptying the box fires afterTextChanged, whose delayed run hides clear again and
                // starts no search. The listed rows are not cleared here.
                search.setText("");
                clear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}

// Stand-in for RongCloud IMKit: one conversation, named by the activity's intent extras "targetId" and
// "ConversationType" (no arguments bundle). Shows its messages through the registered item providers, an input
// with "+" (the RongExtension plugin panel) and send (a TextMessage through RongIM.sendMessage), marks the
// conversation read while shown and reloads when it changes. "@" in a group asks RongMentionManager.
package io.rong.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private long mIndexMessageTime;
    private RecyclerView mList;
    private EditText mInput;
    private RongExtension mExtension;
    private final List<UIMessage> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    private final RongIMClient.OnConversationChangedListener mChangeListener = new RongIMClient.OnConversationChangedListener() {
        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            if (type == null || (type == mConversationType && targetId.equals(mTargetId))) {
                refresh();
            }
        }
    };
    private final Runnable mInfoObserver = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The screen is built here from plain views in code: an EditText, a "+" button and a send
     * button. IMKit's fragment inflates its own layout with its own input bar instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        mTargetId = intent.getStringExtra(RouteUtils.TARGET_ID);
        mConversationType = Conversation.ConversationType.valueOf(intent.getStringExtra(RouteUtils.CONVERSATION_TYPE).toUpperCase(Locale.US));
        mIndexMessageTime = intent.getLongExtra(RouteUtils.INDEX_MESSAGE_TIME, 0);
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(mAdapter);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        mInput = new EditText(context);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    RongMentionManager.getInstance().onAtTyped(mConversationType, mTargetId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtension.toggleExtension();
            }
        });
        bar.addView(plus);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);
        mExtension = new RongExtension(context, this, mConversationType, mTargetId);
        root.addView(mExtension);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this, mExtension);
        }
        RongIMClient.getInstance().addOnConversationChangedListener(mChangeListener);
        RongUserInfoManager.getInstance().addObserver(mInfoObserver);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongMentionManager.getInstance().attachInput(mConversationType, mTargetId, mInput);
        markRead();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnConversationChangedListener(mChangeListener);
        RongUserInfoManager.getInstance().removeObserver(mInfoObserver);
        RongMentionManager.getInstance().detachInput(mInput);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDetachedFromExtension();
        }
        super.onDestroyView();
    }

    private void sendText() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        mInput.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)), null, null, null);
    }

    private void refresh() {
        // Each refresh reloads the whole history in one call. IMKit's fragment loads messages a
        // page at a time as the list scrolls.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                mMessages.clear();
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getContent() != null) {
                        mMessages.add(new UIMessage(list.get(i)));
                    }
                }
                mAdapter.notifyDataSetChanged();
                int position = mMessages.size() - 1;
                for (int i = 0; mIndexMessageTime > 0 && i < mMessages.size(); i++) {
                    if (mMessages.get(i).getMessage().getSentTime() >= mIndexMessageTime) {
                        position = i;
                        break;
                    }
                }
                mIndexMessageTime = 0;
                if (position >= 0) {
                    mList.scrollToPosition(position);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        if (isResumed()) {
            markRead();
        }
    }

    /** Clears the unread count when there is one (clearing changes the conversation, which reloads this). */
    private void markRead() {
        RongIMClient.getInstance().getConversation(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null && conversation.getUnreadMessageCount() > 0) {
                    RongIM.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return RongConfigCenter.conversationConfig().getProviderIndex(mMessages.get(position).getMessage().getContent());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RongConfigCenter.conversationConfig().getMessageProviders().get(viewType).onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RongConfigCenter.conversationConfig().getMessageProviders().get(holder.getItemViewType())
                    .bindViewHolder(holder, mMessages.get(position), position, mMessages);
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}

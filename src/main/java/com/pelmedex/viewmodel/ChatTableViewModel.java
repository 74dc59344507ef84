/*
 * Backs the search screen: searchHistory queries the RongIM SDK for messages containing a keyword,
 * and searchConversation matches the keyword against cached friend nicknames and group names. Both
 * post their rows as ChatTable lists into the single chatTableResult, so whichever search finishes
 * last decides what observers see.
 */
package com.pelmedex.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.model.ChatTable;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.UserInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatTableViewModel extends AndroidViewModel{

    /**
     * Shared by both kinds of search. Each call replaces the whole list rather than appending to
     * it.
     */
    private MutableLiveData<List<ChatTable>> chatTableResult = new MutableLiveData<>();

    public MutableLiveData<List<ChatTable>> getChatTableResult() {
        return chatTableResult;
    }

    private Application application;

    public ChatTableViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    //聊天记录查询
    public void searchHistory(Conversation.ConversationType conversationType, String targetId, String name, String url, String keyWord) {
        final String searchString = keyWord;
        // The 50 and 0 are passed as the SDK's count and start-time arguments. The result arrives
        // asynchronously in the callback below.
        RongIMClient.getInstance().searchMessages(conversationType, targetId, searchString, 50, 0, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                Log.d("success", searchString + "聊天记录数量：" + messages.size());
                // An empty hit list still posts a new empty list, which clears any earlier results
                // on screen.
                if (messages.size() == 0) {
                    chatTableResult.setValue(new ArrayList<ChatTable>());
                } else {
                    List<ChatTable> chatTableList = new ArrayList<>();
                    for (Message message : messages) {
                        // Only text hits are listed; a match of any other content type is skipped.
                        if (!(message.getContent() instanceof TextMessage)) {
                            continue;
                        }
                        TextMessage textMessage = (TextMessage) message.getContent();
                        // Every row uses the name and url passed in for the conversation, not data
                        // from the sender. The text and sent time come from the message itself.
                        ChatTable chatTable = new ChatTable(url, name, textMessage.getContent(), message.getSentTime());
                        //消息查询标识
                        chatTable.setCategory(ChatTable.Category.MESSAGE);
                        chatTableList.add(chatTable);
                    }
                    chatTableResult.setValue(chatTableList);
                }
            }

            // On error an empty list is posted, so observers don't keep the previous results.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                chatTableResult.setValue(new ArrayList<ChatTable>());
            }
        });
    }

    //会话查询
    public void searchConversation(String keyWord) {
        //用户和群组列表
        List<ChatTable> list = new ArrayList<>();
        // Friends come first and groups after them. Null caches add nothing, because both helpers
        // return an empty list when given null.
        list.addAll(searchUser(keyWord, FriendsCache.getInstance().getContactList()));
        list.addAll(searchGroup(keyWord, GroupCache.getInstance().getGroupsHashMap()));
        chatTableResult.setValue(list);
    }

    //用户查询 (按照昵称模糊搜索)
    public List<ChatTable> searchUser(String key, List<UserInfo> data) {
        List<ChatTable> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        //key就是输入的内容，按字面匹配
        Pattern p = Pattern.compile(Pattern.quote(key));
        for (int i = 0; i < data.size(); i++) {
            Matcher m = p.matcher(data.get(i).getNickName());
            if (m.find()) {
                UserInfo userInfo = data.get(i);
                // Each row is built from the friend's id, nickname and head image and is tagged
                // PRIVATE so it can be told apart from group rows.
                ChatTable pr = new ChatTable(userInfo.getUserId(), userInfo.getNickName(), userInfo.getUserHead(), ChatTable.Category.PRIVATE);
                result.add(pr);
            }
        }
        return result;
    }

    //群组查询 (按照群名称模糊搜索)
    public List searchGroup(String key, HashMap<String, GroupInfo> data) {
        List<ChatTable> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        //key就是输入的内容，按字面匹配
        Pattern p = Pattern.compile(Pattern.quote(key));
        // Iterates the HashMap's keys, so the matching groups come out in hash order rather than
        // sorted by name or id.
        for (String groupId : data.keySet()) {
            GroupInfo groupInfo = data.get(groupId);
            Matcher m = p.matcher(groupInfo.getGroupName());
            if (m.find()) {
                ChatTable pr = new ChatTable(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupHead(), ChatTable.Category.GROUP);
                result.add(pr);
            }
        }
        return result;
    }

}

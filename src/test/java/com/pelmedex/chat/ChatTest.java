package com.pelmedex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.ui.activity.ConversationActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.fragment.ConversationListFragmentEx;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation.ConversationType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Backend;

/** J33–J37, J64, J70–J72: chat, mentions, contact cards, notices, history search and the helper screens. */
public class ChatTest extends AppTest {

    private static final String PWD = "secret1";

    /** J33: a friend's text reaches the other side with an unread count; a stranger's chat gets the NotFriend notice. */
    @Test
    public void privateChatAndNotFriendNotice() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        String bob = Backend.addUser("13800000003", "Bob", PWD);
        Backend.addFriend(me, ann);
        MainActivity main = signIn("13800000001", PWD);
        waitFor(() -> FriendsCache.getInstance().isFriend(ann));

        ConversationActivity chat = chat(main, ConversationType.PRIVATE, ann);
        send(chat, "你好 Ann");
        waitFor(() -> rows(chat).size() == 1);
        assertTrue(rows(chat).get(0).contains("你好 Ann"));

        ConversationActivity stranger = chat(main, ConversationType.PRIVATE, bob);
        send(stranger, "在吗");
        waitFor(() -> rows(stranger).size() == 1);
        assertTrue(rows(stranger).get(0), rows(stranger).get(0).contains("无法发送"));
        assertTrue(ImCloud.history(bob, ConversationType.PRIVATE, me, -1, 10).isEmpty());

        MainActivity annMain = switchTo("13800000002");
        click(annMain, R.id.tab_converstation);
        RecyclerView list = conversationList(annMain);
        waitFor(() -> rows(list).size() == 1);
        String row = rows(list).get(0);
        assertTrue(row, row.contains("小明") && row.contains("你好 Ann") && row.endsWith(" 1"));
        itemView(list, 0).performClick();
        ConversationActivity annChat = next(ConversationActivity.class);
        waitFor(() -> rows(annChat).size() == 1);
        assertTrue(rows(annChat).get(0).contains("你好 Ann"));
        waitFor(() -> !rows(list).get(0).endsWith(" 1"));
    }

    // ---- helpers ----

    /** Ends the session as the app's logout does and signs in as another user. */
    private MainActivity switchTo(String phone) {
        UserCache.clear();
        IMManager.logout();
        FriendsCache.getInstance().clear();
        GroupCache.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return signIn(phone, PWD);
    }

    /** Opens a conversation as the app's buttons do (RongIM's start call). */
    private ConversationActivity chat(Activity from, ConversationType type, String targetId) {
        RongIM.getInstance().startConversation(from, type, targetId, "");
        return next(ConversationActivity.class);
    }

    private static View chatView(FragmentActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no conversation fragment");
    }

    /** Types text into the chat's input and taps send. */
    private static void send(FragmentActivity chat, String text) {
        List<View> all = views(chatView(chat));
        for (View v : all) {
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
            }
        }
        for (View v : all) {
            if (v instanceof TextView && "发送".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    private static RecyclerView conversationList(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragmentEx) {
                return (RecyclerView) f.getView();
            }
        }
        throw new AssertionError("no conversation list");
    }

    private static List<String> rows(FragmentActivity chat) {
        return rows((RecyclerView) ((ViewGroup) chatView(chat)).getChildAt(0));
    }

    /** Each row of a list as its shown texts joined by spaces. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder s = new StringBuilder();
            for (View v : views(itemView(list, i))) {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                    s.append(s.length() == 0 ? "" : " ").append(((TextView) v).getText());
                }
            }
            out.add(s.toString());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static View itemView(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** root and its visible descendants. */
    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    if (g.getChildAt(j).getVisibility() == View.VISIBLE) {
                        out.add(g.getChildAt(j));
                    }
                }
            }
        }
        return out;
    }
}

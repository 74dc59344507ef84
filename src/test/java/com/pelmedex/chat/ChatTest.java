/*
 * Tests chat, mentions, contact cards, notices, history search and the helper screens against the
 * Backend test server and the ImCloud IM cloud. Backend adds users, friendships and groups, and
 * ImCloud.push adds incoming messages. The screens are then driven through the AppTest helpers.
 * When both ends of a conversation matter, a test signs in as the sender, and switchTo ends that
 * session and signs in as the receiver in the same process, so the receiver sees what ImCloud
 * stored. Lists are read as row strings through rows(). Tests match a substring and, for
 * conversation rows, the unread count that ends the row.
 */
package com.pelmedex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.common.Constant;
import com.pelmedex.common.Global;
import com.pelmedex.im.message.ContactCardUIProvider;
import com.pelmedex.im.message.GroupCreateUIProvider;
import com.pelmedex.im.message.HelperGroupUIProvider;
import com.pelmedex.im.message.HelperWalletUIProvider;
import com.pelmedex.im.message.NotFriendUIProvider;
import com.pelmedex.im.message.PrivateRedPacketUIProvider;
import com.pelmedex.im.message.RedPacketUIProvider;
import com.pelmedex.im.message.RobGroupUIProvider;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.activity.ConversationActivity;
import com.pelmedex.ui.activity.GroupDetailActivity;
import com.pelmedex.ui.activity.GroupManageActivity;
import com.pelmedex.ui.activity.HelperGroupActivity;
import com.pelmedex.ui.activity.HelperOfficialActivity;
import com.pelmedex.ui.activity.HelperWalletActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.SearchHistoryMessageActivity;
import com.pelmedex.ui.activity.SelSingleMemberActvity;
import com.pelmedex.ui.activity.UserInfoActivity;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.ui.fragment.ConversationListFragmentEx;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Backend;

/** Chat, mentions, contact cards, notices, history search and the helper screens. */
public class ChatTest extends AppTest {

    /**
     * Every added user gets this password, so switchTo can sign in as any of them by phone alone.
     */
    private static final String PWD = "secret1";

    /** A friend's text reaches the other side with an unread count; a stranger's chat gets the NotFriend notice. */
    @Test
    public void privateChatAndNotFriendNotice() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        String bob = Backend.addUser("13800000003", "Bob", PWD);
        Backend.addFriend(me, ann);
        MainActivity main = signIn("13800000001", PWD);
        // The friend list loads after sign-in, so the test waits until FriendsCache knows the
        // friend before opening the chat.
        waitFor(() -> FriendsCache.getInstance().isFriend(ann));

        ConversationActivity chat = chat(main, ConversationType.PRIVATE, ann);
        send(chat, "你好 Ann");
        waitFor(() -> rows(chat).size() == 1);
        assertTrue(rows(chat).get(0).contains("你好 Ann"));

        ConversationActivity stranger = chat(main, ConversationType.PRIVATE, bob);
        send(stranger, "在吗");
        waitFor(() -> rows(stranger).size() == 1);
        // Sent to a non-friend, the text shows in the chat as the not-friend notice, and the
        // history check confirms ImCloud stored nothing on the stranger's side.
        assertTrue(rows(stranger).get(0), rows(stranger).get(0).contains("无法发送"));
        assertTrue(ImCloud.history(bob, ConversationType.PRIVATE, me, -1, 10).isEmpty());

        // Signs in as the friend in the same process. The friend's conversation list must now show
        // the first user's text.
        MainActivity annMain = switchTo("13800000002");
        click(annMain, R.id.tab_converstation);
        RecyclerView list = conversationList(annMain);
        // the sender's name comes with the friend list, which may arrive after the conversation
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains("小明"));
        String row = rows(list).get(0);
        // The row ends with the unread count: 1 for the single text received.
        assertTrue(row, row.contains("你好 Ann") && row.endsWith(" 1"));
        tap(list, 0);
        ConversationActivity annChat = next(ConversationActivity.class);
        waitFor(() -> rows(annChat).size() == 1);
        assertTrue(rows(annChat).get(0).contains("你好 Ann"));
        // Opening the chat marks it read, so the count leaves the list row.
        waitFor(() -> !rows(list).get(0).endsWith(" 1"));
    }

    /** "@" opens the member picker, the pick is mentioned; the group text reaches the members; once all are muted a member's does not. */
    @Test
    public void groupChatWithMention() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        // Backend.addGroup returns the group id, which is the IM target here. The group holds all
        // three users, as the picker below shows.
        String group = Backend.addGroup(me, "周末", false, ann, Backend.addUser("13800000003", "Bob", PWD));
        MainActivity main = signIn("13800000001", PWD);
        waitFor(() -> GroupCache.getInstance().getGroupsHashMap().containsKey(group));
        ConversationActivity chat = chat(main, ConversationType.GROUP, group);
        // The chat title comes from GroupCache, so the group's data must have arrived before the
        // title is read.
        waitFor(() -> GroupCache.getInstance().getGroupData(group) != null);
        assertEquals("周末", text(chat, R.id.title));

        // Appending "@" to the input is enough to open the member picker; nothing is sent.
        input(chat).getText().append("@");
        SelSingleMemberActvity picker = next(SelSingleMemberActvity.class);
        // The picker lists all three members with the signed-in user first, so tapping position 1
        // picks the second user.
        assertEquals(Arrays.asList("小明", "Ann", "Bob"), names(picker));
        tap(picker.findViewById(R.id.recycler_view), 1);
        // The picker's result is handed to the chat here by the test. The chat then inserts the
        // mention followed by one space.
        shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("@Ann ", input(chat).getText().toString());
        send(chat, "周六见");
        // After the send the chat holds two rows, and the second is the sent text with its
        // mention.
        waitFor(() -> rows(chat).size() == 2);
        assertTrue(rows(chat).get(1).contains("@Ann 周六见"));
        click(chat, R.id.more);
        GroupDetailActivity detail = next(GroupDetailActivity.class);
        // The member count fills in once the group detail has loaded, and group management is
        // opened only after that.
        waitFor(() -> !text(detail, R.id.member_number).isEmpty());
        click(detail, R.id.group_manage);
        click(next(GroupManageActivity.class), R.id.all_mute);
        // Mute-all shows in GroupCache as a say flag of "1".
        waitFor(() -> GroupCache.getInstance().getGroupData(group).getGroupSayFlag().equals("1"));

        MainActivity annMain = switchTo("13800000002");
        click(annMain, R.id.tab_converstation);
        RecyclerView list = conversationList(annMain);
        // The receiver's row shows the group name and the mention, and ends with an unread count
        // of 2.
        waitFor(() -> rows(list).stream().anyMatch(r -> r.contains("周末 @Ann 周六见") && r.endsWith(" 2")));
        // all are muted: a plain member's text reaches no one
        send(chat(annMain, ConversationType.GROUP, group), "收到");
        // The group's newest stored message is still the mention, so the muted member's text was
        // never stored.
        assertEquals("@Ann 周六见", ((TextMessage) ImCloud.history(me, ConversationType.GROUP, group, -1, 1).get(0).getContent()).getContent());
    }

    /** The card plugin picks a friend; the receiver sees the card and its tap opens that user's page. */
    @Test
    public void contactCard() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        String bob = Backend.addUser("13800000003", "Bob", PWD);
        Backend.addFriend(me, ann);
        Backend.addFriend(me, bob);
        MainActivity main = signIn("13800000001", PWD);
        // The card picker lists friends, so the test waits until the third user is a known friend.
        waitFor(() -> FriendsCache.getInstance().isFriend(bob));
        ConversationActivity chat = chat(main, ConversationType.PRIVATE, ann);
        // The "+" button opens the plugin panel, and its card entry opens the friend picker.
        clickText(chatView(chat), "+");
        clickText(chatView(chat), "名片");
        SelSingleMemberActvity picker = next(SelSingleMemberActvity.class);
        assertEquals("好友列表", text(picker, R.id.title));
        // The picker's order is not assumed; the card target's position is looked up by name.
        tap(picker.findViewById(R.id.recycler_view), names(picker).indexOf("Bob"));
        shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("消息发送成功", toast());
        waitFor(() -> rows(chat).size() == 1);
        // The sender's card row shows the user code. The receiver's tap must later carry the same
        // code as the user id of the page it opens.
        String code = text(chatView(chat), R.id.user_code);
        assertTrue(rows(chat).get(0).contains("Bob " + code));

        MainActivity annMain = switchTo("13800000002");
        click(annMain, R.id.tab_converstation);
        RecyclerView list = conversationList(annMain);
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains("[名片]"));
        tap(list, 0);
        ConversationActivity annChat = next(ConversationActivity.class);
        waitFor(() -> rows(annChat).size() == 1);
        clickText(chatView(annChat), "Bob");
        // Tapping the card sets Global.addUserOriginType to "5" before the user page opens.
        assertEquals("5", Global.addUserOriginType);
        UserInfoActivity page = next(UserInfoActivity.class);
        assertEquals(code, ((UserInfo) page.getIntent().getParcelableExtra("user")).getUserId());
    }

    /** A join request counts on the contacts page; the group helper's "created" notice reloads the group list. */
    @Test
    public void groupNoticesUpdateCounters() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        String bob = Backend.addUser("13800000003", "Bob", PWD);
        MainActivity main = signIn("13800000001", PWD);
        click(main, R.id.tab_contact);
        // The contacts fragment is found by its tag. Its join-request badge starts empty.
        View contacts = main.getSupportFragmentManager().findFragmentByTag("MainContactFragment").getView();
        assertEquals("", text(contacts, R.id.apply_group_num));
        // Waits until the saved group info under sp_group_info is not empty, so the first group
        // load after sign-in is over before the new group is added.
        waitFor(() -> !"".equals(SpUtils.getParam("sp_group_info", "")));
        String group = Backend.addGroup(me, "周末", true, ann, bob);
        // The new group shows up in GroupCache without any action in the app, so the group list
        // was reloaded after the notice.
        waitFor(() -> GroupCache.getInstance().getGroupsHashMap().containsKey(group));
        // A fourth user joining makes one join request, which the contacts badge must count as 1.
        Backend.joinGroup(group, Backend.addUser("13800000004", "Carol", PWD));
        waitFor(() -> "1".equals(text(contacts, R.id.apply_group_num)));
    }

    /** The chat's history search lists the matching texts, or the no-result tip; a tap opens the chat there. */
    @Test
    public void searchHistory() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        Backend.addFriend(me, ann);
        // Three texts from the friend are stored before sign-in; two contain the word searched for
        // later and one does not.
        for (String t : new String[]{"周末去爬山", "好的", "爬山记得带水"}) {
            ImCloud.push(ann, ConversationType.PRIVATE, me, "RC:TxtMsg", "{\"content\":\"" + t + "\"}");
        }
        MainActivity main = signIn("13800000001", PWD);
        ConversationActivity chat = chat(main, ConversationType.PRIVATE, ann);
        click(chat, R.id.more);
        UserInfoActivity info = next(UserInfoActivity.class);
        // The user page's history entry is tapped only after its ID line has loaded.
        waitFor(() -> text(info, R.id.user_id).startsWith("ID:"));
        click(info, R.id.history_msg);
        SearchHistoryMessageActivity search = next(SearchHistoryMessageActivity.class);
        RecyclerView list = search.findViewById(R.id.search_list);
        type(search, R.id.search, "没有");
        // Advancing the main looper by 300 ms lets the pending search run after each typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tip_message).getVisibility());
        assertEquals("没有", text(search, R.id.search_text));
        type(search, R.id.search, "爬山");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, search.findViewById(R.id.tip_message).getVisibility());
        List<String> found = rows(list);
        assertEquals(2, found.size());
        // The results come newest first: the last text pushed leads, with the sender's name.
        assertTrue(found.get(0).contains("Ann 爬山记得带水") && found.get(1).contains("周末去爬山"));
        type(search, R.id.search, "带水");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, rows(list).size());
        // The newest stored message is the only match for the last search. Its sent time must
        // reach the opened chat as the indexMessageTime extra.
        long time = ImCloud.history(me, ConversationType.PRIVATE, ann, -1, 1).get(0).getSentTime();
        tap(list, 0);
        ConversationActivity opened = next(ConversationActivity.class);
        assertEquals(time, opened.getIntent().getLongExtra("indexMessageTime", 0));
        // The chat opened from a result still holds all three messages.
        waitFor(() -> rows(opened).size() == 3);
    }

    /** The helper conversations open their own screens, which list their notices a page at a time. */
    @Test
    public void helperScreens() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        // The official helper gets one text and one userNoticeMsg; its screen lists only the text.
        push(Constant.HELPER_OFFICIAL_ID, me, "RC:TxtMsg", "{\"content\":\"欢迎使用\"}");
        push(Constant.HELPER_OFFICIAL_ID, me, "YP:userNoticeMsg", "{\"message\":\"不列出\"}");
        // Twenty-one wallet notices for a screen that loads a page at a time. Only the last,
        // number 21, has type 4 instead of 1.
        for (int i = 1; i <= 21; i++) {
            push(Constant.HELPER_WALEET_ID, me, "YP:walletHelperMsg", "{\"type\":\"" + (i == 21 ? 4 : 1) + "\",\"money\":\"" + i
                    + ".00\",\"message\":\"已到账\",\"bankInfo\":\"工商银行\",\"createDate\":\"2024-05-01\"}");
        }
        push(Constant.HELPER_GROUP_ID, me, "RC:TxtMsg", "{\"content\":\"不列出\"}");
        // Four group-helper notices of types 1, 4, 8 and 6 follow one plain text. The screen lists
        // only the notices, newest first. The conversation counts all five messages as unread.
        for (String t : new String[]{"1", "4", "8", "6"}) {
            push(Constant.HELPER_GROUP_ID, me, "YP:groupHelper", "{\"type\":\"" + t + "\",\"message\":\"消息" + t
                    + "\",\"groupId\":\"1\",\"groupName\":\"周末\",\"createDate\":\"2024-05-01\"}");
        }
        MainActivity main = signIn("13800000001", PWD);
        click(main, R.id.tab_converstation);
        RecyclerView list = conversationList(main);
        // There are three helper conversations, ordered by latest message: group helper, wallet
        // helper, official helper.
        waitFor(() -> rows(list).size() == 3);
        List<String> convs = rows(list);
        // The group helper row ends with 5: four notices plus the plain text.
        assertTrue(convs.get(0), convs.get(0).contains("群助手 消息6 ") && convs.get(0).endsWith(" 5"));
        assertTrue(convs.get(1), convs.get(1).contains("钱包助手 已到账 "));
        assertTrue(convs.get(2), convs.get(2).contains("阿客小助手 "));

        tap(list, 2);
        List<String> official = helperRows(next(HelperOfficialActivity.class), 1);
        assertTrue(official.get(0).endsWith(" 欢迎使用"));

        tap(list, 1);
        // All 21 wallet notices must be loaded, which takes paging as the list reaches its end.
        List<String> wallet = helperRows(next(HelperWalletActivity.class), 21);
        assertTrue(wallet.get(0), wallet.get(0).contains("21.00 支付方式: 工商银行 当前状态：已到账"));
        assertEquals("2024-05-01 支付密码修改成功", wallet.get(1));

        tap(list, 0);
        List<String> groups = helperRows(next(HelperGroupActivity.class), 4);
        assertEquals(Arrays.asList("2024-05-01 周末 消息6 群成员邀请加入", "2024-05-01 周末 消息8 群成员退群",
                "2024-05-01 周末 消息4", "2024-05-01 周末 消息1 创建群成功通知"), groups);
        // Opening the helper screens clears the unread counts in ImCloud as well.
        waitFor(() -> ImCloud.conversations(me).stream().allMatch(c -> c.getUnreadMessageCount() == 0));
    }

    /** Each custom message type shows in the chat through its own provider and in the list as its summary. */
    @Test
    public void customMessagesShowThroughTheirProviders() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        RecyclerView list = friendsConversationList(me, ann);
        // Each entry holds the message type, its JSON content, the summary the conversation list
        // shows, and a text the chat row must contain (null where the row is not checked).
        String[][] types = {
                {"YP:sendRedMsg", "{\"redpacketId\":\"1\",\"remark\":\"恭喜发财\",\"nickName\":\"Ann\"}", "[红包]", "恭喜发财 Ann的红包"},
                {"YP:priSendRedMsg", "{\"redpacketId\":\"2\",\"remark\":\"大吉\",\"nickName\":\"Ann\"}", "[红包]", "大吉 Ann的红包"},
                {"YP:getRedMsg", "{\"robUserId\":\"" + ann + "\",\"robUserName\":\"Ann\",\"sendRedPackageUserId\":\"" + me
                        + "\",\"sendRedPackageNickName\":\"小明\"}", "[Ann领取了自己的红包]", "Ann领取了自己的红包"},
                {"YP:groupCreate", "{}", "[群组创建成功]", "群组创建成功"},
                {"YP:contactCard", "{\"userCode\":\"123\",\"nickName\":\"Bob\"}", "[名片]", "Bob 123"},
                {"YP:notFriend", "{}", "[无法发送消息]", "对方不是你的好友，消息无法发送"},
                {"YP:walletHelperMsg", "{\"type\":\"3\",\"message\":\"退款\"}", "红包退款到账通知", null},
                {"YP:groupHelper", "{\"type\":\"2\",\"message\":\"你已被设置为群管理员\"}", "你已被设置为群管理员", null},
        };
        // The messages are pushed one at a time, and each push waits for the list row to show its
        // summary, so each summary is checked as the latest message.
        for (String[] t : types) {
            push(ann, me, t[0], t[1]);
            waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains("Ann " + t[2] + " "));
        }
        tap(list, 0);
        ConversationActivity chat = next(ConversationActivity.class);
        waitFor(() -> rows(chat).size() == types.length);
        RecyclerView messages = messages(chat);
        List<String> shown = rows(messages);
        // Provider classes in the same order as the types. A chat row's view type indexes the
        // registered providers, so this checks the provider that drew row i.
        Class<?>[] providers = {RedPacketUIProvider.class, PrivateRedPacketUIProvider.class, RobGroupUIProvider.class,
                GroupCreateUIProvider.class, ContactCardUIProvider.class, NotFriendUIProvider.class,
                HelperWalletUIProvider.class, HelperGroupUIProvider.class};
        for (int i = 0; i < types.length; i++) {
            assertEquals(providers[i], RongConfigCenter.conversationConfig().getMessageProviders()
                    .get(messages.getAdapter().getItemViewType(i)).getClass());
            assertTrue(shown.get(i), types[i][3] == null || shown.get(i).contains(types[i][3]));
        }
    }

    /** Messages that lack some fields show in the list and the chat; a packet row bound again shows only its own packet's texts. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void messagesWithMissingFields() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String ann = Backend.addUser("13800000002", "Ann", PWD);
        RecyclerView list = friendsConversationList(me, ann);
        // Each entry holds the type, JSON that lacks some fields, and the summary that must follow
        // the leading "A " of the list row.
        String[][] types = {
                {"YP:walletHelperMsg", "{\"message\":\"已到账\"}", "Ann 已到账 "},
                {"YP:walletHelperMsg", "{\"type\":\"4\"}", "Ann "},
                {"YP:groupHelper", "{\"type\":\"2\"}", "Ann "},
                {"YP:getRedMsg", "{\"robUserId\":\"" + ann + "\",\"sendRedPackageNickName\":\"小明\"}", "Ann [领取了小明的红包] "},
                {"YP:sendRedMsg", "{\"redpacketId\":\"1\",\"remark\":\"大吉\",\"nickName\":\"Ann\",\"time\":\"12:00\"}", "Ann [红包] "},
                {"YP:sendRedMsg", "{\"redpacketId\":\"2\"}", "Ann [红包] "},
                {"YP:priSendRedMsg", "{\"redpacketId\":\"3\",\"remark\":\"大吉\",\"nickName\":\"Ann\",\"time\":\"12:00\"}", "Ann [红包] "},
                {"YP:priSendRedMsg", "{\"redpacketId\":\"4\"}", "Ann [红包] "},
        };
        for (int i = 0; i < types.length; i++) {
            push(ann, me, types[i][0], types[i][1]);
            // The unread count grows by one with each push; after the third it is " 3".
            String unread = " " + (i + 1), shown = types[i][2];
            waitFor(() -> rows(list).size() == 1 && rows(list).get(0).endsWith(unread)
                    && rows(list).get(0).startsWith("A " + shown));
        }
        tap(list, 0);
        ConversationActivity chat = next(ConversationActivity.class);
        waitFor(() -> rows(chat).size() == types.length);
        // The claim row still names the packet's sender even though robUserName is missing.
        assertTrue(rows(chat).get(3), rows(chat).get(3).contains("领取了小明的红包"));
        RecyclerView messages = messages(chat);
        // Rows 4 and 6 are packets with a remark, name and time. The rows after them are packets
        // without those fields. Each such holder is bound again with the next row's message, and
        // its texts must then equal that row's own view, with nothing left from the earlier
        // packet.
        for (int i : new int[]{4, 6}) {
            View reused = messages.findViewHolderForAdapterPosition(i).itemView, own = row(messages, i + 1);
            ((RecyclerView.Adapter) messages.getAdapter()).onBindViewHolder(messages.findViewHolderForAdapterPosition(i), i + 1);
            for (int id : new int[]{R.id.content, R.id.redpacket_flag, R.id.time}) {
                assertEquals(text(own, id), text(reused, id));
            }
        }
    }

    // ---- helpers ----


    /** A message from one user to another, as the backend sends it. */
    private static void push(String from, String to, String objectName, String json) {
        // Always sends a private message, so the receiver sees it in the conversation with the
        // sender.
        ImCloud.push(from, ConversationType.PRIVATE, to, objectName, json);
    }

    /** Ends the session and its screens, as the app's logout does, and signs in as another user. */
    private MainActivity switchTo(String phone) {
        // Logs the current user out as the app does, so that signIn starts a fresh session.
        endSession();
        // Clears the queue of started activities so that next() finds the new session's screens,
        // not ones left from the old session.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return signIn(phone, PWD);
    }

    /** Opens a conversation as the app's buttons do (RongIM's start call). */
    private ConversationActivity chat(Activity from, ConversationType type, String targetId) {
        // Passes an empty title; a group chat's title is then filled in from GroupCache.
        RongIM.getInstance().startConversation(from, type, targetId, "");
        return next(ConversationActivity.class);
    }

    private static EditText input(FragmentActivity chat) {
        // The chat input is the EditText found in the chat view.
        return find(chatView(chat), EditText.class, null);
    }

    /** Types text at the end of the chat's input and taps send. */
    private static void send(FragmentActivity chat, String text) {
        input(chat).getText().append(text);
        // The send button is tapped by its label.
        clickText(chatView(chat), "发送");
    }

    /** Makes the two friends; the first (13800000001) signs in and opens his conversation list. */
    private RecyclerView friendsConversationList(String me, String friend) {
        Backend.addFriend(me, friend);
        MainActivity main = signIn("13800000001", PWD);
        click(main, R.id.tab_converstation);
        return conversationList(main);
    }

    /**
     * Returns the conversation list fragment's root view, which is the RecyclerView. If that
     * fragment is missing, the test fails at once.
     */
    private static RecyclerView conversationList(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragmentEx) {
                return (RecyclerView) f.getView();
            }
        }
        throw new AssertionError("no conversation list");
    }

    /** The names a member picker lists. */
    private static List<String> names(Activity picker) {
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Lays the list out 20000 px tall so every member row becomes a child view, and every name
        // is read.
        lay(list, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.name));
        }
        return out;
    }

    /** The rows of a helper screen once all n notices are loaded, page by page as the list reaches its end. */
    private static List<String> helperRows(Activity helper, int n) {
        RecyclerView list = helper.findViewById(R.id.recycler_view);
        // Rows beyond the n notices must appear before the adapter data is checked. The data must
        // then hold exactly n notices, which are the first n rows.
        waitFor(() -> rows(list).size() > n);
        assertEquals(n, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        return rows(list).subList(0, n);
    }

    private static void tap(RecyclerView list, int position) {
        // The list is laid out first so the row at the position exists as a child; the idle after
        // the tap lets its effects run.
        lay(list, 20000);
        list.getChildAt(position).performClick();
        idle();
    }
}

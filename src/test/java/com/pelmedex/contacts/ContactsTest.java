/*
 * Drives the contacts screens end to end under Robolectric: each test seeds users and friendships
 * through Backend and ImCloud, signs in, and then taps real views and checks toasts, list rows and
 * ImCloud state. The other party's actions, such as removing a friend, sending or answering a
 * request, or listing requests, go over HTTP through post and send, which encrypt nothing but
 * decrypt each reply with AESCipher. The helpers at the end wrap the inherited AppTest calls. Most
 * checks poll with waitFor, because loading runs asynchronously.
 */
package com.pelmedex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.model.UserInfo;
import com.pelmedex.net.AppUrl;
import com.pelmedex.ui.activity.AddFriendActivity;
import com.pelmedex.ui.activity.AddressBookActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.NewFriendsActivity;
import com.pelmedex.ui.activity.ReportActivity;
import com.pelmedex.ui.activity.UserInfoActivity;
import com.pelmedex.utils.aes.AESCipher;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.InformationNotificationMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import standin.server.Backend;

/** The contact list, a friend's profile and its actions, finding users and friend requests. */
public class ContactsTest extends AppTest {

    /**
     * One password is shared by every user made here, so login can sign in any of them by phone
     * number alone.
     */
    private static final String PWD = "secret1";

    /** Friends sorted by initial with the side bar; the profile's switches and remark. */
    @Test
    public void contactListAndFriendProfile() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String zhang = Backend.addUser("13800000002", "张三", PWD);
        for (String f : new String[]{zhang, Backend.addUser("13800000003", "Bob", PWD), Backend.addUser("13800000004", "阿明", PWD)}) {
            Backend.addFriend(me, f);
        }
        ImCloud.push(zhang, ConversationType.PRIVATE, me, "RC:TxtMsg", "{\"content\":\"你好\"}");
        View page = contacts(signIn("13800000001", PWD));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The list loads asynchronously, so the test polls until all three friends are there
        // before it checks their order.
        waitFor(() -> friends(list).size() == 3);
        // Rows are grouped under their initial letter (阿明 under A, 张三 under Z), so the order
        // follows the letters and not the raw names.
        assertEquals(Arrays.asList("A 阿明", "B Bob", "Z 张三"), friends(list));

        // a short screen: touching "Z" on the side bar brings 张三 into view
        lay(page, 130);
        View bar = page.findViewById(R.id.side_bar);
        // With the page laid out 130 high, y = 130 × 25.5 / 27 ≈ 122.8. That is the middle of the
        // 26th of 27 equal bands, so the touch falls well inside one band and not on a border.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 130 * 25.5f / 27, 0));
        lay(page, 130);
        // After the second layout, the last child on screen is 张三's row, which shows the list
        // scrolled down to reach it.
        assertEquals("张三", name(list.getChildAt(list.getChildCount() - 1)));

        list.getChildAt(list.getChildCount() - 1).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        // Both the nickname and the "ID:" prefix must appear before the switches are touched, so
        // the taps act on a loaded profile.
        waitFor(() -> "张三".equals(text(info, R.id.nick_name)) && text(info, R.id.user_id).startsWith("ID:"));
        click(info, R.id.check_set_top);
        click(info, R.id.check_siv_msg_notice);
        waitFor(() -> ImCloud.conversation(me, ConversationType.PRIVATE, zhang).isTop());
        assertEquals(ConversationNotificationStatus.DO_NOT_DISTURB,
                ImCloud.getNotificationStatus(me, ConversationType.PRIVATE, zhang));

        click(info, R.id.remark_name);
        dialogClick(R.id.save);
        // Saving with the remark field left empty is refused with a toast and nothing is sent.
        assertEquals("备注昵称不能为空", toast());
        click(info, R.id.remark_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_user_name)).setText("老张");
        dialogClick(R.id.save);
        waitFor(() -> "老张".equals(text(info, R.id.remark_name)));

        // 张三 has since removed 小明: the server refuses the remark, and the screen says so
        post(login("13800000002"), AppUrl.deleteFriend, "{\"userId\":\"" + me + "\"}");
        click(info, R.id.remark_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_user_name)).setText("张总");
        dialogClick(R.id.save);
        awaitToast("对方不是您的好友");
        // The refused save also hides the latest dialog, so a failure does not leave the screen
        // blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A profile opened by its id alone that can't be loaded ignores taps on history and send message. */
    @Test
    public void profileNotLoadedIgnoresTaps() {
        Backend.addUser("13800000001", "小明", PWD);
        signIn("13800000001", PWD);
        UserInfoActivity info = launch(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("user_id", "gone"));
        // Activities started earlier are cleared, so the check below sees only what the two taps
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(info, R.id.history_msg);
        click(info, R.id.send_message);
        // A profile for the unknown id "gone" never loads, so neither tap may start another
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The profile's "more" menu. */
    @Test
    public void friendProfileMoreActions() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String zhang = Backend.addUser("13800000002", "张三", PWD);
        String bob = Backend.addUser("13800000003", "Bob", PWD);
        Backend.addFriend(me, zhang);
        Backend.addFriend(me, bob);
        ImCloud.push(zhang, ConversationType.PRIVATE, me, "RC:TxtMsg", "{\"content\":\"你好\"}");
        View page = contacts(signIn("13800000001", PWD));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> friends(list).size() == 2);

        UserInfoActivity info = profile(zhang);
        // The more menu's delete-history item asks for confirmation before it clears anything.
        more(info, R.id.delect_chat_record);
        dialogClick(R.id.affirm);
        assertEquals("聊天记录删除成功", toast());
        waitFor(() -> ImCloud.history(me, ConversationType.PRIVATE, zhang, -1, 10).isEmpty());

        more(info, R.id.tip_off);
        ReportActivity report = next(ReportActivity.class);
        type(report, R.id.content, "骚扰");
        ((ViewGroup) report.findViewById(R.id.content).getParent()).getChildAt(1).performClick();
        waitFor(report::isFinishing);
        assertEquals("成功举报", toast());

        more(info, R.id.delect_user);
        dialogClick(R.id.affirm);
        waitFor(info::isFinishing);
        // Deleting 张三 closes the profile, leaves only Bob under B, and also drops him from
        // FriendsCache.
        waitFor(() -> friends(list).equals(Arrays.asList("B Bob")));
        assertFalse(FriendsCache.getInstance().isFriend(zhang));

        UserInfoActivity bobInfo = profile(bob);
        more(bobInfo, R.id.add_black_list);
        dialogClick(R.id.affirm);
        waitFor(bobInfo::isFinishing);
        // Blacklisting Bob removes him from the list as well, which leaves no friend rows.
        waitFor(() -> friends(list).isEmpty());
    }

    /** Search by phone, add; the acceptance comes back. */
    @Test
    public void findUsersAndSendRequests() throws Exception {
        String me = Backend.addUser("13800000001", "小明", PWD);
        String bob = Backend.addUser("13800000002", "Bob", PWD);
        MainActivity main = signIn("13800000001", PWD);
        click(main, R.id.tab_converstation);
        main.getSupportFragmentManager().findFragmentByTag("MainConverstaionFragment").getView()
                .findViewById(R.id.more).performClick();
        dialogClick(R.id.add_friend);
        AddFriendActivity add = next(AddFriendActivity.class);
        click(add, R.id.phone);
        next(AddressBookActivity.class);

        // scan waits for the camera permission; a code that is not the app's is passed over
        click(add, R.id.scan);
        allowAsked(add);
        // A scanned code that belongs to no app target starts nothing, as the null check below
        // asserts.
        scanned(add, "https://example.com/personal");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        search(add, "13900000000");
        waitFor(() -> "用户不存在".equals(toast()));
        search(add, "13800000001");
        waitFor(() -> "小明".equals(text(add, R.id.name)));
        click(add, R.id.affirm);
        // The user's own number is found, but adding it is refused.
        waitFor(() -> "不能添加自己为好友".equals(toast()));
        search(add, "13800000002");
        waitFor(() -> "Bob".equals(text(add, R.id.name)));
        click(add, R.id.affirm);
        waitFor(() -> "已申请添加好友".equals(toast()));

        // Bob accepts on his phone: 小明 is told, and sees Bob among his contacts
        String bobToken = login("13800000002");
        // The first entry of Bob's request list is taken as 小明's request, because the test made no
        // other request to him.
        String applyId = applies(bobToken).get(0).getAsJsonObject().get("applyId").getAsString();
        // The status value sent here is the one this test treats as acceptance, and the contact
        // list and notice below confirm it.
        post(bobToken, AppUrl.modifyApplyStatus, "{\"applyId\":\"" + applyId + "\",\"applyStatus\":\"2\"}");
        RecyclerView list = contacts(main).findViewById(R.id.recycler_view);
        waitFor(() -> friends(list).equals(Arrays.asList("B Bob")));
        // Only one message is fetched from 小明's chat with Bob, and it must be the information
        // notice telling him of the acceptance.
        InformationNotificationMessage notice = (InformationNotificationMessage) ImCloud.history(
                me, ConversationType.PRIVATE, bob, -1, 1).get(0).getContent();
        assertEquals("Bob同意您的好友申请", notice.getMessage());
    }

    /** A request reaches its target, who accepts it under "new friends". */
    @Test
    public void newFriendsAcceptMakesFriends() {
        String me = Backend.addUser("13800000001", "小明", PWD);
        Backend.addUser("13800000002", "Ann", PWD);
        View page = contacts(signIn("13800000001", PWD));
        String annToken = login("13800000002");
        // Ann's request is sent straight to the server, and the badge on 小明's contacts page must
        // then update to 1 on its own.
        post(annToken, AppUrl.addUser, "{\"toUserId\":\"" + me + "\",\"originType\":\"2\"}");
        waitFor(() -> "1".equals(text(page, R.id.apply_friend_num)));

        page.findViewById(R.id.new_friends).performClick();
        NewFriendsActivity apply = next(NewFriendsActivity.class);
        // Opening the new-friends screen clears the badge text to empty.
        assertEquals("", text(page, R.id.apply_friend_num));
        RecyclerView applies = apply.findViewById(R.id.recycler_view);
        waitFor(() -> rows(applies).size() == 1 && rows(applies).get(0).contains("Ann"));
        assertEquals(View.VISIBLE, row(applies, 0).findViewById(R.id.affirm).getVisibility());
        row(applies, 0).findViewById(R.id.affirm).performClick();
        waitFor(() -> "已同意".equals(text(row(applies, 0), R.id.apply_status)));
        // Once the request is accepted, the accept button turns INVISIBLE, so it keeps its space
        // in the row but can't be tapped again.
        assertEquals(View.INVISIBLE, row(applies, 0).findViewById(R.id.affirm).getVisibility());

        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Accepting under "new friends" also adds Ann to the contact list under A.
        waitFor(() -> friends(list).equals(Arrays.asList("A Ann")));
    }

    // ---- helpers ----

    /** The contacts tab of the main screen. */
    private static View contacts(MainActivity main) {
        // The tab is clicked first, so the fragment tagged MainContactFragment has been added
        // before it is looked up.
        click(main, R.id.tab_contact);
        return main.getSupportFragmentManager().findFragmentByTag("MainContactFragment").getView();
    }

    /** A friend's profile as a contact row opens it. */
    private UserInfoActivity profile(String userId) {
        // The profile receives a UserInfo under "user", as a contact row would pass it, instead of
        // a bare "user_id".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("user", new UserInfo(userId));
        UserInfoActivity info = launch(UserInfoActivity.class, i);
        // The "ID:" prefix shows that the profile has loaded from the server.
        waitFor(() -> text(info, R.id.user_id).startsWith("ID:"));
        return info;
    }

    private static void more(UserInfoActivity info, int item) {
        // It opens the profile's more menu and then clicks the given item in the dialog that the
        // menu shows.
        click(info, R.id.more);
        dialogClick(item);
    }

    private static void search(AddFriendActivity add, String key) {
        // It types the phone number into the search field and presses the search button, and the
        // result shows up asynchronously.
        type(add, R.id.search, key);
        click(add, R.id.search_button);
    }

    private static void dialogClick(int id) {
        // It always acts on the most recently shown dialog, and idle afterwards lets any posted
        // work run before the caller checks anything.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle();
    }

    /** The friends a contact list shows, "letter name" where a letter shows; the header row left out. */
    private static List<String> friends(RecyclerView list) {
        List<String> rows = rows(list);
        // The first row is the header and is skipped, so the list is assumed to hold at least that
        // row.
        return rows.subList(1, rows.size());
    }

    private static String name(View row) {
        // A row without a name view gives null, where text would otherwise fail.
        return row.findViewById(R.id.name) == null ? null : text(row, R.id.name);
    }

    // ---- the other user's phone: signs in and calls the backend as the app does ----

    private static JsonArray applies(String token) {
        // It asks for the first page of up to 30 friend requests and returns the array found under
        // data.list.
        return post(token, AppUrl.applyFriendList, "{\"pageNum\":0,\"pageSize\":30}")
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    private static String login(String phone) {
        // No token exists before login, so null is passed and send adds no token header.
        return post(null, AppUrl.LOGIN, "{\"phone\":\"" + phone + "\",\"password\":\"" + PWD + "\"}")
                .getAsJsonObject("data").get("userToken").getAsString();
    }

    private static JsonObject post(String token, String path, String json) {
        try {
            // The reply body is encrypted, so it is decrypted with AESCipher before being parsed
            // as a JSON object. An IOException is rethrown unchecked so callers need not declare
            // it.
            return JsonParser.parseString(AESCipher.decrypt(send(token, path, json))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String send(String token, String path, String json) throws IOException {
        // The server base comes from the pelmedex.server system property, to which the path is
        // appended.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("pelmedex.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // The request body is written as UTF-8 JSON, and closing the stream completes the request
        // before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws from getInputStream on an error status, so a refused call
        // reaches post as an IOException.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // It reads in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}

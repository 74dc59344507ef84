/*
 * Robolectric tests that drive the signed-in main screen against the Backend helper, which seeds
 * users, friends, groups and customer-service accounts. Each test seeds its data first, then signs
 * in through AppTest's signIn, then clicks views and polls with waitFor until asynchronous server
 * answers reach the UI. Screens started by a click are taken in start order with next, so each
 * click that opens a screen must be followed by the matching next call. The one piece of state
 * shared across tests is the service-list singleton, which the @After method clears by reflection.
 */
package com.pelmedex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.ServiceCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.common.Constant;
import com.pelmedex.net.AppUrl;
import com.pelmedex.ui.activity.AddUserActivity;
import com.pelmedex.ui.activity.ConversationActivity;
import com.pelmedex.ui.activity.HelperGroupActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.QrCodeActivity;
import com.pelmedex.ui.activity.SearchConversationActivity;
import com.pelmedex.ui.activity.ShopActivity;
import com.pelmedex.ui.activity.StoreWebActivity;
import com.pelmedex.ui.activity.UserInfoActivity;
import com.pelmedex.ui.fragment.ConversationListFragmentEx;
import com.pelmedex.ui.view.TabButton;
import com.pelmedex.utils.DisplayUtil;
import com.pelmedex.utils.QRCodeUtil;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.server.Backend;

/** The main tabs, the Mine tab, shop pages, customer service, contact search and QR codes. */
public class MainTest extends AppTest {

    /**
     * Password for every account seeded in this class; signIn must be given the same value.
     */
    private static final String PWD = "secret1";

    /** The service list is a process-wide cache with no way to empty it: a new process starts without it. */
    @After
    public void forgetServices() throws Exception {
        // Reflection reaches the private static singleton field; if that field were renamed, this
        // lookup throws NoSuchFieldException and teardown fails for every test.
        Field f = ServiceCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        // A static field takes null as its target object; nulling the instance keeps one test's
        // service list from leaking into a later test.
        f.set(null, null);
    }

    /** The shop shows first; the tabs switch; badges; the conversation list and its taps. */
    @Test
    public void tabsBadgesAndConversationList() throws Exception {
        // Accounts must exist on the Backend before sign-in, because the main screen fetches
        // friends, groups and conversations as it starts.
        String me = Backend.addUser("13700000001", "小明", PWD);
        String bob = Backend.addUser("13700000002", "Bob", PWD);
        Backend.addFriend(me, bob);
        // The boolean turns join verification on, which is why the later join arrives as a request
        // counted on the contacts tab.
        String group = Backend.addGroup(me, "周末", true, bob);
        // Pushed before sign-in, so the message is already waiting unread when the conversation
        // list loads.
        ImCloud.push(bob, ConversationType.PRIVATE, me, "RC:TxtMsg", "{\"content\":\"你好\"}");
        MainActivity main = signIn("13700000001", PWD);

        assertTrue(shown(main, "MainShopFragment"));
        // The shop fragment is the default tab, so its WebView has loaded the shop URL before any
        // click.
        assertEquals(AppUrl.shopUrl, web(main).getLastLoadedUrl());
        ((ViewGroup) main.findViewById(R.id.main_navigation).getParent()).getChildAt(3).performClick();
        // The fourth child of the navigation bar's parent opens ShopActivity, which loads the same
        // URL in its own WebView.
        assertEquals(AppUrl.shopUrl, web(next(ShopActivity.class)).getLastLoadedUrl());

        click(main, R.id.tab_converstation);
        assertTrue(shown(main, "MainConverstaionFragment"));
        assertFalse(shown(main, "MainShopFragment"));
        // The conversation container holds the RecyclerView as its first child; the cast breaks if
        // that layout changes.
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.converstation_list)).getChildAt(0);
        // the names come with the friend and group lists, which may arrive after the conversations
        waitFor(() -> row(list, "Bob") != null && row(list, "群助手") != null && row(list, "周末") != null);
        // Polled rather than asserted, because the unread count updates only after the IM sync.
        waitFor(() -> badge(main, R.id.tab_converstation) == 2);

        // a request to join my group (join verification on) counts on the contacts tab
        assertEquals(0, badge(main, R.id.tab_contact));
        // The join request arrives asynchronously, so the contacts badge is polled until it moves
        // from 0 to 1.
        Backend.joinGroup(group, Backend.addUser("13700000003", "Carol", PWD));
        waitFor(() -> badge(main, R.id.tab_contact) == 1);
        // Read after the join, so the next check counts from whatever the badge holds now: if it
        // reads 3, opening the private chat must bring it to 2.
        int unread = badge(main, R.id.tab_converstation);

        // Opening the private chat marks it read, which lowers the badge by exactly one.
        row(list, "Bob").performClick();
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(bob, chat.getIntent().getStringExtra("targetId"));
        waitFor(() -> badge(main, R.id.tab_converstation) == unread - 1);
        row(list, "群助手").performClick();
        // The helper-group row opens its own activity, keyed by the constant helper-group id.
        assertEquals(Constant.HELPER_GROUP_ID, next(HelperGroupActivity.class).getIntent().getStringExtra("target_id"));

        click(main, R.id.tab_mine);
        assertTrue(shown(main, "MainMineFragment"));
        // Switching tabs hides the previous fragment rather than removing it, which is why shown
        // checks isHidden.
        assertFalse(shown(main, "MainConverstaionFragment"));
    }

    /** Recreated by the system on the conversation tab, the main screen shows that tab with its list. */
    @Test
    public void recreatedOnConversationTab() {
        Backend.addUser("13700000001", "小明", PWD);
        signIn("13700000001", PWD);
        // A second MainActivity is built through a controller so that recreate() can replay a
        // system recreation.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_converstation);
        // recreate saves and restores instance state; the chosen tab must come back from that
        // state.
        main.recreate();
        idle();
        assertTrue(shown(main.get(), "MainConverstaionFragment"));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // The restored fragments include the nested conversation list; a hidden one would
            // leave the tab blank even while its parent fragment shows.
            assertFalse(f instanceof ConversationListFragmentEx && f.isHidden());
        }
        // Ends the controller-built activity so it does not outlive this test.
        main.pause().stop().destroy();
    }

    /** The Mine tab's header and order shortcuts; my QR code, shown and saved. */
    @Test
    public void mineTabOrdersAndQrCode() throws Exception {
        String me = Backend.addUser("13700000001", "小明", PWD);
        // The user code is the public ID, shown after an "ID:" prefix and embedded in the QR
        // payload.
        String code = Backend.userCode(me);
        MainActivity main = signIn("13700000001", PWD);
        click(main, R.id.tab_mine);
        assertEquals("小明", text(main, R.id.nick_name));
        assertEquals("ID:" + code, text(main, R.id.account_id));
        // The avatar loads asynchronously, so only the presence of a drawable is polled.
        waitFor(() -> ((ImageView) main.findViewById(R.id.avatar)).getDrawable() != null);

        Intent store = null;
        // The array order is the status index: shortcut i must give a URL ending in status=i, e.g.
        // the second shortcut gives status=1.
        int[] shortcuts = {R.id.await_pay, R.id.await_consignment, R.id.await_delivery};
        for (int i = 0; i < 3; i++) {
            click(main, shortcuts[i]);
            // Each call takes and consumes the intent the click started, so the loop checks three
            // separate launches.
            store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(StoreWebActivity.class.getName(), store.getComponent().getClassName());
            assertTrue(store.getStringExtra("url").endsWith("r=order&status=" + i));
            assertEquals(UserCache.getUserInfo().getUserToken(), store.getStringExtra("token"));
        }
        // The last intent (status=2) is launched by hand to check that the page sends the token as
        // an HTTP header as well as an intent extra.
        ShadowWebView page = web(launch(StoreWebActivity.class, store));
        assertEquals(store.getStringExtra("url"), page.getLastLoadedUrl());
        assertEquals(store.getStringExtra("token"), page.getLastAdditionalHttpHeaders().get("token"));

        click(main, R.id.qrcode);
        QrCodeActivity qr = next(QrCodeActivity.class);
        assertEquals("小明", text(qr, R.id.name));
        assertEquals("ID:" + code, text(qr, R.id.id));
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        // The shown bitmap is compared pixel for pixel with a fresh code for "personal_" plus the
        // user code at 153dp; a different payload or size fails sameAs.
        assertTrue(shown.sameAs(QRCodeUtil.createQRCode("personal_" + code, DisplayUtil.dip2px(qr, 153))));

        // the first tap only asks for the storage permission
        View save = ((ViewGroup) qr.findViewById(R.id.qrcode_bg)).getChildAt(1);
        // Folder under public Pictures where the image is expected: it must be empty after the
        // refused tap and hold the image after the granted one.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PelmeDex");
        save.performClick();
        // Without the permission, the success toast must not appear.
        assertFalse("图片保存成功".equals(toast()));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(qr).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dir.exists() && dir.list().length > 0);
        // Granting on the application shadow lets the next tap's permission check pass without a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        assertEquals("图片保存成功", toast());
        Bitmap saved = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        // The saved image is a render of the card view, so its width equals the card's laid-out
        // width.
        assertEquals(qr.findViewById(R.id.qrcode_card).getWidth(), saved.getWidth());
    }

    /** The scan waits for the camera permission; a code that is not the app's is passed over; a personal QR code scanned from the Mine tab opens that user's page, which sends a friend request. */
    @Test
    public void scanPersonalCodeOpensProfile() throws Exception {
        Backend.addUser("13700000001", "小明", PWD);
        // Only the other user's code is kept; it forms the scanned payload.
        String carolCode = Backend.userCode(Backend.addUser("13700000003", "Carol", PWD));
        MainActivity main = signIn("13700000001", PWD);
        click(main, R.id.tab_mine);
        click(main, R.id.scanle);
        // Answers the camera permission request raised by the first tap; scanning goes on only
        // after that.
        allowAsked(main);
        // A payload that is not the app's is passed over: nothing starts, so the next started
        // activity checked below must be the profile screen.
        scanned(main, "https://example.com");
        click(main, R.id.scanle);
        scanned(main, "personal_" + carolCode);
        // The profile screen comes first, then AddUserActivity, since the scanned user is not a
        // friend.
        next(UserInfoActivity.class);
        AddUserActivity stranger = next(AddUserActivity.class);
        waitFor(() -> "Carol".equals(text(stranger, R.id.nick_name)));
        assertEquals("ID:" + carolCode, text(stranger, R.id.user_id));
        ((ViewGroup) stranger.findViewById(R.id.user_id).getParent()).getChildAt(3).performClick();
        // The friend request shows only as a toast, so the toast is awaited rather than read once.
        awaitToast("已申请添加好友");
    }

    /** Friends and groups found by name; a row opens the chat; no match shows the tip. */
    @Test
    public void searchFindsFriendsAndGroups() throws Exception {
        String me = Backend.addUser("13700000001", "小明", PWD);
        String zhang = Backend.addUser("13700000002", "张三", PWD);
        String li = Backend.addUser("13700000003", "李四", PWD);
        Backend.addFriend(me, zhang);
        Backend.addFriend(me, li);
        // With false, the groups have no join verification; another member creates both and the
        // signed-in user is a member.
        String group = Backend.addGroup(li, "张家群", false, me);
        Backend.addGroup(li, "李家群", false, me);
        MainActivity main = signIn("13700000001", PWD);
        click(main, R.id.tab_converstation);
        click(main, R.id.search);
        SearchConversationActivity search = next(SearchConversationActivity.class);
        RecyclerView list = search.findViewById(R.id.search_list);
        // the friends and groups arrive from the server as the main screen starts
        waitFor(() -> {
            // Clearing and retyping on each poll runs the search again, because the friends and
            // groups may still be arriving from the server.
            click(search, R.id.clear);
            searchFor(search, "张");
            return rows(list).size() == 2;
        });
        // Friends come before groups in the results, each row with its section label.
        assertEquals(Arrays.asList("联系人 张三", "群聊 张家群"), rows(list));
        // The longer key narrows the results to the one matching group.
        searchFor(search, "张家");
        assertEquals(Arrays.asList("群聊 张家群"), rows(list));
        list.getChildAt(0).performClick();
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(group, chat.getIntent().getStringExtra("targetId"));
        // The conversation type travels as a lowercase string extra.
        assertEquals("group", chat.getIntent().getStringExtra("ConversationType"));

        searchFor(search, "王");
        // With no match, the list hides and the search text echoes the key.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("王", text(search, R.id.search_text));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tip_message).getVisibility());
        // two groups under one header, the second row in the view that showed a header before
        searchFor(search, "家群");
        // Two groups match, yet only one row may carry the group label: a recycled row must not
        // keep a header it showed before.
        assertEquals(1, rows(list).stream().filter(r -> r.startsWith("群聊 ")).count());
    }

    /** No customer service yet: a toast; then "service" opens a chat with the first one, which takes messages though not a friend. */
    @Test
    public void customerServiceChat() throws Exception {
        String me = Backend.addUser("13700000001", "小明", PWD);
        MainActivity main = signIn("13700000001", PWD);
        click(main, R.id.tab_mine);
        click(main, R.id.service);
        // With no service accounts, the button only shows a toast and starts nothing.
        assertEquals("前无客服在线", toast());

        String kefu = Backend.addUser("13700000009", "客服小美", PWD);
        // Two service accounts are made; the chat must open with the first one made.
        Backend.makeCustomerService(kefu);
        Backend.makeCustomerService(Backend.addUser("13700000008", "客服小丽", PWD));
        // A fresh MainActivity is launched so the service list is fetched again; the first one got
        // an empty list.
        MainActivity again = launch(MainActivity.class);
        click(again, R.id.tab_mine);
        // Waits for the cache, since a tap before the list arrives would show the toast again.
        waitFor(() -> ServiceCache.getInstance().isService(kefu));
        click(again, R.id.service);
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(kefu, chat.getIntent().getStringExtra("targetId"));
        // The title extra carries the service account's nickname.
        assertEquals("客服小美", chat.getIntent().getStringExtra("title"));

        View root = chat.findViewById(android.R.id.content);
        // find returns the EditText with no text filter, and the send Button by its label.
        find(root, EditText.class, null).setText("在吗");
        find(root, Button.class, "发送").performClick();
        // Polled until the IM cloud holds a message in the private conversation with the service
        // account, which shows it takes messages from a non-friend.
        waitFor(() -> !ImCloud.history(kefu, ConversationType.PRIVATE, me, -1, 1).isEmpty());
        assertEquals("在吗", ((TextMessage) ImCloud.history(kefu, ConversationType.PRIVATE, me, -1, 1).get(0).getContent()).getContent());
    }

    // ---- helpers ----

    /** Types the search text and lets its delayed search run. */
    private static void searchFor(SearchConversationActivity search, String key) {
        // Typing schedules the app's search after a delay rather than running it at once.
        type(search, R.id.search, key);
        // Moving the main looper's clock 300 ms forward runs the delayed search; a longer delay in
        // the app would leave the results stale here.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The first row of the list that shows text, or null. */
    private static View row(RecyclerView list, String text) {
        // The row texts are matched to children by index, so index i is read straight back with
        // getChildAt(i).
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Substring match: a row with the text anywhere, such as in a message preview, also
            // counts.
            if (rows.get(i).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * True only when the fragment with this tag is added and not hidden; tabs switch by hiding, so
     * presence alone is not enough.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && !f.isHidden();
    }

    private static ShadowWebView web(Activity a) {
        // Casts the layout's webview view; its shadow records the loaded URLs and the extra
        // headers.
        return shadowOf((WebView) a.findViewById(R.id.webview));
    }

    /** The number a tab button draws in its red dot. */
    private static int badge(MainActivity main, int id) {
        try {
            // Reads TabButton's private number field by reflection, since the badge count is only
            // drawn, not exposed.
            Field f = TabButton.class.getDeclaredField("number");
            f.setAccessible(true);
            return f.getInt(main.findViewById(id));
        } catch (ReflectiveOperationException e) {
            // A failed reflective read becomes an assertion failure, so a renamed field fails the
            // test plainly.
            throw new AssertionError(e);
        }
    }
}

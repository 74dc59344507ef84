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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.ServiceCache;
import com.pelmedex.cache.UserCache;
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
import com.pelmedex.ui.view.TabButton;
import com.pelmedex.utils.QRCodeUtil;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Backend;

/** J7–J9, J63, J65–J69: the main tabs, the Mine tab, shop pages, customer service, contact search and QR codes. */
public class MainTest extends AppTest {

    private static final String PWD = "secret1";

    /** The service list is a process-wide cache with no way to empty it: a new process starts without it. */
    @After
    public void forgetServices() throws Exception {
        Field f = ServiceCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** J67, J7, J8: the shop shows first; the tabs switch; badges; the conversation list and its taps. */
    @Test
    public void tabsBadgesAndConversationList() throws Exception {
        String me = Backend.addUser("13700000001", "小明", PWD);
        String bob = Backend.addUser("13700000002", "Bob", PWD);
        Backend.addFriend(me, bob);
        String group = Backend.addGroup(me, "周末", true, bob);
        ImCloud.push(bob, ConversationType.PRIVATE, me, "RC:TxtMsg", "{\"content\":\"你好\"}");
        MainActivity main = signIn("13700000001", PWD);

        assertTrue(shown(main, "MainShopFragment"));
        assertEquals(AppUrl.shopUrl, web(main).getLastLoadedUrl());
        ((ViewGroup) main.findViewById(R.id.main_navigation).getParent()).getChildAt(3).performClick();
        assertEquals(AppUrl.shopUrl, web(next(ShopActivity.class)).getLastLoadedUrl());

        click(main, R.id.tab_converstation);
        assertTrue(shown(main, "MainConverstaionFragment"));
        assertFalse(shown(main, "MainShopFragment"));
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.converstation_list)).getChildAt(0);
        // the names come with the friend and group lists, which may arrive after the conversations
        waitFor(() -> chats(list).equals(Arrays.asList("Bob|你好|1", "群助手|小明创建了群聊|1", "周末|[群组创建成功]")));
        waitFor(() -> badge(main, R.id.tab_converstation) == 2);

        // a request to join my group (join verification on) counts on the contacts tab
        assertEquals(0, badge(main, R.id.tab_contact));
        Backend.joinGroup(group, Backend.addUser("13700000003", "Carol", PWD));
        waitFor(() -> badge(main, R.id.tab_contact) == 1);
        int unread = badge(main, R.id.tab_converstation);

        chat(list, "Bob|").performClick();
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(bob, chat.getIntent().getStringExtra("targetId"));
        waitFor(() -> badge(main, R.id.tab_converstation) == unread - 1);
        chat(list, "群助手|").performClick();
        assertEquals("162250371643871234", next(HelperGroupActivity.class).getIntent().getStringExtra("target_id"));

        click(main, R.id.tab_mine);
        assertTrue(shown(main, "MainMineFragment"));
        assertFalse(shown(main, "MainConverstaionFragment"));
    }

    /** J9, J68, J65: the Mine tab's header and order shortcuts; my QR code, shown and saved. */
    @Test
    public void mineTabOrdersAndQrCode() throws Exception {
        String me = Backend.addUser("13700000001", "小明", PWD);
        String code = Backend.userCode(me);
        MainActivity main = signIn("13700000001", PWD);
        click(main, R.id.tab_mine);
        assertEquals("小明", text(main, R.id.nick_name));
        assertEquals("ID:" + code, text(main, R.id.account_id));
        waitFor(() -> ((ImageView) main.findViewById(R.id.avatar)).getDrawable() != null);

        Intent store = null;
        int[] shortcuts = {R.id.await_pay, R.id.await_consignment, R.id.await_delivery};
        for (int i = 0; i < 3; i++) {
            click(main, shortcuts[i]);
            store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(StoreWebActivity.class.getName(), store.getComponent().getClassName());
            assertTrue(store.getStringExtra("url").endsWith("r=order&status=" + i));
            assertEquals(UserCache.getUserInfo().getUserToken(), store.getStringExtra("token"));
        }
        ShadowWebView page = web(launch(StoreWebActivity.class, store));
        assertEquals(store.getStringExtra("url"), page.getLastLoadedUrl());
        assertEquals(store.getStringExtra("token"), page.getLastAdditionalHttpHeaders().get("token"));

        click(main, R.id.qrcode);
        QrCodeActivity qr = next(QrCodeActivity.class);
        assertEquals("小明", text(qr, R.id.name));
        assertEquals("ID:" + code, text(qr, R.id.id));
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        assertEquals("personal_" + code, read(onWhite(shown)));

        // the first tap only asks for the storage permission
        View save = ((ViewGroup) qr.findViewById(R.id.qrcode_bg)).getChildAt(1);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PelmeDex");
        save.performClick();
        assertFalse("图片保存成功".equals(toast()));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(qr).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dir.exists() && dir.list().length > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        assertEquals("图片保存成功", toast());
        Bitmap saved = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        assertEquals(qr.findViewById(R.id.qrcode_card).getWidth(), saved.getWidth());
    }

    /** J66: scanning a personal QR code from the Mine tab opens that user's page. */
    @Test
    public void scanPersonalCodeOpensProfile() throws Exception {
        Backend.addUser("13700000001", "小明", PWD);
        String carolCode = Backend.userCode(Backend.addUser("13700000003", "Carol", PWD));
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            onWhite(QRCodeUtil.createQRCode("personal_" + carolCode, 300)).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(ScanKitActivity.IMAGE_PROPERTY, png.getPath());
        try {
            MainActivity main = signIn("13700000001", PWD);
            click(main, R.id.tab_mine);
            click(main, R.id.scanle);
            ShadowActivity.IntentForResult scan = nextForResult(main);
            assertEquals(100, scan.requestCode);
            ScanKitActivity kit = Robolectric.buildActivity(ScanKitActivity.class, scan.intent).setup().get();
            shadowOf(main).receiveResult(scan.intent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
            next(UserInfoActivity.class);
            AddUserActivity stranger = next(AddUserActivity.class);
            waitFor(() -> "Carol".equals(text(stranger, R.id.nick_name)));
            assertEquals("ID:" + carolCode, text(stranger, R.id.user_id));
        } finally {
            System.clearProperty(ScanKitActivity.IMAGE_PROPERTY);
        }
    }

    /** J63: friends and groups found by name; a row opens the chat; no match shows the tip. */
    @Test
    public void searchFindsFriendsAndGroups() throws Exception {
        String me = Backend.addUser("13700000001", "小明", PWD);
        String zhang = Backend.addUser("13700000002", "张三", PWD);
        String li = Backend.addUser("13700000003", "李四", PWD);
        Backend.addFriend(me, zhang);
        Backend.addFriend(me, li);
        String group = Backend.addGroup(li, "张家群", false, me);
        Backend.addGroup(li, "李家群", false, me);
        MainActivity main = signIn("13700000001", PWD);
        click(main, R.id.tab_converstation);
        click(main, R.id.search);
        SearchConversationActivity search = next(SearchConversationActivity.class);
        RecyclerView list = search.findViewById(R.id.search_list);
        // the friends and groups arrive from the server as the main screen starts
        waitFor(() -> {
            click(search, R.id.clear);
            find(search, "张");
            return rows(list).size() == 2;
        });
        assertEquals(Arrays.asList("联系人|张三", "群聊|张家群"), rows(list));
        find(search, "张家");
        assertEquals(Arrays.asList("群聊|张家群"), rows(list));
        list.getChildAt(0).performClick();
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(group, chat.getIntent().getStringExtra("targetId"));
        assertEquals("group", chat.getIntent().getStringExtra("ConversationType"));

        find(search, "王");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("王", text(search, R.id.search_text));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tip_message).getVisibility());
    }

    /** J69: no customer service yet: a toast; then "service" opens a chat with the first one, which takes messages though not a friend. */
    @Test
    public void customerServiceChat() throws Exception {
        String me = Backend.addUser("13700000001", "小明", PWD);
        MainActivity main = signIn("13700000001", PWD);
        click(main, R.id.tab_mine);
        click(main, R.id.service);
        assertEquals("前无客服在线", toast());

        String kefu = Backend.addUser("13700000009", "客服小美", PWD);
        Backend.makeCustomerService(kefu);
        Backend.makeCustomerService(Backend.addUser("13700000008", "客服小丽", PWD));
        MainActivity again = launch(MainActivity.class);
        click(again, R.id.tab_mine);
        waitFor(() -> ServiceCache.getInstance().isService(kefu));
        click(again, R.id.service);
        ConversationActivity chat = next(ConversationActivity.class);
        assertEquals(kefu, chat.getIntent().getStringExtra("targetId"));
        assertEquals("客服小美", chat.getIntent().getStringExtra("title"));

        View root = chat.findViewById(android.R.id.content);
        ((EditText) find(root, EditText.class, null)).setText("在吗");
        find(root, Button.class, "发送").performClick();
        waitFor(() -> !ImCloud.history(kefu, ConversationType.PRIVATE, me, -1, 1).isEmpty());
        assertEquals("在吗", ((TextMessage) ImCloud.history(kefu, ConversationType.PRIVATE, me, -1, 1).get(0).getContent()).getContent());
    }

    // ---- helpers ----

    /** Types the search text and lets its delayed search run. */
    private static void find(SearchConversationActivity search, String key) {
        type(search, R.id.search, key);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The first view of the class (and text, when given) under root. */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), type, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** A QR bitmap (light modules transparent) on white with a quiet zone, as a screen shows it. */
    private static Bitmap onWhite(Bitmap qr) {
        int w = qr.getWidth(), h = qr.getHeight(), m = 60, W = w + 2 * m;
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        int[] framed = new int[W * (h + 2 * m)];
        Arrays.fill(framed, 0xFFFFFFFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                framed[(y + m) * W + m + x] = px[y * w + x] == 0xFF000000 ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(framed, W, h + 2 * m, Bitmap.Config.ARGB_8888);
    }

    private static String read(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** The conversation list's rows: title|summary[|unread]. */
    private static List<String> chats(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (String row : rows(list)) {
            List<String> t = Arrays.asList(row.split("\\|"));
            out.add(String.join("|", t.subList(1, 3)) + (t.size() > 4 ? "|" + t.get(4) : ""));
        }
        return out;
    }

    /** The conversation row whose title|summary starts with prefix. */
    private static View chat(RecyclerView list, String prefix) {
        List<String> rows = chats(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(prefix)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(prefix + " not in " + rows);
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && !f.isHidden();
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview));
    }

    /** The number a tab button draws in its red dot. */
    private static int badge(MainActivity main, int id) {
        try {
            Field f = TabButton.class.getDeclaredField("number");
            f.setAccessible(true);
            return f.getInt(main.findViewById(id));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts each row of a list shows, joined with "|". */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            out.add(String.join("|", texts));
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

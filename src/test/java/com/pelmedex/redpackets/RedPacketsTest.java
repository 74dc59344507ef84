/*
 * Robolectric tests for red packets sent and grabbed in group and private chats, and for their
 * detail and record screens, run against the Backend helper. Before each test four users exist,
 * and the first has a wallet with a balance and a payment password. The chat helper switches users
 * by ending the earlier session (event-bus registrations, caches, IM login) and signing in again,
 * so one test can play several members in turn. The launch override collects activities in session
 * for that teardown, and screens started by clicks are taken in order with next. Two tests hold a
 * lock on the server's Store class so that server answers wait until the UI is ready.
 */
package com.pelmedex.redpackets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.Resource;
import com.pelmedex.ui.activity.ConversationActivity;
import com.pelmedex.ui.activity.RedPacketRecordActivity;
import com.pelmedex.ui.activity.RedpacketDetailActivity;
import com.pelmedex.ui.activity.SendRedPacketActivty;
import com.pelmedex.ui.activity.WalletActivity;
import com.pelmedex.ui.fragment.RedpacketRecordFragment;
import com.pelmedex.viewmodel.RedpacketRecordViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Backend;

/** Red packets sent in a group or a private chat, grabbed, their detail and records. */
public class RedPacketsTest extends AppTest {

    /**
     * Password for every account; chat signs in with it.
     */
    private static final String PWD = "secret1";
    /**
     * Payment password set on the sender's wallet; any other value makes the server refuse the
     * payment.
     */
    private static final String PAY = "123456";

    /**
     * Backend ids of the signed-in user and three other members, made fresh before each test.
     */
    private String me, a, b, c;
    /** The screens of the signed-in session. */
    private final List<Activity> session = new ArrayList<>();

    @Before
    public void addUsers() {
        me = Backend.addUser("13700000001", "小明", PWD);
        a = Backend.addUser("13700000002", "阿兰", PWD);
        b = Backend.addUser("13700000003", "白云", PWD);
        c = Backend.addUser("13700000004", "陈晨", PWD);
        // In @Before only the first user gets a wallet: 100.00 with the payment password, so a 10
        // packet leaves 90.00.
        Backend.setWallet(me, "100.00", PAY);
    }

    /** The group form's checks, the server's refusal (payment password), then the packet in the chat. */
    @Test
    public void sendsGroupPacket() {
        // With false there is no join verification; the two other members belong to the group at
        // once.
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        ConversationActivity chat = chat("13700000001", ConversationType.GROUP, groupId);
        SendRedPacketActivty send = plugin(chat);
        // The count field shows only in group chats.
        assertEquals(View.VISIBLE, send.findViewById(R.id.ly_num).getVisibility());
        // fill resets toasts first, so toast() reads only this attempt's message; 10001 is over
        // the 10000 limit.
        fill(send, "10001", "2", "");
        assertEquals("红包金额不能超出10000", toast());
        fill(send, "", "2", "");
        assertEquals("输入正确金额", toast());
        fill(send, "10", "", "");
        assertEquals("请输入红包数量", toast());
        // A valid form goes on to the payment-password prompt.
        fill(send, "10", "2", "大吉");
        // The server refuses the wrong password, so the form is filled again before the right one.
        payPassword("654321");
        awaitToast("支付密码错误");
        fill(send, "10", "2", "大吉");
        payPassword(PAY);
        awaitToast("发送成功");
        // A successful send closes the form screen.
        assertTrue(send.isFinishing());
        waitFor(() -> packet(chat, "小明") != null);
        assertEquals("大吉", text(packet(chat, "小明"), R.id.content));
        WalletActivity w = launch(WalletActivity.class);
        // 100.00 less the 10 sent gives 90.00; the wallet screen loads the balance asynchronously.
        waitFor(() -> "90.00".equals(text(w.getWindow().getDecorView(), R.id.balance)));
    }

    /** Members open the packet until its shares are gone; each sees the detail, the last one comes too late. */
    @Test
    public void grabsGroupPacketUntilGone() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b, c);
        // 10.00 split into 2 shares among three other members, so the third to open it finds
        // nothing left.
        Backend.sendRedPacket(me, groupId, "10.00", 2);

        // Switches to the first member; chat ends the earlier session.
        ConversationActivity chat = chat("13700000002", ConversationType.GROUP, groupId);
        Dialog d = open(chat, "小明");
        assertEquals("小明", text(d.getWindow().getDecorView(), R.id.name));
        assertEquals("恭喜发财，大吉大利！", text(d.getWindow().getDecorView(), R.id.remark));
        RedpacketDetailActivity detail = grab(d);
        assertEquals("小明的红包", text(detail, R.id.sub_title));
        assertEquals("2个红包共10.00元", text(detail, R.id.redpackage_desc));
        // So far only this member has grabbed, so the detail lists one row.
        assertEquals(1, list(detail).getAdapter().getItemCount());
        String first = text(detail, R.id.amount);
        // The header amount is this member's own share, the same as on its row.
        assertEquals(first, text(row(detail, 0), R.id.amount));
        // The grab also posts a notice in the chat, found by polling the message rows.
        waitFor(() -> rows(chat).stream().anyMatch(r -> r.contains("你领取了小明的红包")));
        // once grabbed, a tap goes straight to the detail
        packet(chat, "小明").performClick();
        // Checks that a tap on a packet already grabbed goes to the detail without the dialog.
        next(RedpacketDetailActivity.class);

        // The second member takes the last share.
        detail = grab(open(chat("13700000003", ConversationType.GROUP, groupId), "小明"));
        // Once every share is taken, the description gains a suffix matching four digits and a
        // dash.
        assertTrue(text(detail, R.id.redpackage_desc).matches("2个红包共10\\.00元\\d{4}-.+"));
        assertEquals(2, list(detail).getAdapter().getItemCount());
        // The first grabber stays in row 0 with the same amount as before.
        assertEquals("阿兰", text(row(detail, 0), R.id.name));
        assertEquals(first, text(row(detail, 0), R.id.amount));
        String second = text(row(detail, 1), R.id.amount);
        // The second share is the header amount for the member who took it.
        assertEquals(second, text(detail, R.id.amount));
        WalletActivity w = launch(WalletActivity.class);
        // This member's wallet was not set in @Before, so its balance equals the share it just
        // took.
        waitFor(() -> second.equals(text(w.getWindow().getDecorView(), R.id.balance)));

        d = open(chat("13700000004", ConversationType.GROUP, groupId), "小明");
        // The third member's dialog says the shares are gone, hides the open button and shows the
        // detail link instead.
        assertEquals("红包已抢完", text(d.getWindow().getDecorView(), R.id.remark));
        assertEquals(View.GONE, d.findViewById(R.id.open).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.see_detail).getVisibility());
    }

    /** A private packet has no count; the sender's tap shows the detail, the friend opens it. */
    @Test
    public void sendsPrivatePacket() {
        Backend.addFriend(me, a);
        ConversationActivity chat = chat("13700000001", ConversationType.PRIVATE, a);
        SendRedPacketActivty send = plugin(chat);
        // Private chats hide the count field; passing null to fill skips typing into it.
        assertEquals(View.GONE, send.findViewById(R.id.ly_num).getVisibility());
        fill(send, "5", null, "");
        payPassword(PAY);
        awaitToast("发送成功");
        waitFor(() -> packet(chat, "小明") != null);
        // The sender's own tap goes to the detail rather than the grab dialog.
        packet(chat, "小明").performClick();
        RedpacketDetailActivity mine = next(RedpacketDetailActivity.class);
        // A private packet counts as one share.
        waitFor(() -> "1个红包共5.00元".equals(text(mine, R.id.redpackage_desc)));

        ConversationActivity theirs = chat("13700000002", ConversationType.PRIVATE, me);
        // The friend opens it through the dialog and receives the whole 5.00.
        RedpacketDetailActivity detail = grab(open(theirs, "小明"));
        assertEquals("5.00", text(detail, R.id.amount));
        waitFor(() -> rows(theirs).stream().anyMatch(r -> r.contains("你领取了小明的红包")));
    }

    /** Received and sent packets with their totals, the sent ones page by page; a row opens its detail. */
    @Test
    public void listsRecords() {
        String groupId = Backend.addGroup(me, "周末群", false, a);
        // The other member gets a wallet so it can send the one packet this user will receive:
        // 3.50 in 2 shares.
        Backend.setWallet(a, "10.00", PAY);
        Backend.sendRedPacket(a, groupId, "3.50", 2);
        // 21 sent packets are one more than the 20 rows of the first page, so the sent list needs
        // a second page.
        for (int i = 0; i < 21; i++) {
            Backend.sendRedPacket(me, groupId, "1.00", 1);
        }
        ConversationActivity chat = chat("13700000001", ConversationType.GROUP, groupId);
        // Grabbing the other member's packet gives one received record.
        RedpacketDetailActivity detail = grab(open(chat, "阿兰"));
        String got = text(detail, R.id.amount);
        click(detail, R.id.redpackage_record);
        RedPacketRecordActivity records = next(RedPacketRecordActivity.class);
        // Page 0 lists received packets, page 1 sent ones.
        RecyclerView received = page(records, 0);
        waitFor(() -> "1".equals(text(records, R.id.redpackage_count)));
        assertEquals("总共收到", text(records, R.id.sub_title));
        assertEquals(got, text(records, R.id.amount));
        assertEquals("0", text(records, R.id.redpackage_luck_count));
        assertEquals("阿兰的红包", text(row(received, 0), R.id.redpackage_name));
        assertEquals(got + "元", text(row(received, 0), R.id.amount));

        ((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView sent = page(records, 1);
        // The sent tab's header counts 21 packets at 1.00 each, a total of 21.00.
        waitFor(() -> "21".equals(text(records, R.id.redpackage_count)));
        assertEquals("总共发出", text(records, R.id.sub_title));
        assertEquals("21.00", text(records, R.id.amount));
        // Polled until load-more has fetched the second page and the data reaches 21 items.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) sent.getAdapter()).getData().size() == 21);
        // Row 20 is the 21st record, present only after the second page loads.
        assertEquals("1.00元", text(row(sent, 20), R.id.amount));
        row(sent, 0).performClick();
        RedpacketDetailActivity one = next(RedpacketDetailActivity.class);
        waitFor(() -> text(one, R.id.redpackage_desc).startsWith("1个红包共1.00元"));
    }

    /** A page of sent records that fails is asked for again on retry; recreated by the system, the screen keeps each tab's kind. */
    @Test
    public void recordsRetryFailedPageAndSurviveRecreation() throws Exception {
        String groupId = Backend.addGroup(me, "周末群", false, a);
        for (int i = 0; i < 21; i++) {
            Backend.sendRedPacket(me, groupId, "1.00", 1);
        }
        signIn("13700000001", PWD);
        // Built through a controller so the test can call recreate later.
        ActivityController<RedPacketRecordActivity> records = Robolectric.buildActivity(RedPacketRecordActivity.class).setup();
        // the server answers the first pages once the lists are laid out, so load-more can't run ahead
        Object store = Class.forName("standin.server.Store");
        RecyclerView sent;
        synchronized (store) {
            sent = page(records.get(), 1);
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) sent.getAdapter();
        // One full page of 20 arrives; the 21st record needs load-more.
        waitFor(() -> adapter.getData().size() == 20);
        // Gets the view model scoped to the sent-records fragment, the same instance that fragment
        // observes.
        RedpacketRecordViewModel model = ViewModelProviders.of(pages(records.get()).get(1)).get(RedpacketRecordViewModel.class);
        // the server answers page 2 only after it has failed here
        synchronized (store) {
            // A tall layout brings the list's end into view, which triggers load-more while the
            // lock is held.
            lay(sent, 20000);
            idle();
            // Swapping the result's source for an error makes the page-2 load fail before the
            // server can answer it.
            model.getRedpacketRecordResult().setSource(new MutableLiveData<>(Resource.error(500, "服务器错误")));
        }
        // The adapter must now be in its failed load-more state.
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
        // Row 20 is the load-more footer after the 20 items; tapping it asks for page 2 again,
        // which now succeeds.
        row(sent, 20).performClick();
        waitFor(() -> adapter.getData().size() == 21);

        RecyclerView again;
        synchronized (store) {
            // Recreating under the lock keeps the restored fragments from getting data before
            // their lists are found again.
            records.recreate();
            again = page(records.get(), 1);
        }
        // The recreated sent tab loads a first page of 20 again, so the tab still asks for sent
        // records.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) again.getAdapter()).getData().size() == 20);
        // Ends the controller-built activity so it does not outlive this test.
        records.pause().stop().destroy();
    }

    // ---- helpers ----

    @Override
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Records each launched screen so chat can unregister it from EventBus at the next user
        // switch.
        T act = super.launch(type, intent);
        session.add(act);
        return act;
    }

    /** Signs in (ending any earlier session as the app's logout does) and opens the chat as the app's buttons do. */
    private ConversationActivity chat(String phone, ConversationType type, String targetId) {
        // the earlier session's screens are gone: they take no more events
        for (Activity act : session) {
            // Unregisters only the screens that are registered.
            if (EventBus.getDefault().isRegistered(act)) {
                EventBus.getDefault().unregister(act);
            }
        }
        session.clear();
        // The user, IM login, friend and group caches are cleared so the next sign-in starts
        // without the earlier user's data.
        UserCache.clear();
        IMManager.logout();
        FriendsCache.getInstance().clear();
        GroupCache.getInstance().clear();
        // Drops intents started in the earlier session, so next after sign-in returns this
        // conversation.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Starts the conversation from the new MainActivity with an empty title.
        RongIM.getInstance().startConversation(signIn(phone, PWD), type, targetId, "");
        return next(ConversationActivity.class);
    }

    /** "+" in the chat's input, then the red-packet plugin. */
    private SendRedPacketActivty plugin(ConversationActivity chat) {
        // The red-packet entry sits in the panel that opens from "+", so "+" is tapped first.
        clickText(chatView(chat), "+");
        clickText(chatView(chat), "红包");
        return next(SendRedPacketActivty.class);
    }

    /** Fills the form (count null: not typed) and taps send. */
    private static void fill(SendRedPacketActivty send, String amount, String count, String wishes) {
        // Clears earlier toasts so the caller's toast() sees only this attempt's message.
        ShadowToast.reset();
        type(send, R.id.et_amount, amount);
        if (count != null) {
            // With null the count is left as it is, which fits private chats where the field is
            // hidden.
            type(send, R.id.num, count);
        }
        type(send, R.id.et_wishes, wishes);
        click(send, R.id.button_send);
    }

    /** Taps the packet from sender in the chat and waits for the red-packet dialog. */
    private static Dialog open(ConversationActivity chat, String sender) {
        // The packet may arrive after the chat opens.
        waitFor(() -> packet(chat, sender) != null);
        packet(chat, sender).performClick();
        // Waits for a showing dialog that has the open button, so a stale or different dialog is
        // not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.open) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** "open" on the dialog: the grab, then the detail screen once loaded. */
    private RedpacketDetailActivity grab(Dialog d) {
        // Sends the grab; the detail screen then loads its data.
        d.findViewById(R.id.open).performClick();
        RedpacketDetailActivity detail = next(RedpacketDetailActivity.class);
        // An empty description means the detail has not loaded yet.
        waitFor(() -> !text(detail, R.id.redpackage_desc).isEmpty());
        return detail;
    }

    /** The bubble of the newest red packet from sender in the chat, or null. */
    private static View packet(FragmentActivity chat, String sender) {
        RecyclerView list = messages(chat);
        // A tall layout makes every message row a child before the scan.
        lay(list, 20000);
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View bubble = list.getChildAt(i).findViewById(R.id.backgroup);
            // Matches the flag text built from the sender's name; a later match replaces an
            // earlier one, so the newest bubble wins.
            if (bubble != null && (sender + "的红包").equals(text(bubble, R.id.redpacket_flag))) {
                found = bubble;
            }
        }
        return found;
    }

    /** The list on page i of the records screen. */
    private static RecyclerView page(RedPacketRecordActivity records, int i) {
        View root = records.getWindow().getDecorView();
        waitFor(() -> {
            // Layout is redone on each poll so that the pager creates both fragments' views.
            lay(root, 5000);
            return pages(records).size() == 2;
        });
        // Relies on the pages being listed in tab order, received at index 0.
        return pages(records).get(i).getView().findViewById(R.id.recycler_view);
    }

    private static List<Fragment> pages(RedPacketRecordActivity records) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // Only fragments with a view count, so fragments without a view after recreation are
            // skipped.
            if (f instanceof RedpacketRecordFragment && f.getView() != null) {
                out.add(f);
            }
        }
        return out;
    }

}

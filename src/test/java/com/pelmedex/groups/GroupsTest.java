package com.pelmedex.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedex.AppTest;
import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.im.message.GroupCreateMessage;
import com.pelmedex.im.message.HelperGroupMessage;
import com.pelmedex.ui.activity.ConversationActivity;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.pelmedex.ui.activity.GroupApplyActivity;
import com.pelmedex.ui.activity.GroupCreateActvity;
import com.pelmedex.ui.activity.GroupDetailActivity;
import com.pelmedex.ui.activity.GroupListActivity;
import com.pelmedex.ui.activity.GroupManageActivity;
import com.pelmedex.ui.activity.GroupNoticeActivity;
import com.pelmedex.ui.activity.GroupSetManagerActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.SelMultiMemberActvity;
import com.pelmedex.ui.activity.SelSingleMemberActvity;
import com.pelmedex.utils.QRCodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;
import standin.server.Backend;

/** J21–J32: groups, signed in as 小明 with the members 阿兰, 白云 and 陈晨. */
public class GroupsTest extends AppTest {

    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

    private String me, a, b, c;
    private MainActivity main;

    @Before
    public void addUsers() {
        me = Backend.addUser("13900000001", "小明", "secret1");
        a = Backend.addUser("13900000002", "阿兰", "secret1");
        b = Backend.addUser("13900000003", "白云", "secret1");
        c = Backend.addUser("13900000004", "陈晨", "secret1");
    }

    /** Signs in as user n: 1 小明, 2 阿兰, 4 陈晨. */
    private void signInAs(int n) {
        main = signIn("1390000000" + n, "secret1");
    }

    private static RecyclerView list(Activity act) {
        RecyclerView rv = act.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static View row(Activity act, int i) {
        return list(act).findViewHolderForAdapterPosition(i).itemView;
    }

    private GroupDetailActivity detail(String groupId) {
        GroupDetailActivity d = launch(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("target_id", groupId));
        waitFor(() -> !text(d, R.id.member_number).isEmpty());
        return d;
    }

    private static List<Message> history(String userId, Conversation.ConversationType type, String targetId) {
        return ImCloud.history(userId, type, targetId, -1, 20);
    }

    /** The newest group helper message to userId. */
    private static HelperGroupMessage helper(String userId) {
        List<Message> h = history(userId, Conversation.ConversationType.PRIVATE, "162250371643871234");
        return h.isEmpty() ? null : (HelperGroupMessage) h.get(0).getContent();
    }

    /** Whether a message to the group now reaches userId (the IM side's members). */
    private boolean reaches(String groupId, String userId) {
        String mark = "m" + System.nanoTime();
        ImCloud.push(me, GROUP, groupId, "RC:InfoNtf", "{\"message\":\"" + mark + "\"}");
        List<Message> h = history(userId, GROUP, groupId);
        return !h.isEmpty() && h.get(0).getContent() instanceof InformationNotificationMessage
                && mark.equals(((InformationNotificationMessage) h.get(0).getContent()).getMessage());
    }

    /** Hands the result the picker screen set back to the screen that started it. */
    private static void answer(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static void affirm(String expected) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (expected != null) {
            assertEquals(expected, ((TextView) d.findViewById(R.id.sub_title)).getText().toString());
        }
        d.findViewById(R.id.affirm).performClick();
        idle();
    }

    /** J21: pick friends; fewer than two is refused; the members' chat opens with the creation notices. */
    @Test
    public void createsGroupFromFriends() {
        Backend.addFriend(me, a);
        Backend.addFriend(me, b);
        signInAs(1);
        waitFor(() -> FriendsCache.getInstance().getContactList() != null
                && FriendsCache.getInstance().getContactList().size() == 2);
        click(main, R.id.tab_converstation);
        click(main, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.group_create).performClick();
        GroupCreateActvity create = next(GroupCreateActvity.class);
        row(create, 0).performClick();
        click(create, R.id.comfrim);
        assertEquals("创建群组人数需要两人以上", toast());
        row(create, 1).performClick();
        click(create, R.id.comfrim);
        waitFor(create::isFinishing);
        assertEquals("群组创建成功", toast());

        String groupId = ImCloud.conversations(b).stream().filter(x -> x.getConversationType() == GROUP)
                .findFirst().get().getTargetId();
        assertEquals("阿兰,白云", ImCloud.getGroupInfo(groupId).getName());
        waitFor(() -> history(b, GROUP, groupId).size() == 2);
        List<Message> chat = history(b, GROUP, groupId);
        assertEquals("小明创建了群组", ((InformationNotificationMessage) chat.get(0).getContent()).getMessage());
        assertTrue(chat.get(1).getContent() instanceof GroupCreateMessage);
        assertEquals("1", helper(a).getType());
    }

    /** J22, J23: the list opens the chat, its details; pin, do-not-disturb and clearing the history. */
    @Test
    public void listsGroupsAndShowsDetails() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        click(main, R.id.tab_contact);
        click(main, R.id.group_chat);
        GroupListActivity groups = next(GroupListActivity.class);
        waitFor(() -> list(groups).getAdapter().getItemCount() == 1);
        assertEquals("周末群", ((TextView) row(groups, 0).findViewById(R.id.name)).getText().toString());
        row(groups, 0).performClick();
        ConversationActivity chat = next(ConversationActivity.class);
        click(chat, R.id.more);
        GroupDetailActivity d = next(GroupDetailActivity.class);
        waitFor(() -> !text(d, R.id.member_number).isEmpty());
        assertEquals("周末群", text(d, R.id.name));
        assertEquals("群ID:" + groupId, text(d, R.id.gorup_id));
        assertEquals("3 人", text(d, R.id.member_number));
        assertEquals(View.GONE, d.findViewById(R.id.leave_group).getVisibility());
        // the members, owner first, then ADD and DEL
        assertEquals(5, list(d).getAdapter().getItemCount());
        assertEquals("小明", ((TextView) row(d, 0).findViewById(R.id.name)).getText().toString());

        click(d, R.id.checkbox_set_top);
        waitFor(() -> ImCloud.conversation(me, GROUP, groupId).isTop());
        click(d, R.id.checkbox_msg_notice);
        waitFor(() -> ImCloud.getNotificationStatus(me, GROUP, groupId)
                == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        click(d, R.id.clear_history);
        assertEquals("清除成功", toast());
        waitFor(() -> history(me, GROUP, groupId).isEmpty());
    }

    /** J23: a member (ADD tile only) leaves without asking; the chat goes and group messages stop reaching him. */
    @Test
    public void memberLeavesGroup() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(2);
        GroupDetailActivity d = detail(groupId);
        assertEquals(View.GONE, d.findViewById(R.id.group_manage).getVisibility());
        assertEquals(4, list(d).getAdapter().getItemCount());
        click(d, R.id.leave_group);
        waitFor(d::isFinishing);
        waitFor(() -> ImCloud.conversation(a, GROUP, groupId) == null);
        assertEquals("阿兰退出了群聊", helper(me).getMessage());
        assertFalse(reaches(groupId, a));
        assertTrue(reaches(groupId, b));
    }

    /** J24: ADD offers the friends not yet in the group; DEL the members the owner may remove. */
    @Test
    public void invitesAndRemovesMembers() {
        Backend.addFriend(me, a);
        Backend.addFriend(me, c);
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        waitFor(() -> FriendsCache.getInstance().getContactList() != null
                && FriendsCache.getInstance().getContactList().size() == 2);
        GroupDetailActivity d = detail(groupId);
        row(d, 3).findViewById(R.id.avatar).performClick();
        SelMultiMemberActvity add = next(SelMultiMemberActvity.class);
        assertEquals(1, list(add).getAdapter().getItemCount());
        row(add, 0).performClick();
        click(add, R.id.comfrim);
        answer(d, add);
        waitFor(() -> "4 人".equals(text(d, R.id.member_number)));
        assertTrue(reaches(groupId, c));

        row(d, 5).findViewById(R.id.avatar).performClick();
        SelMultiMemberActvity del = next(SelMultiMemberActvity.class);
        assertEquals(3, list(del).getAdapter().getItemCount());
        row(del, 0).performClick();
        click(del, R.id.comfrim);
        answer(d, del);
        waitFor(() -> "3 人".equals(text(d, R.id.member_number)));
        assertEquals("4", helper(a).getType());
        assertFalse(reaches(groupId, a));
    }

    /** J25: the name through EditNameDialog, the avatar through the picker and the upload. */
    @Test
    public void renamesGroupAndChangesAvatar() throws Exception {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.name);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_user_name)).setText("读书会");
        name.findViewById(R.id.save).performClick();
        waitFor(() -> "读书会".equals(text(d, R.id.name)));
        assertEquals("读书会", ImCloud.getGroupInfo(groupId).getName());

        File png = new File(d.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(d, R.id.avatar);
        Intent pick = nextForResult(d).intent;
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> ImCloud.getGroupInfo(groupId).getPortraitUri() != null
                && ImCloud.getGroupInfo(groupId).getPortraitUri().toString().startsWith("http"));
        assertEquals("读书会", ImCloud.getGroupInfo(groupId).getName());
    }

    /** J26, J27: the notice is published; the manage switches are saved and come back in the detail. */
    @Test
    public void publishesNoticeAndSetsSwitches() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.set_notice);
        GroupNoticeActivity n = next(GroupNoticeActivity.class);
        type(n, R.id.notice, "周六九点集合");
        ArrayList<View> publish = new ArrayList<>();
        n.getWindow().getDecorView().findViewsWithText(publish, "发布", View.FIND_VIEWS_WITH_TEXT);
        publish.get(0).performClick();
        waitFor(n::isFinishing);
        assertEquals("公告发布成功", toast());
        waitFor(() -> "周六九点集合".equals(text(d, R.id.group_notice)));

        click(d, R.id.group_manage);
        GroupManageActivity m = next(GroupManageActivity.class);
        assertEquals(View.VISIBLE, m.findViewById(R.id.dissolve).getVisibility());
        click(m, R.id.all_mute);
        waitFor(() -> "1".equals(GroupCache.getInstance().getGroupData(groupId).getGroupSayFlag()));
        click(m, R.id.checkbox_invite);
        waitFor(() -> !GroupCache.getInstance().getGroupData(groupId).canInvite());
        click(m, R.id.checkbox_auth);
        waitFor(() -> GroupCache.getInstance().getGroupData(groupId).isOpenAuth());
        click(m, R.id.checkbox_see);
        waitFor(() -> !GroupCache.getInstance().getGroupData(groupId).canSeeUser());
    }

    /** J28, J29: a manager is set and removed; ownership can't go to oneself, then goes to 阿兰. */
    @Test
    public void setsManagersAndTransfersOwnership() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.group_manage);
        GroupManageActivity m = next(GroupManageActivity.class);
        click(m, R.id.group_manager_set);
        GroupSetManagerActivity s = next(GroupSetManagerActivity.class);
        waitFor(() -> s.findViewById(R.id.remove).getVisibility() == View.GONE);
        row(s, 0).findViewById(R.id.avatar).performClick();
        SelSingleMemberActvity pick = next(SelSingleMemberActvity.class);
        assertEquals(2, list(pick).getAdapter().getItemCount());
        row(pick, 0).performClick();
        answer(s, pick);
        affirm("是否授予 <阿兰> 管理员权限？");
        awaitToast("设置成功");
        waitFor(() -> list(s).getAdapter().getItemCount() == 2);
        assertEquals("你已被设置为群管理员", helper(a).getMessage());
        s.remove(null);
        pick = next(SelSingleMemberActvity.class);
        row(pick, 0).performClick();
        answer(s, pick);
        affirm(null);
        awaitToast("设置成功");
        waitFor(() -> list(s).getAdapter().getItemCount() == 1);

        click(m, R.id.group_owner_transfer);
        pick = next(SelSingleMemberActvity.class);
        row(pick, 0).performClick();
        answer(m, pick);
        affirm("确定把群主转让于小明？");
        awaitToast("不能转让给自己");
        click(m, R.id.group_owner_transfer);
        pick = next(SelSingleMemberActvity.class);
        row(pick, 1).performClick();
        answer(m, pick);
        affirm("确定把群主转让于阿兰？");
        awaitToast("转让成功");
        assertTrue(m.isFinishing());
        assertEquals("3", helper(a).getType());
        waitFor(() -> d.findViewById(R.id.leave_group).getVisibility() == View.VISIBLE);
    }

    /** J30: the owner dissolves the group: the screens close, the chat and the IM group go. */
    @Test
    public void dissolvesGroup() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.group_manage);
        GroupManageActivity m = next(GroupManageActivity.class);
        click(m, R.id.dissolve);
        waitFor(() -> m.isFinishing() && d.isFinishing());
        waitFor(() -> ImCloud.conversation(me, GROUP, groupId) == null);
        assertNull(ImCloud.getGroupInfo(groupId));
        assertEquals("5", helper(a).getType());
    }

    /** J31: requests reach the owner (the badge), are listed, declined and agreed. */
    @Test
    public void reviewsJoinRequests() {
        String groupId = Backend.addGroup(me, "周末群", true, a);
        signInAs(1);
        click(main, R.id.tab_contact);
        Backend.joinGroup(groupId, b);
        Backend.joinGroup(groupId, c);
        waitFor(() -> "2".equals(text(main, R.id.apply_group_num)));
        click(main, R.id.group_notice);
        GroupApplyActivity ap = next(GroupApplyActivity.class);
        waitFor(() -> list(ap).getAdapter().getItemCount() == 2);
        assertEquals("陈晨", ((TextView) row(ap, 0).findViewById(R.id.name)).getText().toString());
        row(ap, 0).findViewById(R.id.decline).performClick();
        waitFor(() -> list(ap).getAdapter().getItemViewType(0) == 2);
        row(ap, 1).findViewById(R.id.agree).performClick();
        waitFor(() -> list(ap).getAdapter().getItemViewType(1) == 1);
        assertEquals("已同意", ((TextView) row(ap, 1).findViewById(R.id.inviter_status)).getText().toString());
        assertTrue(reaches(groupId, b));
        assertFalse(reaches(groupId, c));
    }

    /** J32: scanning a group's QR code takes the user in, or files a request where joining needs verification. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanJoinsGroup() throws Exception {
        String open = Backend.addGroup(me, "周末群", false, a, b);
        String verified = Backend.addGroup(me, "读书会", true, a, b);
        signInAs(4);
        click(main, R.id.tab_mine);
        scan(open);
        assertTrue(reaches(open, c));
        scan(verified);
        assertFalse(reaches(verified, c));
        System.clearProperty("pelmedex.scan.image");
    }

    private void scan(String groupId) throws Exception {
        Bitmap qr = QRCodeUtil.createQRCode("group_" + groupId, 300);
        Bitmap framed = Bitmap.createBitmap(420, 420, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(qr, 60, 60, null);
        File png = new File(main.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            framed.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("pelmedex.scan.image", png.getPath());
        click(main, R.id.scanle);
        answer(main, next(ScanKitActivity.class));
        awaitToast("已经申请加入群聊");
    }
}

/*
 * Drives the group screens end to end under Robolectric, as 小明, 阿兰, 白云 or 陈晨: every test gets four
 * fresh users from addUsers, seeds groups and friendships through Backend, then signs in and taps
 * views. Activities that return a value, such as the member pickers, are followed by answer, which
 * gives the picker's result back to the caller by hand. Confirmations go through affirm on the
 * latest dialog. The effects are read from the screens, from toasts, from ImCloud conversations
 * and history, and from GroupCache or the view models.
 */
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
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelmedex.AppTest;
import com.pelmedex.adapter.MultiSelectContactAdapter;
import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.model.Status;
import com.pelmedex.ui.activity.ConversationActivity;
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
import com.pelmedex.viewmodel.ContactOperateViewModel;
import com.pelmedex.viewmodel.GroupDetailViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;
import standin.server.Backend;

/** Groups, signed in as 小明 with the members 阿兰, 白云 and 陈晨. */
public class GroupsTest extends AppTest {

    /**
     * A shorter name for the group conversation type, used in the ImCloud lookups.
     */
    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

    /**
     * These ids are set anew before each test by addUsers, and main is set only once signInAs has
     * run.
     */
    private String me, a, b, c;
    private MainActivity main;

    @Before
    public void addUsers() {
        // All four users share one password, so signInAs needs only the phone number.
        me = Backend.addUser("13900000001", "小明", "secret1");
        a = Backend.addUser("13900000002", "阿兰", "secret1");
        b = Backend.addUser("13900000003", "白云", "secret1");
        c = Backend.addUser("13900000004", "陈晨", "secret1");
    }

    /** Signs in as user n: 1 小明, 2 阿兰, 4 陈晨. */
    private void signInAs(int n) {
        // The phone number is built by appending n, so 4 gives 13900000004. Only 1 to 4 match
        // users made in addUsers.
        main = signIn("1390000000" + n, "secret1");
    }


    /**
     * It opens the detail screen for a group id and returns once the member count shows, which
     * means the detail has loaded.
     */
    private GroupDetailActivity detail(String groupId) {
        GroupDetailActivity d = launch(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("target_id", groupId));
        // The member count stays empty until the server reply arrives, so its text is the sign
        // that the load has finished.
        waitFor(() -> !text(d, R.id.member_number).isEmpty());
        return d;
    }

    /**
     * It returns up to 20 messages from one user's side of a conversation.
     */
    private static List<Message> history(String userId, Conversation.ConversationType type, String targetId) {
        return ImCloud.history(userId, type, targetId, -1, 20);
    }

    /** Hands the result the picker screen set back to the screen that started it. */
    private static void answer(Activity from, Activity picker) {
        // The picker's own starting intent identifies the request, and its result code and data
        // are handed back to the screen that started it.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * When expected is null, the confirmation text is not checked, and only the affirm button is
     * clicked.
     */
    private static void affirm(String expected) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (expected != null) {
            assertEquals(expected, ((TextView) d.findViewById(R.id.sub_title)).getText().toString());
        }
        d.findViewById(R.id.affirm).performClick();
        idle();
    }

    /** Pick friends; fewer than two is refused; the members' chat opens with the creation notices. */
    @Test
    public void createsGroupFromFriends() {
        Backend.addFriend(me, a);
        Backend.addFriend(me, b);
        signInAs(1);
        // The friends have to be in FriendsCache before the picker opens, or it would show no
        // rows.
        waitFor(() -> FriendsCache.getInstance().getContactList() != null
                && FriendsCache.getInstance().getContactList().size() == 2);
        click(main, R.id.tab_converstation);
        click(main, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.group_create).performClick();
        GroupCreateActvity create = next(GroupCreateActvity.class);
        row(create, 0).performClick();
        click(create, R.id.comfrim);
        // With only one friend picked, creation is refused with a toast.
        assertEquals("创建群组人数需要两人以上", toast());
        // a row bound again, as on scrolling, shows its own contact's check
        MultiSelectContactAdapter picks = (MultiSelectContactAdapter) list(create).getAdapter();
        BaseViewHolder first = (BaseViewHolder) list(create).findViewHolderForAdapterPosition(0);
        // Binding the holder of row 0 with position 1's data shows an unchecked box, and binding
        // it back to 0 shows the check again, so a check follows the contact and not the recycled
        // view.
        picks.onBindViewHolder(first, 1);
        assertFalse(((CheckBox) first.getView(R.id.check_box)).isChecked());
        picks.onBindViewHolder(first, 0);
        assertTrue(((CheckBox) first.getView(R.id.check_box)).isChecked());
        row(create, 1).performClick();
        click(create, R.id.comfrim);
        waitFor(create::isFinishing);
        assertEquals("群组创建成功", toast());

        // The new group's id is not returned to the test, so it is taken from 白云's first group
        // conversation.
        String groupId = ImCloud.conversations(b).stream().filter(x -> x.getConversationType() == GROUP)
                .findFirst().get().getTargetId();
        // The creation notice arrives asynchronously in the members' chat, so the test polls 白云's
        // history for it.
        waitFor(() -> history(b, GROUP, groupId).stream().anyMatch(m -> m.getContent() instanceof InformationNotificationMessage
                && "小明创建了群组".equals(((InformationNotificationMessage) m.getContent()).getMessage())));
    }

    /** The list opens the chat, its details; pin, do-not-disturb and clearing the history. */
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
        // The count is three, the owner and two members. The grid shows these three, then ADD and
        // DEL, so it holds five tiles.
        assertEquals("3 人", text(d, R.id.member_number));
        // The owner doesn't see the leave button.
        assertEquals(View.GONE, d.findViewById(R.id.leave_group).getVisibility());
        // the members, owner first, then ADD and DEL
        assertEquals(5, list(d).getAdapter().getItemCount());
        assertEquals("小明", ((TextView) row(d, 0).findViewById(R.id.name)).getText().toString());

        click(d, R.id.checkbox_set_top);
        waitFor(() -> ImCloud.conversation(me, GROUP, groupId).isTop());
        click(d, R.id.checkbox_msg_notice);
        // The notification status is read back from ImCloud, which shows the switch reached the IM
        // side and not just the view.
        waitFor(() -> ImCloud.getNotificationStatus(me, GROUP, groupId)
                == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        click(d, R.id.clear_history);
        assertEquals("清除成功", toast());
        waitFor(() -> history(me, GROUP, groupId).isEmpty());
    }

    /** A member (ADD tile only) leaves without asking; the chat goes. */
    @Test
    public void memberLeavesGroup() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(2);
        GroupDetailActivity d = detail(groupId);
        // A plain member has no manage entry, and the grid shows three members and the ADD tile
        // but no DEL tile, four in all.
        assertEquals(View.GONE, d.findViewById(R.id.group_manage).getVisibility());
        assertEquals(4, list(d).getAdapter().getItemCount());
        // Leaving happens at once, with no confirmation dialog, and it closes the screen and
        // removes the conversation.
        click(d, R.id.leave_group);
        waitFor(d::isFinishing);
        waitFor(() -> ImCloud.conversation(a, GROUP, groupId) == null);
    }

    /** ADD offers the friends not yet in the group; DEL the members the owner may remove. */
    @Test
    public void invitesAndRemovesMembers() {
        Backend.addFriend(me, a);
        Backend.addFriend(me, c);
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        waitFor(() -> FriendsCache.getInstance().getContactList() != null
                && FriendsCache.getInstance().getContactList().size() == 2);
        GroupDetailActivity d = detail(groupId);
        // Index 3 is the ADD tile, placed right after the three members.
        row(d, 3).findViewById(R.id.avatar).performClick();
        SelMultiMemberActvity add = next(SelMultiMemberActvity.class);
        // Of the friends 阿兰 and 陈晨, only 陈晨 is outside the group, so the picker offers one row.
        assertEquals(1, list(add).getAdapter().getItemCount());
        row(add, 0).performClick();
        click(add, R.id.comfrim);
        answer(d, add);
        waitFor(() -> "4 人".equals(text(d, R.id.member_number)));
        // the new member's tile, where ADD was, adds no one
        assertEquals("陈晨", text(row(d, 3), R.id.name));
        // Earlier starts are cleared, so the check below sees only what the tap on the member tile
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(d, 3).findViewById(R.id.avatar).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With four members and ADD at index 4, the DEL tile is now at index 5.
        row(d, 5).findViewById(R.id.avatar).performClick();
        SelMultiMemberActvity del = next(SelMultiMemberActvity.class);
        // The removal picker lists the three members other than the owner.
        assertEquals(3, list(del).getAdapter().getItemCount());
        row(del, 0).performClick();
        click(del, R.id.comfrim);
        answer(d, del);
        waitFor(() -> "3 人".equals(text(d, R.id.member_number)));
    }

    /** The name through EditNameDialog, the avatar through the picker and the upload; refusals are told and end the loading. */
    @Test
    public void renamesGroupAndChangesAvatar() throws Exception {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.name);
        Dialog name = ShadowDialog.getLatestDialog();
        // Saving an empty name is refused with a toast.
        name.findViewById(R.id.save).performClick();
        awaitToast("群名称不能为空");
        click(d, R.id.name);
        ((EditText) name.findViewById(R.id.et_user_name)).setText("读书会");
        name.findViewById(R.id.save).performClick();
        waitFor(() -> "读书会".equals(text(d, R.id.name)));

        File png = new File(d.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // It writes a real 4 × 4 PNG for the valid upload, while the empty file stands for an
            // unusable pick.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File empty = new File(d.getCacheDir(), "empty.png");
        assertTrue(empty.createNewFile());
        click(d, R.id.avatar);
        // nextForResult gives the picker intent that the avatar tap started, and the empty file is
        // returned as if the user had chosen it.
        shadowOf(d).receiveResult(nextForResult(d).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        awaitToast("请选择要上传的文件");
        // The refusal also hides the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(d, R.id.avatar);
        Intent pick = nextForResult(d).intent;
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        GroupDetailViewModel model = ViewModelProviders.of(d).get(GroupDetailViewModel.class);
        // The upload result is read from the view model, and the data of a successful result is
        // the image's address.
        waitFor(() -> model.getUploadImgResult().getValue() != null && model.getUploadImgResult().getValue().status == Status.SUCCESS);
        String head = model.getUploadImgResult().getValue().data;
        assertTrue(head.startsWith("http"));
        // the name stays with the new avatar, on the server too
        waitFor(() -> head.equals(ViewModelProviders.of(detail(groupId)).get(GroupDetailViewModel.class)
                .getGroupDetailResult().getValue().data.getGroupHead()));
        // Changing the avatar must not revert the name that was set earlier.
        assertEquals("读书会", text(detail(groupId), R.id.name));
    }

    /** The notice is published; the manage switches are saved and come back in the detail. */
    @Test
    public void publishesNoticeAndSetsSwitches() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.set_notice);
        GroupNoticeActivity n = next(GroupNoticeActivity.class);
        type(n, R.id.notice, "周六九点集合");
        // The publish control is found by its text, not by an id.
        clickText(n, "发布");
        waitFor(n::isFinishing);
        assertEquals("公告发布成功", toast());
        waitFor(() -> "周六九点集合".equals(text(d, R.id.group_notice)));

        click(d, R.id.group_manage);
        GroupManageActivity m = next(GroupManageActivity.class);
        // The owner sees the dissolve action.
        assertEquals(View.VISIBLE, m.findViewById(R.id.dissolve).getVisibility());
        click(m, R.id.all_mute);
        // Each switch is checked in GroupCache after the tap, which shows the saved value reached
        // the cached group data.
        waitFor(() -> "1".equals(GroupCache.getInstance().getGroupData(groupId).getGroupSayFlag()));
        click(m, R.id.checkbox_invite);
        waitFor(() -> !GroupCache.getInstance().getGroupData(groupId).canInvite());
        click(m, R.id.checkbox_auth);
        waitFor(() -> GroupCache.getInstance().getGroupData(groupId).isOpenAuth());
        click(m, R.id.checkbox_see);
        waitFor(() -> !GroupCache.getInstance().getGroupData(groupId).canSeeUser());
    }

    /** A manager is set and removed; ownership can't go to oneself, then goes to 阿兰. */
    @Test
    public void setsManagersAndTransfersOwnership() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.group_manage);
        GroupManageActivity m = next(GroupManageActivity.class);
        click(m, R.id.group_manager_set);
        GroupSetManagerActivity s = next(GroupSetManagerActivity.class);
        // At first there is no manager, so the remove button stays hidden.
        waitFor(() -> s.findViewById(R.id.remove).getVisibility() == View.GONE);
        row(s, 0).findViewById(R.id.avatar).performClick();
        SelSingleMemberActvity pick = next(SelSingleMemberActvity.class);
        // The single picker offers the two members other than the owner, 阿兰 first.
        assertEquals(2, list(pick).getAdapter().getItemCount());
        row(pick, 0).performClick();
        answer(s, pick);
        affirm("是否授予 <阿兰> 管理员权限？");
        awaitToast("设置成功");
        // With 阿兰 made a manager, the manager list grows from one row to two, and the remove
        // button appears.
        waitFor(() -> list(s).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, s.findViewById(R.id.remove).getVisibility());
        click(s, R.id.remove);
        pick = next(SelSingleMemberActvity.class);
        row(pick, 0).performClick();
        answer(s, pick);
        // The text of the removal confirmation is not checked.
        affirm(null);
        awaitToast("设置成功");
        waitFor(() -> list(s).getAdapter().getItemCount() == 1);

        click(m, R.id.group_owner_transfer);
        pick = next(SelSingleMemberActvity.class);
        // Row 0 here is the owner himself, and the confirmation names 小明, so the server refuses
        // the transfer.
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
        // After a successful transfer, the manage screen finishes right away.
        assertTrue(m.isFinishing());
        // Once 小明 is no longer owner, the detail screen shows him the leave button.
        waitFor(() -> d.findViewById(R.id.leave_group).getVisibility() == View.VISIBLE);
    }

    /** Before the detail loads, or when it can't (not a member), taps on it do nothing. */
    @Test
    public void detailTappedBeforeLoading() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        // 陈晨 is not in the group, so the detail load fails.
        signInAs(4);
        GroupDetailActivity d = launch(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("target_id", groupId));
        GroupDetailViewModel model = ViewModelProviders.of(d).get(GroupDetailViewModel.class);
        // The test waits until the load has a result, which is a failure, before it taps.
        waitFor(() -> model.getGroupDetailResult().getValue() != null);
        click(d, R.id.name);
        click(d, R.id.avatar);
        // There are no assertions, so the test passes as long as none of these taps throws.
        click(d, R.id.group_member);
    }

    /** The turned group list shows each group once. */
    @Test
    public void turnedGroupListShowsEachGroupOnce() {
        Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        // A controller is used so the activity can be recreated, as on turning the screen, and
        // torn down at the end.
        ActivityController<GroupListActivity> groups = Robolectric.buildActivity(GroupListActivity.class).setup();
        // The view model is kept across recreation, so the same object still serves the new
        // activity.
        ContactOperateViewModel model = ViewModelProviders.of(groups.get()).get(ContactOperateViewModel.class);
        waitFor(() -> list(groups.get()).getAdapter().getItemCount() == 1);
        // The first result is kept by reference, so the wait below ends only when the recreated
        // screen has loaded again.
        Object loaded = model.getGetGroupsResult().getValue();
        groups.recreate();
        waitFor(() -> model.getGetGroupsResult().getValue() != loaded);
        // After the reload, the single group must still appear once and not be appended a second
        // time.
        assertEquals(1, list(groups.get()).getAdapter().getItemCount());
        // The controller's activity is not finished by the test, so it is moved to destroyed
        // explicitly.
        groups.pause().stop().destroy();
    }

    /** The owner dissolves the group: the screens close and the chat goes. */
    @Test
    public void dissolvesGroup() {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(1);
        GroupDetailActivity d = detail(groupId);
        click(d, R.id.group_manage);
        GroupManageActivity m = next(GroupManageActivity.class);
        click(m, R.id.dissolve);
        // Dissolving closes both the manage screen and the detail screen under it.
        waitFor(() -> m.isFinishing() && d.isFinishing());
        waitFor(() -> ImCloud.conversation(me, GROUP, groupId) == null);
    }

    /** Requests reach the owner (the badge), are listed, declined and agreed. */
    @Test
    public void reviewsJoinRequests() {
        // Only 阿兰 is added to this group, which leaves 白云 and 陈晨 free to ask to join.
        String groupId = Backend.addGroup(me, "周末群", true, a);
        signInAs(1);
        // The contacts tab is shown first, so the badge view exists when the requests arrive.
        click(main, R.id.tab_contact);
        Backend.joinGroup(groupId, b);
        Backend.joinGroup(groupId, c);
        waitFor(() -> "2".equals(text(main, R.id.apply_group_num)));
        click(main, R.id.group_notice);
        GroupApplyActivity ap = next(GroupApplyActivity.class);
        // A second list screen is opened now. It will hold requests that go out of date once the
        // first screen handles them.
        GroupApplyActivity stale = launch(GroupApplyActivity.class);
        waitFor(() -> list(ap).getAdapter().getItemCount() == 2 && list(stale).getAdapter().getItemCount() == 2);
        // The latest request, from 陈晨, comes first.
        assertEquals("陈晨", ((TextView) row(ap, 0).findViewById(R.id.name)).getText().toString());
        row(ap, 0).findViewById(R.id.decline).performClick();
        // Declining changes row 0 to view type 2, and agreeing changes row 1 to view type 1.
        waitFor(() -> list(ap).getAdapter().getItemViewType(0) == 2);
        row(ap, 1).findViewById(R.id.agree).performClick();
        waitFor(() -> list(ap).getAdapter().getItemViewType(1) == 1);
        assertEquals("已同意", ((TextView) row(ap, 1).findViewById(R.id.inviter_status)).getText().toString());
        // a screen opened before sees the request refused as handled, and its loading ends
        row(stale, 0).findViewById(R.id.agree).performClick();
        awaitToast("该申请已处理");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Scanning a group's QR code from the more menu, once the camera is allowed, asks the server to join it. */
    @Test
    public void scanJoinsGroup() throws Exception {
        String groupId = Backend.addGroup(me, "周末群", false, a, b);
        signInAs(4);
        click(main, R.id.tab_converstation);
        click(main, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.scan).performClick();
        // the scan waits for the camera
        allowAsked(main);
        // A code made of "group_" and the group id is taken as the group's code, and it leads to a
        // join request.
        scanned(main, "group_" + groupId);
        awaitToast("已经申请加入群聊");
    }
}

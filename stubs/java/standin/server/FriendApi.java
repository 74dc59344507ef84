// Stand-in for the app's backend server: the friend endpoints of FriendService (renyuan-chat/user_friend/*),
// the user look-up by phone, userCode or userId, and the report of a user. Friend requests and their
// acceptance reach the other user as RongCloud "YP:priNotice" messages (FriendApplyMessage).
package standin.server;

import com.pelmedex.net.AppUrl;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FriendApi {

    /** A friend request; status "0" pending, "1" not accepted, "2" accepted (the app's accept button sends "2"). */
    static final class Apply {
        final String applyId;
        final String fromUserId;
        final String toUserId;
        String status = "0";

        Apply(String applyId, String fromUserId, String toUserId) {
            this.applyId = applyId;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
        }
    }

    private FriendApi() {
    }

    static void register(Router r) {
        // FriendService.searchUser and UserService.findUserInfo share this path; the key is sent as "phone".
        r.on(AppUrl.searchUser, c -> {
            User me = c.user();
            String key = c.need("phone", "请输入手机号/ID");
            User u = Store.db().find(key);
            if (u == null || !u.findableBy(key)) {
                throw new Router.Refused("用户不存在");
            }
            return view(me, u);
        });
        r.on(AppUrl.getUserInfo, c -> view(c.user(), Store.db().user(c.need("userId", "用户ID不能为空"))));
        r.on(AppUrl.addUser, c -> {
            User me = c.user();
            User to = Store.db().user(c.need("toUserId", "用户ID不能为空"));
            if (to == me) {
                throw new Router.Refused("不能添加自己为好友");
            }
            if (me.friends.containsKey(to.userId)) {
                throw new Router.Refused("对方已是您的好友");
            }
            if (to.blacklist.contains(me.userId)) {
                throw new Router.Refused("对方拒绝添加您为好友");
            }
            if (!to.addableBy(c.str("originType"))) {
                throw new Router.Refused("对方已关闭该添加方式");
            }
            Apply a = null;
            for (Apply each : Store.db().friendApplies) {
                if (each.fromUserId.equals(me.userId) && each.toUserId.equals(to.userId) && "0".equals(each.status)) {
                    a = each;
                }
            }
            if (a == null) {
                a = new Apply(String.valueOf(Store.db().friendApplies.size() + 1), me.userId, to.userId);
                Store.db().friendApplies.add(a);
            }
            if ("1".equals(to.addWay)) {
                accept(a);
            } else {
                notice(me, to, "1");
            }
            return null;
        });
        r.on(AppUrl.applyFriendList, c -> {
            User me = c.user();
            List<Object> list = new ArrayList<>();
            List<Apply> all = Store.db().friendApplies;
            for (int i = all.size() - 1; i >= 0; i--) {
                Apply a = all.get(i);
                if (a.toUserId.equals(me.userId)) {
                    User from = Store.db().users.get(a.fromUserId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("applyId", a.applyId);
                    m.put("nickName", from.nickName);
                    m.put("userCode", from.userCode);
                    m.put("userHead", from.userHead);
                    m.put("applyStatus", a.status);
                    list.add(m);
                }
            }
            return c.page(list, 0);
        });
        r.on(AppUrl.modifyApplyStatus, c -> {
            User me = c.user();
            String applyId = c.need("applyId", "申请ID不能为空");
            String status = c.need("applyStatus", "申请状态不能为空");
            Apply a = null;
            for (Apply each : Store.db().friendApplies) {
                if (each.applyId.equals(applyId) && each.toUserId.equals(me.userId)) {
                    a = each;
                }
            }
            if (a == null) {
                throw new Router.Refused("好友申请不存在");
            }
            if (!"0".equals(a.status)) {
                throw new Router.Refused("该申请已处理");
            }
            if ("2".equals(status)) {
                accept(a);
            } else if ("1".equals(status)) {
                a.status = status;
            } else {
                throw new Router.Refused("申请状态错误");
            }
            return null;
        });
        r.on(AppUrl.friendList, c -> {
            User me = c.user();
            List<Object> list = new ArrayList<>();
            for (String id : me.friends.keySet()) {
                list.add(view(me, Store.db().users.get(id)));
            }
            return c.page(list, 0);
        });
        r.on(AppUrl.deleteFriend, c -> {
            User me = c.user();
            User u = friend(me, c.need("userId", "用户ID不能为空"));
            me.friends.remove(u.userId);
            u.friends.remove(me.userId);
            return null;
        });
        // The blacklist is a status of the friendship: the friendship ends both ways, and the
        // blacklisted user's requests are refused.
        r.on(AppUrl.moveToBlacklist, c -> {
            User me = c.user();
            User u = Store.db().user(c.need("userId", "用户ID不能为空"));
            if ("1".equals(c.str("blackStatus"))) {
                me.blacklist.add(u.userId);
                me.friends.remove(u.userId);
                u.friends.remove(me.userId);
            } else {
                me.blacklist.remove(u.userId);
            }
            return null;
        });
        r.on(AppUrl.modifyFriendNickName, c -> {
            User me = c.user();
            User u = friend(me, c.need("userId", "用户ID不能为空"));
            me.friends.put(u.userId, c.need("nickName", "备注昵称不能为空"));
            return null;
        });
        r.on(AppUrl.report, c -> {
            User me = c.user();
            String target = c.need("userGroupId", "举报对象不能为空");
            if (Store.db().find(target) == null) {
                throw new Router.Refused("举报对象不存在");
            }
            Map<String, String> report = new LinkedHashMap<>();
            report.put("userId", me.userId);
            report.put("userGroupId", target);
            report.put("reportType", c.str("reportType"));
            report.put("reportDetails", c.str("reportDetails"));
            Store.db().reports.add(report);
            return null;
        });
    }

    /** Makes a and b friends (a remark name already given stays) and lifts any blacklisting between them. */
    static void befriend(User a, User b) {
        a.friends.putIfAbsent(b.userId, "");
        b.friends.putIfAbsent(a.userId, "");
        a.blacklist.remove(b.userId);
        b.blacklist.remove(a.userId);
    }

    /** Accepts the request: both become friends and the applicant hears of it. */
    static void accept(Apply a) {
        User from = Store.db().users.get(a.fromUserId);
        User to = Store.db().users.get(a.toUserId);
        a.status = "2";
        befriend(from, to);
        notice(to, from, "2");
    }

    /** A FriendApplyMessage from user to target: type "1" a request, "2" its acceptance. */
    private static void notice(User from, User target, String type) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", from.userId);
        m.put("nickName", from.nickName);
        m.put("userHead", from.userHead);
        m.put("type", type);
        ImCloud.push(from.userId, Conversation.ConversationType.PRIVATE, target.userId, "YP:priNotice",
                Router.GSON.toJson(m));
    }

    /** The friend of me whose userId or userCode (scans and contact cards send it) is key. */
    private static User friend(User me, String key) {
        User u = Store.db().user(key);
        if (!me.friends.containsKey(u.userId)) {
            throw new Router.Refused("对方不是您的好友");
        }
        return u;
    }

    /** u as me sees it, in the app's UserInfo field names. */
    private static Map<String, Object> view(User me, User u) {
        Map<String, Object> m = u.seenBy(me);
        m.put("userGender", u.userGender);
        return m;
    }
}

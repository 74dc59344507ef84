// Stand-in for the app's backend server: the group endpoints of GroupService (renyuan-chat/group/*):
// groups with their members and ranks ("2" owner, "1" manager, "0" member), notice, the manage
// switches, invitations and join requests. The IM stand-in's group members are kept in step. Group
// events reach the users as RongCloud messages: the group helper's "YP:groupHelper", a join request
// "YP:groupNotice" to the group's managers, and "YP:groupCreate" into a new group's chat.
package standin.server;

import com.pelmedex.common.Constant;
import com.pelmedex.net.AppUrl;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers group handlers on the Router that read and change the Group and Apply records held in
 * Store.db(). Most handlers first resolve the group through group, member, managed or owned, which
 * throw Router.Refused when the group is missing or the caller lacks the needed rank. Changes to
 * members, ranks, name, head or the mute flag are followed by sync, which hands ImCloud the member
 * list and, while all are muted, the managers who may still speak; helper then sends each affected
 * user a "YP:groupHelper" message. With authentication "0", joins and non-manager invitations file
 * a pending Apply and notify the managers; otherwise add admits the users at once.
 */
final class GroupApi {


    /** A group; the switches are "0"/"1" as GroupDetail reads them. */
    static final class Group {
        final String id;
        String name;
        String head = "";
        String notice = "";
        /** "1" all muted. */
        String sayFlag = "0";
        /** "1" members may see each other's profiles. */
        String seeFriendFlag = "1";
        /** "0" join verification on. */
        String authentication = "1";
        /** "0" members may invite. */
        String userInvite = "0";
        /** userId to rank, in order of joining. */
        final Map<String, String> members = new LinkedHashMap<>();

        Group(String id) {
            this.id = id;
        }

        boolean manages(User u) {
            String rank = members.get(u.userId);
            return rank != null && !"0".equals(rank);
        }
    }

    /** A request to join a group; status "0" pending, "1" agreed, "2" declined. */
    static final class Apply {
        final String applyId;
        final String groupId;
        final String userId;
        String status = "0";

        Apply(String applyId, String groupId, String userId) {
            this.applyId = applyId;
            this.groupId = groupId;
            this.userId = userId;
        }
    }

    private GroupApi() {
    }

    static void register(Router r) {
        r.on(AppUrl.getGroupList, c -> {
            User me = c.user();
            List<Object> list = new ArrayList<>();
            for (Group g : Store.db().groups.values()) {
                if (g.members.containsKey(me.userId)) {
                    list.add(info(g));
                }
            }
            return c.page(list, 1);
        });
        r.on(AppUrl.GROUP_CREATE, c -> {
            User me = c.user();
            String name = c.need("groupName", "群名称不能为空");
            List<User> users = new ArrayList<>();
            for (String id : c.list("groupUserList")) {
                User u = Store.db().user(id);
                if (u != me) {
                    users.add(u);
                }
            }
            if (users.size() < 2) {
                throw new Router.Refused("创建群组人数需要两人以上");
            }
            Group g = create(me, name, orEmpty(c.str("groupHead")), users);
            g.notice = orEmpty(c.str("groupNotice"));
            return info(g);
        });
        r.on(AppUrl.groupDetail, c -> {
            User me = c.user();
            Group g = member(c, me);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("txGroupId", g.id);
            m.put("groupId", g.id);
            m.put("groupName", g.name);
            m.put("groupHead", g.head);
            m.put("groupNotice", g.notice);
            m.put("curUserRank", g.members.get(me.userId));
            m.put("groupUsers", String.valueOf(g.members.size()));
            m.put("groupSayFlag", g.sayFlag);
            m.put("seeFriendFlag", g.seeFriendFlag);
            m.put("groupUserNickName", me.nickName);
            m.put("groupAuthentication", g.authentication);
            m.put("groupUserInvite", g.userInvite);
            List<Object> users = new ArrayList<>();
            for (String id : g.members.keySet()) {
                users.add(view(me, g, id));
            }
            m.put("responseGroupUser", users);
            return m;
        });
        r.on(AppUrl.modifyGroupData, c -> {
            Group g = managed(c, c.user());
            String name = c.str("groupName");
            if (name != null && name.trim().isEmpty()) {
                throw new Router.Refused("群名称不能为空");
            }
            if (name != null) {
                g.name = name;
            }
            if (c.str("groupHead") != null) {
                g.head = c.str("groupHead");
            }
            sync(g);
            return null;
        });
        r.on(AppUrl.groupManagers, c -> {
            User me = c.user();
            Group g = member(c, me);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> e : g.members.entrySet()) {
                if ("1".equals(e.getValue())) {
                    list.add(view(me, g, e.getKey()));
                }
            }
            return list;
        });
        r.on(AppUrl.modifyGroupManager, c -> {
            Group g = owned(c, c.user());
            User u = inGroup(g, c.need("userId", "用户ID不能为空"));
            String rank = c.need("userRank", "参数错误");
            if ("2".equals(g.members.get(u.userId))) {
                throw new Router.Refused("不能修改群主的权限");
            }
            if ("1".equals(rank)) {
                g.members.put(u.userId, "1");
                helper(g, Collections.singleton(u.userId), "2", "你已被设置为群管理员");
            } else if ("0".equals(rank)) {
                g.members.put(u.userId, "0");
                helper(g, Collections.singleton(u.userId), "2", "你的群管理员身份已被取消");
            } else {
                throw new Router.Refused("参数错误");
            }
            sync(g);
            return null;
        });
        r.on(AppUrl.groupManagerTransfer, c -> {
            User me = c.user();
            Group g = owned(c, me);
            User u = inGroup(g, c.need("userId", "用户ID不能为空"));
            if (u == me) {
                throw new Router.Refused("不能转让给自己");
            }
            g.members.put(me.userId, "0");
            g.members.put(u.userId, "2");
            helper(g, g.members.keySet(), "3", me.nickName + "已将群主转让给" + u.nickName);
            sync(g);
            return null;
        });
        r.on(AppUrl.modifyGroupSayFlag, c -> {
            Group g = managed(c, c.user());
            g.sayFlag = c.flag("groupSayFlag");
            sync(g);
            return null;
        });
        r.on(AppUrl.modifyGroupAuthStatus, c -> {
            Group g = managed(c, c.user());
            g.authentication = c.flag("isOpen");
            return null;
        });
        r.on(AppUrl.modifyUserInviteStatus, c -> {
            Group g = managed(c, c.user());
            g.userInvite = c.flag("isOpen");
            return null;
        });
        r.on(AppUrl.modifySeeFriendStatus, c -> {
            Group g = managed(c, c.user());
            g.seeFriendFlag = c.flag("isOpen");
            return null;
        });
        r.on(AppUrl.groupInviteUser, c -> {
            User me = c.user();
            Group g = group(c);
            List<String> ids = c.list("userIds");
            if (ids.isEmpty()) {
                throw new Router.Refused("请选择要邀请的好友");
            }
            if (!g.members.containsKey(me.userId)) {
                // scanning the group's QR code: a user asks for himself
                if (!ids.equals(Collections.singletonList(me.userId))) {
                    throw new Router.Refused("您不在该群中");
                }
                join(g, me);
                return "已申请加入群聊";
            }
            boolean manager = g.manages(me);
            if (!manager && !"0".equals(g.userInvite)) {
                throw new Router.Refused("群主已关闭成员邀请");
            }
            List<User> added = new ArrayList<>();
            for (String id : ids) {
                User u = Store.db().user(id);
                if (g.members.containsKey(u.userId)) {
                    continue;
                }
                if (!manager && "0".equals(g.authentication)) {
                    apply(g, u);
                } else {
                    added.add(u);
                }
            }
            add(g, added, me.nickName + "邀请你加入了群聊");
            return "邀请成功";
        });
        r.on(AppUrl.groupUserDel, c -> {
            User me = c.user();
            Group g = managed(c, me);
            List<String> ids = c.list("groupUserList");
            if (ids.isEmpty()) {
                throw new Router.Refused("请选择要移除的成员");
            }
            List<String> removed = new ArrayList<>();
            for (String id : ids) {
                User u = inGroup(g, id);
                String rank = g.members.get(u.userId);
                if (u == me) {
                    throw new Router.Refused("不能移除自己");
                }
                if ("2".equals(rank) || ("1".equals(rank) && !"2".equals(g.members.get(me.userId)))) {
                    throw new Router.Refused("无权移除" + u.nickName);
                }
                removed.add(u.userId);
            }
            g.members.keySet().removeAll(removed);
            sync(g);
            helper(g, removed, "4", "你已被移出群聊");
            return "移除成功";
        });
        r.on(AppUrl.modifyGroupNotice, c -> {
            Group g = managed(c, c.user());
            g.notice = orEmpty(c.str("groupNotice"));
            return null;
        });
        r.on(AppUrl.exitGroup, c -> {
            User me = c.user();
            Group g = member(c, me);
            if ("2".equals(g.members.get(me.userId))) {
                throw new Router.Refused("群主不能退出群聊，请先转让群主");
            }
            g.members.remove(me.userId);
            sync(g);
            helper(g, managers(g), "8", me.nickName + "退出了群聊");
            return null;
        });
        r.on(AppUrl.delGroup, c -> {
            User me = c.user();
            Group g = owned(c, me);
            List<String> others = new ArrayList<>(g.members.keySet());
            others.remove(me.userId);
            helper(g, others, "5", me.nickName + "解散了群聊");
            Store.db().groups.remove(g.id);
            Store.db().groupApplies.removeIf(a -> a.groupId.equals(g.id));
            ImCloud.dismissGroup(g.id);
            return null;
        });
        r.on(AppUrl.auditGroupApply, c -> {
            User me = c.user();
            String applyId = c.need("applyId", "申请ID不能为空");
            Apply a = null;
            for (Apply each : Store.db().groupApplies) {
                if (each.applyId.equals(applyId)) {
                    a = each;
                }
            }
            Group g = a == null ? null : Store.db().groups.get(a.groupId);
            if (g == null) {
                throw new Router.Refused("入群申请不存在");
            }
            if (!g.manages(me)) {
                throw new Router.Refused("只有群主或管理员才能操作");
            }
            if (!"0".equals(a.status)) {
                throw new Router.Refused("该申请已处理");
            }
            String status = c.need("applyStatus", "审核状态不能为空");
            if ("1".equals(status)) {
                add(g, Collections.singletonList(Store.db().users.get(a.userId)), null);
                helper(g, Collections.singleton(a.userId), "7", "你的入群申请已通过");
            } else if ("2".equals(status)) {
                helper(g, Collections.singleton(a.userId), "7", "你的入群申请未通过");
            } else {
                throw new Router.Refused("审核状态错误");
            }
            a.status = status;
            return null;
        });
        r.on(AppUrl.getGroupApplyList, c -> {
            User me = c.user();
            List<Object> list = new ArrayList<>();
            List<Apply> all = Store.db().groupApplies;
            for (int i = all.size() - 1; i >= 0; i--) {
                Apply a = all.get(i);
                Group g = Store.db().groups.get(a.groupId);
                if (g != null && g.manages(me)) {
                    User u = Store.db().users.get(a.userId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("applyId", a.applyId);
                    m.put("groupId", g.id);
                    m.put("userId", u.userId);
                    m.put("nickName", u.nickName);
                    m.put("groupName", g.name);
                    m.put("userHead", u.userHead);
                    m.put("applyStatus", a.status);
                    list.add(m);
                }
            }
            return c.page(list, 1);
        });
    }

    /** A new group of owner and members: the IM group, the notice in its chat and the helper's word to all. */
    static Group create(User owner, String name, String head, Collection<User> members) {
        Group g = new Group(Store.db().newGroupId());
        g.name = name;
        g.head = head;
        g.members.put(owner.userId, "2");
        for (User u : members) {
            g.members.put(u.userId, "0");
        }
        Store.db().groups.put(g.id, g);
        sync(g);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("nickName", owner.nickName);
        m.put("userHead", owner.userHead);
        m.put("time", Store.now());
        ImCloud.push(owner.userId, Conversation.ConversationType.GROUP, g.id, "YP:groupCreate", Router.GSON.toJson(m));
        helper(g, g.members.keySet(), "1", owner.nickName + "创建了群聊");
        return g;
    }

    /** u asks to join g (a scan of its QR code): taken in, or, with join verification on, a request. */
    static void join(Group g, User u) {
        if (g.members.containsKey(u.userId)) {
            throw new Router.Refused("您已在该群中");
        }
        if ("0".equals(g.authentication)) {
            apply(g, u);
        } else {
            add(g, Collections.singletonList(u), "你已加入群聊");
        }
    }

    /** Files u's request to join g (once while pending) and tells the managers. */
    private static void apply(Group g, User u) {
        for (Apply a : Store.db().groupApplies) {
            if (a.groupId.equals(g.id) && a.userId.equals(u.userId) && "0".equals(a.status)) {
                return;
            }
        }
        Apply a = new Apply(String.valueOf(Store.db().groupApplies.size() + 1), g.id, u.userId);
        Store.db().groupApplies.add(a);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("groupName", g.name);
        m.put("groupHead", g.head);
        m.put("groupId", g.id);
        m.put("applyId", a.applyId);
        m.put("userHead", u.userHead);
        m.put("nickName", u.nickName);
        for (String id : managers(g)) {
            ImCloud.push(u.userId, Conversation.ConversationType.PRIVATE, id, "YP:groupNotice", Router.GSON.toJson(m));
        }
    }

    /** Makes users members of g; message (null for none) goes to them from the helper. */
    private static void add(Group g, List<User> users, String message) {
        List<String> ids = new ArrayList<>();
        for (User u : users) {
            g.members.put(u.userId, "0");
            ids.add(u.userId);
        }
        sync(g);
        if (message != null) {
            helper(g, ids, "6", message);
        }
    }

    /** The IM group gets g's members and, while all are muted, who may still speak. */
    private static void sync(Group g) {
        ImCloud.setGroup(g.id, new ArrayList<>(g.members.keySet()), "1".equals(g.sayFlag) ? managers(g) : null);
    }

    /** A group helper message (HelperGroupMessage) of type to each of the users. */
    private static void helper(Group g, Collection<String> userIds, String type, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("message", message);
        m.put("type", type);
        m.put("groupId", g.id);
        m.put("groupName", g.name);
        m.put("groupHead", g.head);
        m.put("createDate", Store.now());
        for (String id : userIds) {
            m.put("userId", id);
            ImCloud.push(Constant.HELPER_GROUP_ID, Conversation.ConversationType.PRIVATE, id, "YP:groupHelper", Router.GSON.toJson(m));
        }
    }

    private static List<String> managers(Group g) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : g.members.entrySet()) {
            if (!"0".equals(e.getValue())) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private static Map<String, Object> info(Group g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", g.id);
        m.put("groupName", g.name);
        m.put("groupHead", g.head);
        return m;
    }

    /** Member userId of g as me sees it, with the member's rank. */
    private static Map<String, Object> view(User me, Group g, String userId) {
        Map<String, Object> m = Store.db().users.get(userId).seenBy(me);
        m.put("userRank", g.members.get(userId));
        return m;
    }

    private static Group group(Call c) {
        Group g = Store.db().groups.get(c.need("groupId", "群ID不能为空"));
        if (g == null) {
            throw new Router.Refused("群组不存在");
        }
        return g;
    }

    private static Group member(Call c, User me) {
        Group g = group(c);
        if (!g.members.containsKey(me.userId)) {
            throw new Router.Refused("您不在该群中");
        }
        return g;
    }

    private static Group managed(Call c, User me) {
        Group g = member(c, me);
        if (!g.manages(me)) {
            throw new Router.Refused("只有群主或管理员才能操作");
        }
        return g;
    }

    private static Group owned(Call c, User me) {
        Group g = member(c, me);
        if (!"2".equals(g.members.get(me.userId))) {
            throw new Router.Refused("只有群主才能操作");
        }
        return g;
    }

    private static User inGroup(Group g, String key) {
        User u = Store.db().user(key);
        if (!g.members.containsKey(u.userId)) {
            throw new Router.Refused(u.nickName + "不在该群中");
        }
        return u;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}

// Stand-in for the app's backend server: the red-packet endpoints of PaymentService. A packet's
// money is taken from the sender's balance (WalletApi.pay) and split at random into its count of
// shares; each grab credits the next share to the grabber, once per user, until all are taken.
// Sending pushes RedPacketMessage / PrivateRedPacketMessage into the chat, grabbing RobGroupMessage.
package standin.server;

import com.pelmedex.net.AppUrl;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RedPacketApi {

    static final class Packet {
        final String id;
        final User sender;
        /** The group it was sent in, or null for a private packet. */
        final String groupId;
        /** The receiver of a private packet. */
        final String toUserId;
        final BigDecimal money;
        final String remark;
        final String time = Store.now();
        /** The shares still to take come after those taken (grabs.size()). */
        final List<BigDecimal> shares;
        final List<Grab> grabs = new ArrayList<>();
        String finishTime;

        Packet(String id, User sender, String groupId, String toUserId, BigDecimal money, String remark, List<BigDecimal> shares) {
            this.id = id;
            this.sender = sender;
            this.groupId = groupId;
            this.toUserId = toUserId;
            this.money = money;
            this.remark = remark;
            this.shares = shares;
        }

        boolean over() {
            return grabs.size() == shares.size();
        }

        Grab grabOf(User u) {
            for (Grab g : grabs) {
                if (g.user == u) {
                    return g;
                }
            }
            return null;
        }

        /** The best-luck grab: the biggest share, once all of several are taken. */
        Grab luck() {
            Grab best = null;
            for (Grab g : grabs) {
                if (best == null || g.money.compareTo(best.money) > 0) {
                    best = g;
                }
            }
            return over() && shares.size() > 1 ? best : null;
        }
    }

    static final class Grab {
        final User user;
        final BigDecimal money;
        final String time = Store.now();

        Grab(User user, BigDecimal money) {
            this.user = user;
            this.money = money;
        }
    }

    private RedPacketApi() {
    }

    static void register(Router r) {
        r.on(AppUrl.groupRedPacket, c -> send(c.user(), c.need("groupId", "群ID不能为空"), true, c.str("money"),
                c.str("packetAmount"), c.str("payPassword"), c.str("remark")));
        r.on(AppUrl.privateRedPacket, c -> send(c.user(), c.need("toUserId", "请选择红包接收人"), false, c.str("money"),
                "1", c.str("payPassword"), c.str("remark")));
        r.on(AppUrl.redPacketStatus, c -> {
            User u = c.user();
            Packet p = packet(c, u);
            return (p.over() ? 20 : 10) + (p.grabOf(u) != null ? 0 : 1);
        });
        r.on(AppUrl.robRedPacket, c -> {
            User u = c.user();
            Packet p = packet(c, u);
            if (p.groupId == null && !u.userId.equals(p.toUserId)) {
                throw new Router.Refused("不能领取自己发出的红包");
            }
            if (p.grabOf(u) != null) {
                throw new Router.Refused("您已领取过该红包");
            }
            if (p.over()) {
                throw new Router.Refused("红包已抢完");
            }
            Grab g = new Grab(u, p.shares.get(p.grabs.size()));
            p.grabs.add(g);
            WalletApi.credit(u, g.money);
            if (p.over()) {
                p.finishTime = Store.now();
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("robUserId", u.userId);
            m.put("robUserName", u.nickName);
            m.put("sendRedPackageUserId", p.sender.userId);
            m.put("sendRedPackageNickName", p.sender.nickName);
            push(u, p.groupId != null ? p.groupId : p.sender.userId, p.groupId != null, "YP:getRedMsg", m);
            return null;
        });
        r.on(AppUrl.getRedPacket, c -> {
            Packet p = packet(c, c.user());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("redPacketId", p.id);
            m.put("packetAmount", String.valueOf(p.shares.size()));
            m.put("money", WalletApi.money(p.money));
            m.put("robFinishTime", p.finishTime == null ? "" : p.finishTime);
            m.put("userHead", p.sender.userHead);
            m.put("nickName", p.sender.nickName);
            m.put("remark", p.remark);
            List<Map<String, Object>> list = new ArrayList<>();
            Grab luck = p.luck();
            for (Grab g : p.grabs) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("robUserId", g.user.userId);
                row.put("robNickName", g.user.nickName);
                row.put("robUserHead", g.user.userHead);
                row.put("money", WalletApi.money(g.money));
                row.put("robTime", g.time);
                row.put("createDate", g.time);
                row.put("luckFlag", g == luck ? "1" : "0");
                list.add(row);
            }
            m.put("redPacketDetailList", list);
            return m;
        });
        r.on(AppUrl.totalRedPacket, c -> {
            User u = c.user();
            String type = c.str("type");
            boolean sent = "100".equals(type);
            if (!sent && !"101".equals(type)) {
                throw new Router.Refused("参数错误");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int luck = 0;
            for (Packet p : Store.db().redPackets.values()) {
                Grab g = p.grabOf(u);
                if (sent ? p.sender != u : g == null) {
                    continue;
                }
                BigDecimal money = sent ? p.money : g.money;
                total = total.add(money);
                luck += !sent && g == p.luck() ? 1 : 0;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("redPacketId", p.id);
                row.put("nickName", p.sender.nickName);
                row.put("money", WalletApi.money(money));
                row.put("createDate", sent ? p.time : g.time);
                row.put("type", type);
                rows.add(row);
            }
            Collections.reverse(rows);
            Map<String, Object> m = c.pageOrDefault(rows);
            m.put("totalRedPacketMoney", WalletApi.money(total));
            m.put("totalRedPacketAmount", String.valueOf(rows.size()));
            m.put("totalLuckAmount", String.valueOf(luck));
            m.put("type", type);
            return m;
        });
    }

    /**
     * Sends a packet from u into the group or to the friend target, paid from u's balance with the
     * payment password; pushes it into the chat and returns its id.
     */
    static String send(User u, String target, boolean group, String money, String count, String payPassword, String remark) {
        if (group) {
            GroupApi.Group g = Store.db().groups.get(target);
            if (g == null || !g.members.containsKey(u.userId)) {
                throw new Router.Refused("您不在该群中");
            }
        } else if (!u.friends.containsKey(target)) {
            throw new Router.Refused("对方不是您的好友");
        }
        BigDecimal amount = WalletApi.amount(money, "请输入正确的红包金额");
        int n;
        try {
            n = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            throw new Router.Refused("请输入红包数量");
        }
        if (amount.compareTo(new BigDecimal(10000)) > 0) {
            throw new Router.Refused("红包金额不能超出10000");
        }
        if (n < 1) {
            throw new Router.Refused("红包数量不能少于1个");
        }
        if (amount.movePointRight(2).compareTo(new BigDecimal(n)) < 0) {
            throw new Router.Refused("单个红包金额不能少于0.01元");
        }
        WalletApi.pay(u, payPassword, amount);
        // n shares of at least a cent each: the spare cents cut at n-1 random points
        long spare = amount.movePointRight(2).longValue() - n;
        long[] cuts = new long[n + 1];
        cuts[n] = spare;
        for (int i = 1; i < n; i++) {
            cuts[i] = (long) (Store.RANDOM.nextDouble() * (spare + 1));
        }
        Arrays.sort(cuts);
        List<BigDecimal> shares = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            shares.add(BigDecimal.valueOf(cuts[i + 1] - cuts[i] + 1, 2));
        }
        String id = Store.db().newWalletId();
        Packet p = new Packet(id, u, group ? target : null, group ? null : target, amount,
                remark == null || remark.isEmpty() ? "恭喜发财，大吉大利！" : remark, shares);
        Store.db().redPackets.put(id, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("redpacketId", id);
        m.put("remark", p.remark);
        m.put("time", p.time);
        m.put("nickName", u.nickName);
        m.put("userHead", u.userHead);
        push(u, target, group, group ? "YP:sendRedMsg" : "YP:priSendRedMsg", m);
        return id;
    }

    /** The request's packet, which u may see: its sender, a member of its group or its receiver. */
    private static Packet packet(Call c, User u) {
        Packet p = Store.db().redPackets.get(c.need("redPacketId", "红包ID不能为空"));
        GroupApi.Group g = p == null || p.groupId == null ? null : Store.db().groups.get(p.groupId);
        if (p == null || (p.sender != u && !u.userId.equals(p.toUserId) && (g == null || !g.members.containsKey(u.userId)))) {
            throw new Router.Refused("红包不存在");
        }
        return p;
    }

    private static void push(User from, String target, boolean group, String objectName, Map<String, Object> m) {
        ImCloud.push(from.userId, group ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE,
                target, objectName, Router.GSON.toJson(m));
    }
}

// Stand-in for the app's backend server: its in-memory data (users, sessions, SMS and captcha
// codes, friends' and groups' requests, wallets, red packets). Every request is handled while
// holding the Store.class lock; reset() replaces it whole.
package standin.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {

    static final Random RANDOM = new SecureRandom();
    static final long CODE_LIFE_MS = 5 * 60 * 1000;

    private static Store db = new Store();

    static Store db() {
        return db;
    }

    static void reset() {
        db = new Store();
    }

    /** By userId, in order of registration. */
    final Map<String, User> users = new LinkedHashMap<>();
    /** Session token to userId; one session per user, the newest. */
    final Map<String, String> sessions = new HashMap<>();
    /** "phone/purpose" to {code, expiry millis}. */
    final Map<String, String[]> codes = new HashMap<>();
    /** Phone to the last SMS code sent to it. */
    final Map<String, String> lastCode = new HashMap<>();
    /** Captcha random to the code drawn for it. */
    final Map<String, String> captchas = new HashMap<>();
    /** Uploaded images by id, as they are served back. */
    final Map<String, Router.Raw> images = new HashMap<>();
    /** Friend requests, oldest first; an applyId is its place in this list counting from 1. */
    final List<FriendApi.Apply> friendApplies = new ArrayList<>();
    /** Reports of users: userId (reporter), userGroupId, reportType, reportDetails. */
    final List<Map<String, String>> reports = new ArrayList<>();
    /** Groups by groupId, in order of creation. */
    final Map<String, GroupApi.Group> groups = new LinkedHashMap<>();
    /** Requests to join groups, oldest first; an applyId is its place in this list counting from 1. */
    final List<GroupApi.Apply> groupApplies = new ArrayList<>();
    /** Wallet: bound bank cards, card bindings and recharges awaiting their SMS code (by order id), bills. */
    final List<WalletApi.Card> bankCards = new ArrayList<>();
    final Map<String, WalletApi.Order> walletOrders = new HashMap<>();
    final List<WalletApi.Bill> bills = new ArrayList<>();
    /** Red packets by id, in order of sending. */
    final Map<String, RedPacketApi.Packet> redPackets = new LinkedHashMap<>();
    private int lastUserId = 1000000;
    private int lastGroupId = 20000000;
    /** Bank cards, wallet orders and red packets draw their ids from this one count. */
    private int lastWalletId;

    /** The time now as the chat notices and red packets show it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The user whose userId, userCode or phone is key, or null. */
    User find(String key) {
        if (key == null) {
            return null;
        }
        User u = users.get(key);
        if (u != null) {
            return u;
        }
        for (User each : users.values()) {
            if (key.equals(each.userCode) || key.equals(each.phone)) {
                return each;
            }
        }
        return null;
    }

    /** As find, but refused when there is no such user. */
    User user(String key) {
        User u = find(key);
        if (u == null) {
            throw new Router.Refused("用户不存在");
        }
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User addUser(String phone, String nickName, String password) {
        String code;
        do {
            code = String.valueOf(10000000 + RANDOM.nextInt(90000000));
        } while (find(code) != null);
        User u = new User(String.valueOf(++lastUserId), code, phone, nickName, password);
        users.put(u.userId, u);
        return u;
    }

    String newGroupId() {
        return String.valueOf(++lastGroupId);
    }

    String newWalletId() {
        return String.valueOf(++lastWalletId);
    }

    /** A new session token for u; u's earlier token stops working. */
    String newSession(User u) {
        sessions.values().remove(u.userId);
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions.put(token, u.userId);
        return token;
    }

    User session(String token) {
        return token == null ? null : users.get(sessions.get(token));
    }

    /** Makes and keeps a 6-digit code for phone and purpose and "sends" it (prints it). */
    String sendCode(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "/" + purpose,
                new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
        lastCode.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Refuses unless code is the live one sent to phone for purpose; a right code is used up. */
    void checkCode(String phone, String purpose, String code) {
        String[] sent = codes.get(phone + "/" + purpose);
        if (sent == null) {
            throw new Router.Refused("请先获取验证码");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            codes.remove(phone + "/" + purpose);
            throw new Router.Refused("验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw new Router.Refused("验证码错误");
        }
        codes.remove(phone + "/" + purpose);
    }
}

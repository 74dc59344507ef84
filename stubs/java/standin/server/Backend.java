// Stand-in for the app's backend server (the services under com.pelmedex.net.service): a local
// HTTP server on 127.0.0.1 that keeps its state in memory.
package standin.server;

import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.cloud.ImCloud;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class Backend {

    private static HttpServer server;
    /** Base URL while running, e.g. "http://127.0.0.1:8080/". */
    static String url;

    private Backend() {
    }

    /** Starts the server once (0 = a free port) and returns its base URL; later calls return the same URL. */
    public static synchronized String start(int port) {
        if (server != null) {
            return url;
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        Router router = new Router();
        UserApi.register(router);
        FriendApi.register(router);
        ProfileApi.register(router);
        AppApi.register(router);
        GroupApi.register(router);
        MainApi.register(router);
        WalletApi.register(router);
        RedPacketApi.register(router);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", router);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return url;
    }

    /** Forgets every user, session and code, and the IM side's state too. */
    public static void reset() {
        synchronized (Store.class) {
            Store.reset();
        }
        ImCloud.reset();
    }

    /** The last SMS code sent to this phone, whatever its purpose (null if none). */
    public static String smsCode(String phone) {
        synchronized (Store.class) {
            return Store.db().lastCode.get(phone);
        }
    }

    /** The code drawn in the captcha image last served for this random (null if none or used). */
    public static String captchaCode(String random) {
        synchronized (Store.class) {
            return Store.db().captchas.get(random);
        }
    }

    /** Adds an account, as registering would, for tests and tries; returns its userId. */
    public static String addUser(String phone, String nickName, String password) {
        synchronized (Store.class) {
            return Store.db().addUser(phone, nickName, password).userId;
        }
    }

    /** Makes two accounts friends, as an accepted friend request would, for tests and tries. */
    public static void addFriend(String userId, String friendId) {
        synchronized (Store.class) {
            FriendApi.befriend(Store.db().users.get(userId), Store.db().users.get(friendId));
        }
    }

    /** Makes a group as creating it in the app would, join verification on or off, for tests and tries; returns its groupId. */
    public static String addGroup(String ownerId, String name, boolean joinVerification, String... memberIds) {
        synchronized (Store.class) {
            List<User> members = new ArrayList<>();
            for (String id : memberIds) {
                members.add(Store.db().users.get(id));
            }
            GroupApi.Group g = GroupApi.create(Store.db().users.get(ownerId), name, "", members);
            g.authentication = joinVerification ? "0" : "1";
            return g.id;
        }
    }

    /** The user asks to join the group, as scanning its QR code does, for tests and tries. */
    public static void joinGroup(String groupId, String userId) {
        synchronized (Store.class) {
            GroupApi.join(Store.db().groups.get(groupId), Store.db().users.get(userId));
        }
    }

    /** The account's userCode, the number its QR code and "ID:" show, for tests and tries. */
    public static String userCode(String userId) {
        synchronized (Store.class) {
            return Store.db().users.get(userId).userCode;
        }
    }

    /** Makes the account a customer-service user, as the server's staff would, for tests and tries. */
    public static void makeCustomerService(String userId) {
        synchronized (Store.class) {
            Store.db().users.get(userId).customerService = true;
        }
    }

    /** Sets an account's balance and payment password (null: none), for tests and tries. */
    public static void setWallet(String userId, String money, String payPassword) {
        synchronized (Store.class) {
            User u = Store.db().users.get(userId);
            u.money = money;
            u.payPassword = payPassword;
        }
    }

    /** Binds a bank card to an account, as binding it in the app would, for tests and tries. */
    public static void addBankCard(String userId, String bankName, String cardNo, String phone) {
        synchronized (Store.class) {
            Store.db().bankCards.add(new WalletApi.Card(Store.db().newWalletId(), userId, bankName, phone, cardNo));
        }
    }

    /** Sends a red packet as the app would (paid with the payment password setWallet gave), into a group or to a friend, for tests and tries; returns its id. */
    public static String sendRedPacket(String userId, String groupOrUserId, String money, int count) {
        synchronized (Store.class) {
            User u = Store.db().users.get(userId);
            boolean group = Store.db().groups.containsKey(groupOrUserId);
            return RedPacketApi.send(u, groupOrUserId, group, money, String.valueOf(count), u.payPassword, "");
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}

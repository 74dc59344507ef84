// Stand-in for the app's backend server (the services under com.pelmedex.net.service): a local
// HTTP server on 127.0.0.1 that keeps its state in memory.
package standin.server;

import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.cloud.ImCloud;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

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

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            url = null;
        }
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

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}

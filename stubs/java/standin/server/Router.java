// Stand-in for the app's backend server: routes each request path (AppUrl's, without the leading
// slash) to a handler and writes the AES-encrypted {"code","msg","data"} envelope the app parses.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmedex.utils.aes.AESCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Router implements HttpHandler {

    static final int OK = 200;
    static final int FAIL = 500;
    static final int TOKEN_LOST = 10014;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Returns the envelope's data (serialised with Gson; null for Void), or a {@link Raw} body. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to refuse the request: the app shows msg. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(String msg) {
            this(FAIL, msg);
        }

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is, not in the envelope and not encrypted (images). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();

    /** Registers a handler for a path, with or without its leading slash; any HTTP method. */
    void on(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Handler handler = routes.get(path);
        int code = OK;
        String msg = "操作成功";
        Object data = null;
        try {
            if (handler == null) {
                throw new Refused(404, "接口不存在：" + path);
            }
            Call call = new Call(ex);
            synchronized (Store.class) {
                data = handler.handle(call);
            }
        } catch (Refused r) {
            code = r.code;
            msg = r.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = FAIL;
            msg = "服务器错误";
        }
        if (data instanceof Raw) {
            send(ex, ((Raw) data).type, ((Raw) data).bytes);
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        send(ex, "text/plain;charset=UTF-8",
                AESCipher.encrypt(GSON.toJson(result)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

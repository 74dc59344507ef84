// Stand-in for the app's backend server: AppService's image upload (multipart, one file part),
// kept in memory and served back over HTTP at the URL the upload returns.
package standin.server;

import com.pelmedex.net.AppUrl;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class AppApi {

    static final String IMAGE = "renyuan-thirdparty/common/image";

    private AppApi() {
    }

    static void register(Router r) {
        r.on(AppUrl.uploadImage, c -> {
            c.user();
            byte[] file = filePart(c);
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            String id = String.valueOf(Store.db().images.size() + 1);
            Store.db().images.put(id, new Router.Raw(type == null ? "application/octet-stream" : type, file));
            return Backend.url + IMAGE + "?id=" + id;
        });
        r.on(IMAGE, c -> {
            Router.Raw image = Store.db().images.get(c.str("id"));
            if (image == null) {
                throw new Router.Refused(404, "图片不存在");
            }
            return image;
        });
    }

    /** The content of the request's first multipart part that carries a file name. */
    private static byte[] filePart(Call c) {
        String type = c.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "\r\n--" + type.substring(b + 9).split(";")[0].replace("\"", "");
            // one char a byte, so indexes in s are indexes in the body
            String s = "\r\n" + new String(c.body, StandardCharsets.ISO_8859_1);
            for (int at = s.indexOf(boundary); at >= 0; at = s.indexOf(boundary, at + 1)) {
                int start = s.indexOf("\r\n\r\n", at + boundary.length());
                int end = start < 0 ? -1 : s.indexOf(boundary, start);
                if (end > start + 4 && s.substring(at, start).contains("filename=")) {
                    return Arrays.copyOfRange(c.body, start + 2, end - 2);
                }
            }
        }
        throw new Router.Refused("请选择要上传的文件");
    }
}

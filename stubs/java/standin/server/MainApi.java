// Stand-in for the app's backend server: the Mine tab's endpoint, the customer-service users
// (UserService.serviceList) that the "service" button chats with.
package standin.server;

import com.pelmedex.net.AppUrl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainApi {

    private MainApi() {
    }

    static void register(Router r) {
        r.on(AppUrl.serviceList, c -> {
            c.user();
            List<Object> list = new ArrayList<>();
            for (User u : Store.db().users.values()) {
                if (u.customerService) {
                    list.add(u.info());
                }
            }
            int size = Integer.parseInt(c.need("pageSize", "分页参数错误"));
            int from = Math.min(list.size(), (Math.max(1, Integer.parseInt(c.need("pageNum", "分页参数错误"))) - 1) * size);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
            return m;
        });
    }
}

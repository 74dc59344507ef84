// Stand-in for the app's backend server: the Mine tab's endpoint, the customer-service users
// (UserService.serviceList) that the "service" button chats with.
package standin.server;

import com.pelmedex.net.AppUrl;

import java.util.ArrayList;
import java.util.List;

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
            return c.page(list, 1);
        });
    }
}

// Stand-in for RongCloud IMKit: providers the kit asks for user and group info missing from its caches.
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.db.model.Group;
import io.rong.imlib.model.UserInfo;

public class UserDataProvider {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}

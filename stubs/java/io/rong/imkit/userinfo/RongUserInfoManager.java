// Stand-in for RongCloud IMKit: user and group info caches, filled by refresh*Cache and, for ids missing from them,
// by the app's providers (kept when the provider was set with isCache). Kit screens listen for changes.
package io.rong.imkit.userinfo;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> users = Collections.synchronizedMap(new HashMap<String, UserInfo>());
    private final Map<String, Group> groups = Collections.synchronizedMap(new HashMap<String, Group>());
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private UserDataProvider.UserInfoProvider userInfoProvider;
    private UserDataProvider.GroupInfoProvider groupInfoProvider;
    private boolean cacheUsers;
    private boolean cacheGroups;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    /** Called by RongIM.init: a fresh app has empty caches. */
    public void init() {
        users.clear();
        groups.clear();
    }

    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCache) {
        userInfoProvider = provider;
        cacheUsers = isCache;
    }

    public void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean isCache) {
        groupInfoProvider = provider;
        cacheGroups = isCache;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUsers) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroups) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public void refreshUserInfoCache(UserInfo info) {
        users.put(info.getUserId(), info);
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        changed();
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Observers run on the main thread. */
    private void changed() {
        for (Runnable observer : observers) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                observer.run();
            } else {
                new Handler(Looper.getMainLooper()).post(observer);
            }
        }
    }
}

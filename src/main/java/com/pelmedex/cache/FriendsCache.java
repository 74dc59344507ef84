/*
 * Holds the friend list as a process-wide singleton, pairing a list with a map from user id to
 * entry for fast lookups. The first access loads the list from JSON in shared preferences. Each
 * update replaces both structures and pushes every user to IMManager. The list stays null until a
 * load or update succeeds, which isInitialize reports.
 */
package com.pelmedex.cache;

import android.text.TextUtils;

import com.pelmedex.im.IMManager;
import com.pelmedex.model.UserInfo;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友列表缓存
 */
public class FriendsCache {

    /**
     * Null means not yet loaded; an empty preference leaves it null.
     */
    private List<UserInfo> contactList;

    private HashMap<String, UserInfo> userKVHash = new HashMap<>();


    private FriendsCache() {
        init();
    }

    public void init() {
        getContactList();
    }

    public boolean isInitialize() {
        return contactList != null;
    }

    private static FriendsCache instance;

    /**
     * Only creation is synchronized; the cache's other methods are not.
     */
    public static synchronized FriendsCache getInstance() {
        if (instance == null) {
            instance = new FriendsCache();
        }
        return instance;
    }


    public List<UserInfo> getContactList() {
        // Preferences are read only while the list is null, and updates here never write them
        // back.
        if (contactList == null) {
            //从本地读取
            String cache_friend = (String) SpUtils.getParam("sp_friends_info", "");
            if (!TextUtils.isEmpty(cache_friend)) {
                updateFriendsCache(GsonUtil.getInstance().contactJsonToList(cache_friend));
            }
        }
        return contactList;
    }

    // 更新缓存列表
    public void updateFriendsKVCache(List<UserInfo> friendBeanList) {
        for (UserInfo info : friendBeanList) {
            IMManager.getInstance().refereshRongUserInfo(info);
            userKVHash.put(info.getUserId(), info);
        }
    }

    /**
     * The list and the id map are cleared and refilled, so they hold exactly the new list.
     */
    public void updateFriendsCache(List<UserInfo> friendBeanList) {
        if (this.contactList != null) {
            this.contactList.clear();
        } else {
            this.contactList = new ArrayList<>();
        }
        this.contactList.addAll(friendBeanList);
        userKVHash.clear();
        // Refills the map from the stored list after clearing it, so ids removed from the new list
        // no longer count as friends.
        updateFriendsKVCache(this.contactList);
    }

    public UserInfo getUserData(String userId) {
        // An unknown id yields null; isFriend uses the same map, so a user counts only after an
        // update added them.
        if (!userKVHash.containsKey(userId)) {
            return null;
        }
        return userKVHash.get(userId);
    }


    public boolean isFriend(String userId) {
        return userKVHash.containsKey(userId);
    }


    /**
     * Both structures are emptied but the list stays non-null, so isInitialize stays true and
     * getContactList will not reload from preferences.
     */
    public void clear() {
        if (contactList != null) {
            userKVHash.clear();
        }

        if (contactList != null) {
            this.contactList.clear();
        }
    }
}

/*
 * Keeps the dedicated customer-service users as a singleton list plus a user-id map, loading them
 * once from preferences when the instance is created. Updates replace both structures and push
 * each user to IMManager. getService returns the first entry.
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
 * 专属客服缓存
 */

public class ServiceCache {

    private List<UserInfo> serviceList;

    private HashMap<String, UserInfo> userKVHash = new HashMap<>();

    private ServiceCache() {
        getServiceList();
    }

    private static ServiceCache instance;

    public static synchronized ServiceCache getInstance() {
        if (instance == null) {
            instance = new ServiceCache();
        }
        return instance;
    }

    public List<UserInfo> getServiceList() {
        if (serviceList == null) {
            //从本地读取
            String cache_service_info = (String) SpUtils.getParam("sp_service_info", "");
            if (!TextUtils.isEmpty(cache_service_info)) {
                updateServiceCache(GsonUtil.getInstance().contactJsonToList(cache_service_info));
            }
        }
        return serviceList;
    }


    public void updateServiceCache(List<UserInfo> serviceBeanList) {
        // Null or empty input is ignored and the previous services are kept, so this method cannot
        // empty the cache.
        if (serviceBeanList == null || serviceBeanList.size() == 0) {
            return;
        }
        // The list and the id map are replaced, so they hold exactly the new services.
        if (this.serviceList != null) {
            this.serviceList.clear();
        } else {
            this.serviceList = new ArrayList<>();
        }
        this.serviceList.addAll(serviceBeanList);
        userKVHash.clear();
        updateServiceKVCache(this.serviceList);
    }

    // 更新缓存KVList
    public void updateServiceKVCache(List<UserInfo> serviceBeanList) {
        for (UserInfo info : serviceBeanList) {
            IMManager.getInstance().refereshRongUserInfo(info);
            userKVHash.put(info.getUserId(), info);
        }
    }


    /**
     * True only for ids present in the most recent non-empty update.
     */
    public boolean isService(String userId) {
        return userKVHash.containsKey(userId);
    }

    /**
     * The list is only ever set from a non-empty input, so a non-null list always has an element
     * for get(0).
     */
    public UserInfo getService() {
        if (serviceList == null) {
            return null;
        }
        return serviceList.get(0);
    }

}

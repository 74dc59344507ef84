/*
 * Holds the signed-in user in a static field, persisted as AES-encrypted JSON in preferences.
 * getUserInfo loads it lazily on first use. The token and id getters read only the field and
 * return "" until something is loaded, so init must run first.
 */
package com.pelmedex.cache;

import android.text.TextUtils;

import com.pelmedex.model.UserInfo;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.aes.AESCipher;

/**
 * 用户缓存
 */

public class UserCache {

    private static UserInfo userInfo;

    public static void init() {
        getUserInfo();
    }

    public static String getToken() {
        return userInfo == null ? "" : userInfo.getUserToken();

    }

    public static String getUserId() {
        return userInfo == null ? "" : userInfo.getUserId();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // A user without a token is not saved, and the previous user stays cached.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            UserCache.userInfo = userInfo;
            String encrypt = AESCipher.encrypt(GsonUtil.getInstance().ObjToJson(UserCache.userInfo));
            SpUtils.saveUserInfo("sp_user_info", encrypt);
        }
    }

    public static UserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        try {
            String jsonUserInfo = SpUtils.getUserInfo("sp_user_info");
            if (!TextUtils.isEmpty(jsonUserInfo)) {
                String json = AESCipher.decrypt(jsonUserInfo);
                userInfo = GsonUtil.getInstance().jsonToObj(json, UserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public static void clear() {
        // Removes both the in-memory user and the stored copy, so the next getUserInfo returns
        // null.
        userInfo = null;
        SpUtils.remove("sp_user_info");
    }

}

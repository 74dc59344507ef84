/*
 * Wraps one private SharedPreferences file named FILE_NAME plus the app package. initSP must run
 * first, because every method returns early or returns its default while sp is null. setParam and
 * getParam append the cached user's id to the key so values are kept per user; the other methods
 * use the key as given. Writes use commit(), which is synchronous.
 */
package com.pelmedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmedex.cache.UserCache;

public class SpUtils {
    private static final String FILE_NAME = "pelmedex_date";
    static SharedPreferences sp;

    public static void initSP(Context context) {
        sp = context.getSharedPreferences(FILE_NAME + context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 保存参数，键名附加当前用户id
     */
    public static void setParam(String key, Object object) {
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        if (UserCache.getUserInfo()!=null){
            // Example: key "theme" with user id 42 is stored as "theme42"; with no cached user the
            // bare key is used.
            key += UserCache.getUserInfo().getUserId();
        }
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as a JSON string; a null object also lands here and fails
            // on getClass().
            String json = GsonUtil.getInstance().ObjToJson(object, object.getClass());
            editor.putString(key, json);
        }
        editor.commit();
    }

    /**
     * 获取参数，键名附加当前用户id
     */
    public static Object getParam(String key, Object defaultObject) {
        if (sp == null) return defaultObject;
        if (UserCache.getUserInfo()!=null){
            key += UserCache.getUserInfo().getUserId();
        }
        // The default's runtime type picks the getter, so it must match the stored type; for any
        // other default type, the default is returned without reading.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return defaultObject;
    }

    //保存缓存的用户信息
    public static void saveUserInfo(String key, String value) {
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getUserInfo(String key) {
        if (sp == null) return "";
        return sp.getString(key, "");
    }


    public static <T> T getParamByObj(String key, Class<T> t) {
        if (sp == null) return (T) t;
        // The sentinel separates a missing key, which returns null, from a stored string; no user
        // id is appended, so values written by setParam under a cached user are not found here.
        String def = "@null";
        String json = sp.getString(key, def);
        if (json.equals(def)) {
            return null;
        }
        return GsonUtil.getInstance().jsonToObj(json, t);
    }


    public static void remove(String key) {
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
        editor.apply();
    }

}

/*
 * Wraps one shared Gson instance behind a lazily created singleton and offers JSON conversion
 * helpers. The single-object methods catch every exception and fall back. They return null when
 * parsing fails and an empty string when serializing fails. The list methods let Gson errors
 * propagate instead. The typed list helpers build a TypeToken for a List of UserInfo, GroupInfo or
 * a caller-given class, so Gson produces elements of that class rather than generic maps.
 */
package com.pelmedex.utils;

import android.text.TextUtils;

import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object once createObj has published it.
     */
    protected static volatile GsonUtil Instance;
    private Gson gson;

    protected GsonUtil() {
        gson = new Gson();
    }

    public static GsonUtil getInstance() {
        // The first null check skips the lock on the common path. createObj repeats the check
        // under the class lock, so two racing callers still create only one instance.
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new GsonUtil();
        }
    }

    /**
     * 单个对象解析
     *
     * @param json  需要解析的json
     * @param clazz 类名.class实例
     * @return
     */
    public <T> T jsonToObj(String json, Class<T> clazz) {
        T t = null;
        // On malformed JSON or a type mismatch the exception is printed and null is returned, so
        // callers must null-check the result.
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    public <T> T jsonToObj(String json, Type type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将对象转化为字符串
     *
     * @param obj
     * @param clazz
     * @return
     */
    public String ObjToJson(Object obj, Class<?> clazz) {
        // The empty string is what the caller gets if serialization throws.
        String json = "";
        try {
            json = gson.toJson(obj, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public String ObjToJson(Object obj) {
        String json = "";
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public String ObjToJson(Object obj, Type type) {
        String json = "";
        try {
            json = gson.toJson(obj, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 解析Json类型的联系人列表
     *
     * @param json 需要解析的json
     */
    public List contactJsonToList(String json) {
        // Null or empty input returns a new empty list without calling Gson. Malformed JSON throws
        // out of fromJson, because nothing here catches it.
        List list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // The anonymous TypeToken subclass keeps the List<UserInfo> generic type at runtime.
        // Without it, Gson would build LinkedTreeMap elements.
        Type listTypeUserInfo = new TypeToken<List<UserInfo>>() {
        }.getType();
        list = gson.fromJson(json, listTypeUserInfo);
        return list;
    }

    /**
     * 解析Json类型的用户联系人列表
     * @param json 需要解析的json
     */
    public List jsonToUserInfoList(String json) {
        List list = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return list;
        }
        Type listTypeUserInfo = new TypeToken<List<UserInfo>>() {
        }.getType();
        list = gson.fromJson(json, listTypeUserInfo);
        return list;
    }

    /**
     * 解析Json类型的群联系人列表
     * @param json 需要解析的json
     */
    public List jsonToGroupInfoList(String json) {
        List list = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return list;
        }
        // Same pattern as the user list, but the elements are GroupInfo.
        Type listTypeGroupInfo = new TypeToken<List<GroupInfo>>() {
        }.getType();
        list = gson.fromJson(json, listTypeGroupInfo);
        return list;
    }
    /**
     * 解析Json列表为对象列表
     * @param <T> 列表中对象的类型
     * @param json 需要解析的json
     * @param clazz 列表中对象类型
     */
    public <T> List<T> jsonToList(String json,Class<T> clazz) {
        // The token is built from clazz, so the elements come back as instances of clazz.
        Type listTypeContact = TypeToken.getParameterized(List.class, clazz).getType();
        // Unlike the other list helpers, there is no empty-input check here, so a null or empty
        // json goes straight to Gson.
        List<T> list = gson.fromJson(json, listTypeContact);
        return list;
    }


}

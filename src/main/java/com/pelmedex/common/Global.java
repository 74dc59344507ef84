package com.pelmedex.common;

/**
 * Process-wide mutable state holding the origin of the add-friend flow. Whoever starts the flow
 * must set all three fields.
 */
public class Global {


    //添加好友来源 1 扫码 2搜索 3群聊 4通讯录 5推荐好友
    public static String addUserOriginType= Constant.ADD_USER_ORIGIN_TYPE_SEARCH;

    //添加好友来源id
    public static String addUserOriginId;

    //添加好友来源name
    public static String addUserOriginName;



}

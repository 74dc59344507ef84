/*
 * Friend list reply; the list is public and also readable via getList.
 */
package com.pelmedex.model;

import java.util.List;

/**
 * 类描述：好友列表 {"list":[UserInfo...]}
 */
public class Friends {

    public List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}

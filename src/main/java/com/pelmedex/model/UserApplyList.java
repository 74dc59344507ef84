/*
 * Friend request reply; its list is public, with no getter.
 */
package com.pelmedex.model;

import java.util.List;

/**
 * 类描述：好友申请列表 {"list":[UserApply...]}
 */
public class UserApplyList {

    public List<UserApply> list;
}

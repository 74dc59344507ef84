/*
 * A friend request row. applyStatus is public with no getter so it can be updated directly, while
 * the other fields are read-only.
 */
package com.pelmedex.model;

/**
 * 类描述：好友申请; applyStatus "0" is pending, the others come from ProjectUtil.applyStatus.
 */
public class UserApply {

    private String applyId;
    private String nickName;
    private String userCode;
    private String userHead;
    public String applyStatus;

    public String getApplyId() {
        return applyId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserHead() {
        return userHead;
    }
}

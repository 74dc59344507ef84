/*
 * A group-helper notice holding its type code, text, group and date, all fixed at construction.
 * The type stays a String so it can be mapped to a label without parsing.
 */
package com.pelmedex.model;

/**
 * 类描述：群助手消息; type "1".."8" (label from ProjectUtil.getGroupEventDesc).
 */
public class HelperGroup {

    private String type;
    private String message;
    private String groupId;
    private String groupName;
    private String groupHead;
    private String createDate;

    public HelperGroup(String type, String message, String groupId, String groupName, String groupHead, String createDate) {
        this.type = type;
        this.message = message;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupHead = groupHead;
        this.createDate = createDate;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public String getCreateDate() {
        return createDate;
    }
}

/*
 * A group's id, name and head image; the name and head can be changed in place while the id stays
 * fixed.
 */
package com.pelmedex.model;

/**
 * 类描述：群信息 (list row, also cached as JSON by GroupCache)
 */
public class GroupInfo {

    private String groupId;
    private String groupName;
    private String groupHead;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }
}

/*
 * Holds a group's details, the current user's place in it and its member list, with every other
 * value kept as a string. The boolean helpers turn the string codes into yes/no answers. Each
 * helper compares against a fixed literal, so a null code gives false, except isManager, which
 * gives true for anything but "0".
 */
package com.pelmedex.model;

import java.util.List;

public class GroupDetail {

    private String txGroupId;
    private String groupId;
    private String groupName;
    private String groupHead;
    private String groupNotice;
    /**
     * curUserRank : 0普通 1管理 2群创建者
     */
    private String curUserRank;
    private String groupUsers;
    private String groupSayFlag;
    private String seeFriendFlag;
    private String groupUserNickName;
    /**
     * Members as UserInfo objects. The field is null until set, and the getter returns this same
     * list object.
     */
    private List<UserInfo> responseGroupUser;
    private String groupAuthentication;
    private String groupUserInvite;

    public String getTxGroupId() {
        return txGroupId;
    }

    public void setTxGroupId(String txGroupId) {
        this.txGroupId = txGroupId;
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

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupUserNickName() {
        return groupUserNickName;
    }

    public void setGroupUserNickName(String groupUserNickName) {
        this.groupUserNickName = groupUserNickName;
    }

    public String getCurUserRank() {
        return curUserRank;
    }

    public void setCurUserRank(String curUserRank) {
        this.curUserRank = curUserRank;
    }

    public String getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(String groupUsers) {
        this.groupUsers = groupUsers;
    }

    public String getGroupSayFlag() {
        return groupSayFlag;
    }

    public void setGroupSayFlag(String groupSayFlag) {
        this.groupSayFlag = groupSayFlag;
    }

    public List<UserInfo> getResponseGroupUser() {
        return responseGroupUser;
    }

    public void setResponseGroupUser(List<UserInfo> responseGroupUser) {
        this.responseGroupUser = responseGroupUser;
    }

    /**
     * Returns true only when seeFriendFlag is exactly "1"; canSeeUser below gives the same answer.
     */
    public boolean getSeeFriendFlag() {
        return "1".equals(seeFriendFlag);
    }

    public void setSeeFriendFlag(String seeFriendFlag) {
        this.seeFriendFlag = seeFriendFlag;
    }

    /**
     * Going by the rank codes above, both "1" and "2" count, so an owner is also a manager. A null
     * or unknown rank also yields true because only "0" is excluded.
     */
    public boolean isManager() {
        return !"0".equals(curUserRank);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupAuthentication() {
        return groupAuthentication;
    }

    public void setGroupAuthentication(String groupAuthentication) {
        this.groupAuthentication = groupAuthentication;
    }

    public String getGroupUserInvite() {
        return groupUserInvite;
    }

    public void setGroupUserInvite(String groupUserInvite) {
        this.groupUserInvite = groupUserInvite;
    }

    public boolean canSeeUser() {
        return "1".equals(seeFriendFlag);
    }

    /**
     * Inviting is allowed when groupUserInvite is "0"; null or any other value gives false.
     */
    public boolean canInvite() {
        return "0".equals(groupUserInvite);
    }

    /**
     * In the same way, "0" in groupAuthentication means open; every other value, null included,
     * gives false.
     */
    public boolean isOpenAuth() {
        return "0".equals(groupAuthentication);
    }

    /**
     * Only rank "2", the creator according to the field note, is the owner.
     */
    public boolean isOwner() {
        return "2".equals(curUserRank);
    }
}

/*
 * Holds one record's money, time, nickname, luck flag, head, user id and creation date as strings,
 * with plain getters and setters.
 */
package com.pelmedex.model;

public class RobBean {

    /**
     * money is kept as text, so the caller must parse it before doing any arithmetic.
     */
    private String money;
    private String robTime;
    private String robNickName;
    /**
     * luckFlag stays a raw string here; unlike the flag helpers in GroupDetail or UserInfo,
     * nothing turns it into true or false.
     */
    private String luckFlag;
    private String robUserHead;
    private String robUserId;
    private String createDate;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLuckFlag() {
        return luckFlag;
    }

    public void setLuckFlag(String luckFlag) {
        this.luckFlag = luckFlag;
    }

    public String getRobTime() {
        return robTime;
    }

    public void setRobTime(String robTime) {
        this.robTime = robTime;
    }

    public String getRobNickName() {
        return robNickName;
    }

    public void setRobNickName(String robNickName) {
        this.robNickName = robNickName;
    }

    public String getRobUserHead() {
        return robUserHead;
    }

    public void setRobUserHead(String robUserHead) {
        this.robUserHead = robUserHead;
    }

    public String getRobUserId() {
        return robUserId;
    }

    public void setRobUserId(String robUserId) {
        this.robUserId = robUserId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}

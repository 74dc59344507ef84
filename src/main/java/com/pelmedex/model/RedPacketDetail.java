/*
 * A red packet's totals, sender, remark and the list of claims made on it.
 */
package com.pelmedex.model;

import java.util.List;

/**
 * 类描述：红包详情 with the list of claims.
 */
public class RedPacketDetail {

    private String redPacketId;
    private String packetAmount;
    private String money;
    private String robFinishTime;
    private String userHead;
    private String nickName;
    private String remark;
    /**
     * Each claim is a RobBean; the getter hands out this list itself, not a copy.
     */
    private List<RobBean> redPacketDetailList;

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getPacketAmount() {
        return packetAmount;
    }

    public String getMoney() {
        return money;
    }

    public String getRobFinishTime() {
        return robFinishTime;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public List<RobBean> getRedPacketDetailList() {
        return redPacketDetailList;
    }
}

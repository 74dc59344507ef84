/*
 * Holds red-packet totals as three strings: total money, number of packets and count of best-luck
 * wins. Each field is only set and read through its accessor, and nothing here parses or checks
 * the text, so a null or non-numeric value passes through unchanged.
 */
package com.pelmedex.model;

/**
 * 用户流水统计实体类
 * <p>
 */
public class totalRedPacket {
    //总数
    private String totalRedPacketMoney;
    //红包个数
    private String totalRedPacketAmount;
    //手气王统计
    private String totalLuckAmount;
    public String getTotalRedPacketMoney() {
        return totalRedPacketMoney;
    }

    public void setTotalRedPacketMoney(String totalRedPacketMoney) {
        this.totalRedPacketMoney = totalRedPacketMoney;
    }

    public String getTotalRedPacketAmount() {
        return totalRedPacketAmount;
    }

    public void setTotalRedPacketAmount(String totalRedPacketAmount) {
        this.totalRedPacketAmount = totalRedPacketAmount;
    }

    public String getTotalLuckAmount() {
        return totalLuckAmount;
    }

    public void setTotalLuckAmount(String totalLuckAmount) {
        this.totalLuckAmount = totalLuckAmount;
    }
}

/*
 * Holds red-packet totals and a type, all as strings, plus a list of records.
 */
package com.pelmedex.model;

import java.util.List;

/**
 * 类描述：红包统计
 */
public class RedpacketStatistics {

    private String totalRedPacketMoney;
    private String totalRedPacketAmount;
    private String totalLuckAmount;
    /**
     * type is set by the constructor and can be changed later through setType.
     */
    private String type;
    /**
     * The list is public and also reachable through getList and setList. The constructor does not
     * set it, so it is null until assigned.
     */
    public List<RedpacketRecord> list;

    /**
     * Takes the three totals and the type as given, with no parsing or checks; the values stay
     * strings.
     */
    public RedpacketStatistics(String totalRedPacketMoney, String totalRedPacketAmount, String totalLuckAmount, String type) {
        this.totalRedPacketMoney = totalRedPacketMoney;
        this.totalRedPacketAmount = totalRedPacketAmount;
        this.totalLuckAmount = totalLuckAmount;
        this.type = type;
    }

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

    public List<RedpacketRecord> getList() {
        return list;
    }

    public void setList(List<RedpacketRecord> list) {
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

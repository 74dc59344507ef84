/*
 * A sent or received red packet entry, with its money and date kept as text.
 */
package com.pelmedex.model;

import com.pelmedex.common.Constant;

/**
 * 类描述：红包记录; type "100" sent, "101" received (Constant.REDPACKET_RECORD_*).
 */
public class RedpacketRecord {

    private String redPacketId;
    private String nickName;
    private String money;
    private String createDate;
    private String type;

    public boolean isReceive() {
        // The constant is compared against type, so a null or unknown type reads as not received.
        return Constant.REDPACKET_RECORD_RECEIVE.equals(type);
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getType() {
        return type;
    }
}

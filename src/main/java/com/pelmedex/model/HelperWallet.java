/*
 * A wallet-helper notice whose String type doubles as its list view type.
 */
package com.pelmedex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 类描述：钱包助手消息; the item type is the numeric message type 1..9 (Constant.HELPER_WALLET_*).
 */
public class HelperWallet implements MultiItemEntity {

    private String type;
    private String money;
    private String message;
    private String bankInfo;
    private String createDate;

    public HelperWallet(String type, String money, String message, String bankInfo, String createDate) {
        this.type = type;
        this.money = money;
        this.message = message;
        this.bankInfo = bankInfo;
        this.createDate = createDate;
    }

    public String getMoney() {
        return money;
    }

    public String getMessage() {
        return message;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public String getCreateDate() {
        return createDate;
    }

    @Override
    public int getItemType() {
        // Parses on every call, so "3" gives 3, while a null or non-numeric type throws
        // NumberFormatException.
        return Integer.parseInt(type);
    }
}

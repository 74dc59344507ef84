/*
 * A top-up or withdrawal entry whose time, amounts and status are all kept as text. Every field is
 * read-only, and neither a constructor nor a setter assigns them.
 */
package com.pelmedex.model;

/**
 * 类描述：充值/提现记录; rechargeStatus "2" is a failed top-up.
 */
public class Bill {

    private String createTime;
    private String rechargeMoney;
    private String rechargeStatus;
    private String withdrawMoney;

    public String getCreateTime() {
        return createTime;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }
}

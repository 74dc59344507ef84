/*
 * Holds a bank card's id, bank name, phone and card number as read-only Strings; no constructor or
 * setter assigns them, and being all Strings the object serializes whole.
 */
package com.pelmedex.model;

import java.io.Serializable;

/**
 * 类描述：银行卡; passed between screens as a Serializable extra ("bank_card").
 */
public class BankCard implements Serializable {

    private String id;
    private String bankName;
    private String bankPhone;
    private String bankCardNO;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public String getBankCardNO() {
        return bankCardNO;
    }
}

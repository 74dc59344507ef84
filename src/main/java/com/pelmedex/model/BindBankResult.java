/*
 * Serializable holder for one string, merOrderId, read and written through a plain getter and
 * setter.
 */
package com.pelmedex.model;

import java.io.Serializable;

public class BindBankResult implements Serializable{
    private String merOrderId;

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }
}

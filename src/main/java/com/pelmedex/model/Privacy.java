/*
 * Carries six privacy settings as raw strings through plain getters and setters, with no defaults
 * or conversion.
 */
package com.pelmedex.model;

/**
 * 类描述：隐私
 */
public class Privacy {

    /**
     * Every field starts null and keeps exactly what was set. This class neither checks nor
     * interprets the values, so the meaning of each code is left to whatever reads them.
     */
    private String phoneState;
    private String userCodeState;
    private String groupState;
    private String businessCardState;
    private String qrCodeState;
    /**
     * addWay is stored the same way as the states above.
     */
    private String addWay;

    public String getPhoneState() {
        return phoneState;
    }

    public void setPhoneState(String phoneState) {
        this.phoneState = phoneState;
    }

    public String getUserCodeState() {
        return userCodeState;
    }

    public void setUserCodeState(String userCodeState) {
        this.userCodeState = userCodeState;
    }

    public String getGroupState() {
        return groupState;
    }

    public void setGroupState(String groupState) {
        this.groupState = groupState;
    }

    public String getBusinessCardState() {
        return businessCardState;
    }

    public void setBusinessCardState(String businessCardState) {
        this.businessCardState = businessCardState;
    }

    public String getQrCodeState() {
        return qrCodeState;
    }

    public void setQrCodeState(String qrCodeState) {
        this.qrCodeState = qrCodeState;
    }

    public String getAddWay() {
        return addWay;
    }

    public void setAddWay(String addWay) {
        this.addWay = addWay;
    }
}

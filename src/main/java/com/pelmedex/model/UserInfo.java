/*
 * Describes a user and passes it between components as a Parcelable. Several getters return
 * fallbacks instead of the raw field: the display name prefers a remark name, then userNickName,
 * then nickName; money defaults to "0"; the user code falls back to the id. getInitial turns the
 * display name into one A–Z index letter through a pinyin lookup, or "#". Flags are strings, and
 * the boolean helpers compare them with fixed literals.
 */
package com.pelmedex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

public class UserInfo implements Parcelable {

    private String userId;
    private String nickName;
    private String userNickName;
    /**
     * Starts empty rather than null. setUserHead or the parcel can make it null, and getUserHead
     * maps that back to empty.
     */
    private String userHead = "";
    private String userCode;
    private String phone;
    private String userToken;
    private String rongYunToken;
    /**
     * Defaults to "-1", which isManager counts as a manager because only "0" is excluded.
     */
    private String userRank = "-1";
    private String userGender;
    private String money;
    private String remarkName;
    private String realName;
    private String idCard;
    private String handRate;
    private String payPwdFlag;
    private String cusInitial;
    private String friendFlag;
    private String initial = "#";

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * True only for "1"; null or "0" gives false.
     */
    public boolean isPayPwdFlag() {
        return "1".equals(payPwdFlag);
    }

    public void setPayPwdFlag(String payPwdFlag) {
        this.payPwdFlag = payPwdFlag;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMoney() {
        // Null or empty money reads as "0", so callers always get a string that is neither null
        // nor blank.
        if(TextUtils.isEmpty(money)){
            return "0";
        }
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCusInitial(String cusInitial) {
        this.cusInitial = cusInitial;
    }

    /**
     * A non-empty custom initial wins. Otherwise the letter comes from getNickName, so a remark
     * name, when present, decides the letter.
     */
    public String getInitial() {
        if (TextUtils.isEmpty(cusInitial)) {
            return getLetter(getNickName());
        }
        return cusInitial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Like getNickName but without the remark name: userNickName first, then nickName, else an
     * empty string.
     */
    public String getOriginalNama() {
        if (!TextUtils.isEmpty(userNickName)) {
            return userNickName;
        }
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }
        return nickName;
    }

    /**
     * Example: remarkName "" and userNickName "Li" give "Li". If all three are null or empty, the
     * result is "", never null.
     */
    public String getNickName() {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        if (!TextUtils.isEmpty(userNickName)) {
            return userNickName;
        }
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHead() {
        if (TextUtils.isEmpty(userHead)) {
            return "";
        }
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    /**
     * Falls back to userId when userCode is null or empty, so it still returns null if userId is
     * also null.
     */
    public String getUserCode() {
        if (TextUtils.isEmpty(userCode)) {
            return userId;
        }
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getRongYunToken() {
        return rongYunToken;
    }

    public void setRongYunToken(String rongYunToken) {
        this.rongYunToken = rongYunToken;
    }

    /**
     * Only the id is set. The other fields keep their initial values: userHead "", userRank "-1",
     * initial "#", and null for the rest.
     */
    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserRank() {
        return userRank;
    }

    /**
     * Unlike the field, this never returns null.
     */
    public String getRemarkName() {
        return TextUtils.isEmpty(remarkName) ? "" : remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * Returns "#" for an empty name or a name starting with a digit. Otherwise only the first
     * character is looked up. The first letter of the first token's target is uppercased and
     * returned if it falls in A–Z. Example: a first token whose target is "zhang" yields "Z". No
     * tokens, an empty target or a non-letter result all give "#".
     */
    public String getLetter(String name) {
        String letter = "#";
        if (TextUtils.isEmpty(name)) {
            return letter;
        }
        // Lowercasing affects only the digit test; the lookup below uses the original first
        // character.
        char first = name.toLowerCase().charAt(0);
        if (Character.isDigit(first)) {
            return letter;
        } else {
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
            if (tokens != null && tokens.size() > 0 && tokens.get(0).target.length() > 0) {
                HanziToPinyin.Token token = tokens.get(0);
                String py = token.target.substring(0, 1).toUpperCase();
                char f = py.charAt(0);
                if (f >= 'A' && f <= 'Z') {
                    return py;
                }
            }
        }
        return letter;
    }

    /**
     * Any rank but "0" counts, including the default "-1".
     */
    public boolean isManager() {
        return !"0".equals(userRank);
    }

    public boolean isFriend() {
        return "1".equals(friendFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nineteen strings in a fixed order that differs from the declaration order: initial is
     * ninth and remarkName is last. readFromParcel and the Parcel constructor must read in this
     * same order, or every later field gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.userNickName);
        dest.writeString(this.userHead);
        dest.writeString(this.userCode);
        dest.writeString(this.phone);
        dest.writeString(this.userToken);
        dest.writeString(this.rongYunToken);
        dest.writeString(this.initial);
        dest.writeString(this.money);
        dest.writeString(this.realName);
        dest.writeString(this.idCard);
        dest.writeString(this.userRank);
        dest.writeString(this.userGender);
        dest.writeString(this.handRate);
        dest.writeString(this.payPwdFlag);
        dest.writeString(this.cusInitial);
        dest.writeString(this.friendFlag);
        dest.writeString(this.remarkName);
    }

    public void readFromParcel(Parcel source) {
        this.userId = source.readString();
        this.nickName = source.readString();
        this.userNickName = source.readString();
        this.userHead = source.readString();
        this.userCode = source.readString();
        this.phone = source.readString();
        this.userToken = source.readString();
        this.rongYunToken = source.readString();
        this.initial = source.readString();
        this.money = source.readString();
        this.realName = source.readString();
        this.idCard = source.readString();
        this.userRank = source.readString();
        this.userGender = source.readString();
        this.handRate = source.readString();
        this.payPwdFlag = source.readString();
        this.cusInitial = source.readString();
        this.friendFlag = source.readString();
        this.remarkName = source.readString();
    }

    /**
     * Field initializers run before this body, so whatever was parcelled, null included, replaces
     * the defaults.
     */
    protected UserInfo(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.userNickName = in.readString();
        this.userHead = in.readString();
        this.userCode = in.readString();
        this.phone = in.readString();
        this.userToken = in.readString();
        this.rongYunToken = in.readString();
        this.initial = in.readString();
        this.money = in.readString();
        this.realName = in.readString();
        this.idCard = in.readString();
        this.userRank = in.readString();
        this.userGender = in.readString();
        this.handRate = in.readString();
        this.payPwdFlag = in.readString();
        this.cusInitial = in.readString();
        this.friendFlag = in.readString();
        this.remarkName = in.readString();
    }

    /**
     * Android calls this creator to rebuild a UserInfo, or an array of them, from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };


}

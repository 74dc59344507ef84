/*
 * Carries a red packet's id, remark, time, nickname and user head between Android components as a
 * Parcelable. The two obtain factories copy the same five public fields from either message class,
 * so the resulting object has the same shape whichever message it came from.
 */
package com.pelmedex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelmedex.im.message.PrivateRedPacketMessage;
import com.pelmedex.im.message.RedPacketMessage;

public class RedPacket implements Parcelable {

    private String redpacketId;
    private String remark;
    private String time;
    private String nickName;
    private String userHead;

    /**
     * Sets only the id and leaves the other four fields null. writeToParcel still writes them,
     * since Parcel can write and read null strings.
     */
    public RedPacket(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public static RedPacket obtain(RedPacketMessage msg) {
        return new RedPacket(msg.redpacketId, msg.remark, msg.time, msg.nickName, msg.userHead);
    }

    public static RedPacket obtain(PrivateRedPacketMessage msg) {
        return new RedPacket(msg.redpacketId, msg.remark, msg.time, msg.nickName, msg.userHead);
    }

    public RedPacket(String redpacketId, String remark, String time, String nickName, String userHead) {
        this.redpacketId = redpacketId;
        this.remark = remark;
        this.time = time;
        this.nickName = nickName;
        this.userHead = userHead;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings in a fixed order: id, remark, time, nickName, userHead. readFromParcel
     * and the Parcel constructor read in that same order. A new field must go into the same slot
     * in all three places, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.redpacketId);
        dest.writeString(this.remark);
        dest.writeString(this.time);
        dest.writeString(this.nickName);
        dest.writeString(this.userHead);
    }

    /**
     * Refills an existing instance from a parcel, in write order.
     */
    public void readFromParcel(Parcel source) {
        this.redpacketId = source.readString();
        this.remark = source.readString();
        this.time = source.readString();
        this.nickName = source.readString();
        this.userHead = source.readString();
    }

    protected RedPacket(Parcel in) {
        this.redpacketId = in.readString();
        this.remark = in.readString();
        this.time = in.readString();
        this.nickName = in.readString();
        this.userHead = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances, and arrays of them, when a RedPacket is read
     * from a Parcel or an Intent extra.
     */
    public static final Creator<RedPacket> CREATOR = new Creator<RedPacket>() {
        @Override
        public RedPacket createFromParcel(Parcel source) {
            return new RedPacket(source);
        }

        @Override
        public RedPacket[] newArray(int size) {
            return new RedPacket[size];
        }
    };
}

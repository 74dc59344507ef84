/*
 * Carries a request to join a group through the Rong IM library. It holds the applicant's id,
 * nickname and avatar URL, the group's id, name and avatar, and an application id. encode and the
 * byte-array constructor convert the seven strings to and from a flat UTF-8 JSON object.
 * writeToParcel and the Parcel constructor, reached through CREATOR, copy them in one fixed order.
 */
package com.pelmedex.im.message;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the STATUS flag, like the friend-application notice, under its own tag string.
 */
@MessageTag(value = "YP:groupNotice", flag = MessageTag.STATUS)
public class GroupApplyMessage extends MessageContent {
    public String TAG = "RedPacketMessage";
    private String userId;
    private String groupName;// 群名称
    private String groupHead; //群头像
    private String groupId;//群id
    private String applyId;
    private String userHead; //申请人头像
    private String nickName;//申请人昵称



    /**
     * Reads userId, groupName, groupHead, groupId, applyId, userHead and nickName in that order.
     * The JSON key order differs, with nickName before userHead, but only this order has to agree
     * with writeToParcel.
     */
    public GroupApplyMessage(Parcel in) {
        userId = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        groupName = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        groupHead = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        groupId = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        applyId = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        userHead = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        nickName = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
    }

    /**
     * Every field starts null and stays null when the bytes are null, empty, not valid UTF-8 or
     * not parseable JSON; the parse error is only logged. Each key present sets its field
     * independently, so a payload with just groupId and applyId leaves the other five null.
     */
    public GroupApplyMessage(byte[] data) {
        super(data);
        if (data == null) {
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("userId")) {
                userId = jsonObj.optString("userId");
            }
            if (jsonObj.has("groupName")) {
                groupName = jsonObj.optString("groupName");
            }
            if (jsonObj.has("groupHead")) {
                groupHead = jsonObj.optString("groupHead");
            }
            if (jsonObj.has("groupId")) {
                groupId = jsonObj.optString("groupId");
            }
            if (jsonObj.has("applyId")) {
                applyId = jsonObj.optString("applyId");
            }
            if (jsonObj.has("nickName")) {
                nickName = jsonObj.optString("nickName");
            }
            if (jsonObj.has("userHead")) {
                userHead = jsonObj.optString("userHead");
            }
        } catch (JSONException e) {
            Log.e("redpacket exception", "JSONException " + e.getMessage());
        }
    }

    /**
     * Builds the object from non-empty fields only. A group whose groupName is "" encodes without
     * that key and decodes with groupName null. Returns null only if UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put("userId", userId);
            }
            if (!TextUtils.isEmpty(groupName)) {
                jsonObj.put("groupName", groupName);
            }
            if (!TextUtils.isEmpty(groupHead)) {
                jsonObj.put("groupHead", groupHead);
            }
            if (!TextUtils.isEmpty(groupId)) {
                jsonObj.put("groupId", groupId);
            }
            if (!TextUtils.isEmpty(applyId)) {
                jsonObj.put("applyId", applyId);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jsonObj.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(userHead)) {
                jsonObj.put("userHead", userHead);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same seven-field order as the Parcel constructor; adding a field means adding it at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, groupName);
        ParcelUtils.writeToParcel(dest, groupHead);
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, applyId);
        ParcelUtils.writeToParcel(dest, userHead);
        ParcelUtils.writeToParcel(dest, nickName);
    }

    /**
     * Lets the platform rebuild instances and arrays from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Creator<GroupApplyMessage> CREATOR = new Creator<GroupApplyMessage>() {

        @Override
        public GroupApplyMessage createFromParcel(Parcel source) {
            return new GroupApplyMessage(source);
        }

        @Override
        public GroupApplyMessage[] newArray(int size) {
            return new GroupApplyMessage[size];
        }
    };

}

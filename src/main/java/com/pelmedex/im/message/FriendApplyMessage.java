/*
 * Carries a friend-application notice through the Rong IM library with the applicant's user id,
 * nickname, avatar URL and a type string. Incoming bytes become an instance through the byte-array
 * constructor, and encode produces the outgoing bytes. Both use a flat UTF-8 JSON object that
 * omits empty fields. CREATOR, the Parcel constructor and writeToParcel move instances through a
 * Parcel, and receivers read the values through the three getters.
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
 * Registered under its own tag string with the STATUS flag, unlike the card and group-creation
 * messages, which use ISCOUNTED.
 */
@MessageTag(value = "YP:priNotice", flag = MessageTag.STATUS)
public class FriendApplyMessage extends MessageContent {
    public String TAG = "RedPacketMessage";
    private String userId;
    private String nickName;
    private String userHead;
    private String type;

    /**
     * Field order userId, userHead, nickName, type must match writeToParcel exactly, or values
     * land in the wrong fields.
     */
    public FriendApplyMessage(Parcel in) {
        userId = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        userHead = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        nickName = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        type = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
    }

    /**
     * Null, empty or undecodable bytes leave all four fields null, and so does JSON that fails to
     * parse, which is only logged. A missing key leaves just that field null; for example,
     * {"userId":"7"} sets userId alone.
     */
    public FriendApplyMessage(byte[] data) {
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
            if (jsonObj.has("nickName")) {
                nickName = jsonObj.optString("nickName");
            }
            if (jsonObj.has("userHead")) {
                userHead = jsonObj.optString("userHead");
            }
            if (jsonObj.has("type")) {
                type = jsonObj.optString("type");
            }
        } catch (JSONException e) {
            Log.e("redpacket exception", "JSONException " + e.getMessage());
        }
    }

    /**
     * Empty strings are dropped, so a type of "" reaches the receiver as null rather than "".
     * Returns null only when UTF-8 is unavailable.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put("userId", userId);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jsonObj.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(userHead)) {
                jsonObj.put("userHead", userHead);
            }
            if (!TextUtils.isEmpty(type)) {
                jsonObj.put("type", type);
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, userHead);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, type);
    }

    public static final Creator<FriendApplyMessage> CREATOR = new Creator<FriendApplyMessage>() {

        @Override
        public FriendApplyMessage createFromParcel(Parcel source) {
            return new FriendApplyMessage(source);
        }

        @Override
        public FriendApplyMessage[] newArray(int size) {
            return new FriendApplyMessage[size];
        }
    };

    /**
     * Getters return the stored values as they are, so each can be null when the key was absent or
     * empty on the sending side.
     */
    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }


}

/*
 * Carries a group-creation notice through the Rong IM library as five public string fields.
 * Senders can use the no-argument constructor, assign the fields directly, and let encode write
 * the non-empty ones as a UTF-8 JSON object. Receivers get an instance from the byte-array
 * constructor. The Parcel constructor and writeToParcel, reached through CREATOR, copy the fields
 * through a Parcel.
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

@MessageTag(value = "YP:groupCreate", flag = MessageTag.ISCOUNTED)
public class GroupCreateMessage extends MessageContent {
    public String TAG = "RedPacketMessage";
    /**
     * Fields are public and mutable, so any caller can change them after construction; encode and
     * writeToParcel read whatever values they hold at the moment of the call.
     */
    public String redpacketId;
    public String remark;
    public String time;
    public String nickName;
    public String userHead;

    /**
     * Reads in the order redpacketId, remark, time, userHead, nickName, which must match
     * writeToParcel; userHead comes before nickName here, the reverse of the JSON key order.
     */
    public GroupCreateMessage(Parcel in) {
        redpacketId  = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        remark = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        time = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        userHead = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        nickName = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
    }

    /**
     * Leaves every field null, so encoding the instance unchanged yields the two-byte object {}.
     */
    public GroupCreateMessage() {

    }

    /**
     * Any field whose key is missing stays null, and null, empty or undecodable input leaves all
     * five null. The parse is the only step that can throw, so malformed JSON is logged and also
     * leaves every field null.
     */
    public GroupCreateMessage(byte[] data) {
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
            if (jsonObj.has("redpacketId")) {
                redpacketId = jsonObj.optString("redpacketId");
            }
            if (jsonObj.has("remark")) {
                remark = jsonObj.optString("remark");
            }
            if (jsonObj.has("time")) {
                time = jsonObj.optString("time");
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
     * Example: remark "hi" and time "", with the rest null, encode as {"remark":"hi"}, so time
     * comes back null on decode. Returns null only if UTF-8 cannot be used.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(redpacketId)) {
                jsonObj.put("redpacketId", redpacketId);
            }
            if (!TextUtils.isEmpty(remark)) {
                jsonObj.put("remark", remark);
            }
            if (!TextUtils.isEmpty(time)) {
                jsonObj.put("time", time);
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
     * Write order must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, redpacketId);
        ParcelUtils.writeToParcel(dest, remark);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, userHead);
        ParcelUtils.writeToParcel(dest, nickName);
    }

    /**
     * Used by the platform to rebuild instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<GroupCreateMessage> CREATOR = new Creator<GroupCreateMessage>() {

        @Override
        public GroupCreateMessage createFromParcel(Parcel source) {
            return new GroupCreateMessage(source);
        }

        @Override
        public GroupCreateMessage[] newArray(int size) {
            return new GroupCreateMessage[size];
        }
    };
}

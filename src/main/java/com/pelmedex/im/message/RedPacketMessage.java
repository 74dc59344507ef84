/*
 * Defines the message content sent with a red packet, tagged so the messaging library stores it
 * and counts it as unread. It has two encodings that must agree on their fields. JSON bytes are
 * produced by encode and read back by the byte-array constructor when a message arrives. A Parcel
 * form is written by writeToParcel and read by the Parcel constructor through CREATOR. Empty
 * fields are left out of the JSON, and any key missing on read leaves its field null.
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

@MessageTag(value = "YP:sendRedMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RedPacketMessage extends MessageContent {

    public String TAG = "RedPacketMessage";

    public String redpacketId;
    /* 备注 */
    public String remark;
    public String time;
    //发红包人的用户头像
    public String userHead;
    //发红包人的昵称
    public String nickName;

    /**
     * The platform rebuilds instances from a Parcel through CREATOR, so it must stay public,
     * static and keep this name.
     */
    public static final Creator<RedPacketMessage> CREATOR = new Creator<RedPacketMessage>() {

        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };

    /**
     * Reads must follow the exact order writeToParcel uses: id, remark, time, head, nickname.
     * Swapping two of them would put each value in the other's field.
     */
    public RedPacketMessage(Parcel in) {
        redpacketId = ParcelUtils.readFromParcel(in);
        remark = ParcelUtils.readFromParcel(in);
        time = ParcelUtils.readFromParcel(in);
        userHead = ParcelUtils.readFromParcel(in);
        nickName = ParcelUtils.readFromParcel(in);
    }

    /**
     * nickName and userHead stay null here. If they should travel with the message, they must be
     * assigned to the public fields before encode is called.
     */
    public RedPacketMessage(String redpacketId, String remark, String time) {
        this.redpacketId = redpacketId;
        this.remark = remark;
        this.time = time;
    }

    public RedPacketMessage(byte[] data) {
        super(data);
        // Null data, bytes that fail to decode and an empty string all return early with every
        // field null.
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

        // Invalid JSON fails in the JSONObject constructor before any field is set, so the error
        // is logged and all fields stay null.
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

    public static RedPacketMessage obtain(String redpacketId, String remark, String time) {
        RedPacketMessage redPacketMessage = new RedPacketMessage(redpacketId, remark, time);
        return redPacketMessage;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null or empty fields are skipped. For example, redpacketId "42" with an empty remark
            // and the rest null encodes as {"redpacketId":"42"}, which decodes back with remark
            // null.
            if (!TextUtils.isEmpty(redpacketId))
                jsonObj.put("redpacketId", redpacketId);
            if (!TextUtils.isEmpty(remark))
                jsonObj.put("remark", remark);
            if (!TextUtils.isEmpty(time))
                jsonObj.put("time", time);
            if (!TextUtils.isEmpty(nickName))
                jsonObj.put("nickName", nickName);
            if (!TextUtils.isEmpty(userHead))
                jsonObj.put("userHead", userHead);

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Null is returned only when the UTF-8 conversion throws.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, redpacketId);
        ParcelUtils.writeToParcel(dest, remark);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, userHead);
        ParcelUtils.writeToParcel(dest, nickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRedpacketId() {
        return redpacketId;
    }
}

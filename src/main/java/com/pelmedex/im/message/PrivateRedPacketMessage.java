/*
 * Carries a private red-packet message made of redpacketId, remark and time, plus nickName and
 * userHead when the payload includes them. Local code builds it through obtain or the
 * three-argument constructor, both of which leave userHead and nickName null. encode turns the
 * non-empty fields into a flat UTF-8 JSON object, and the byte-array constructor reads that shape
 * back. Parcelling uses a fixed field order shared by writeToParcel and the Parcel constructor.
 * The fields are public, so other code can change them after construction.
 */
package com.pelmedex.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value identifies this content type on the wire. The flags count it toward unread totals
 * and keep it in local history.
 */
@MessageTag(value = "YP:priSendRedMsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class PrivateRedPacketMessage extends MessageContent {
    public String TAG = "PrivateRedPacketMessage";

    /**
     * Public and mutable, so whatever values the fields hold when encode or writeToParcel runs are
     * the values that get sent or parcelled.
     */
    public String redpacketId;
    public String remark;
    public String time;
    public String userHead;
    public String nickName;


    /**
     * nickName and userHead stay null, so encode omits them until they are assigned.
     */
    public PrivateRedPacketMessage(String redpacketId, String remark, String time) {
        this.redpacketId = redpacketId;
        this.remark = remark;
        this.time = time;
    }

    /**
     * The decode path leaves every field null for null, empty or unparsable data.
     */
    public PrivateRedPacketMessage(byte[] data) {
        super(data);

        if (data == null) {
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // An absent key leaves its field null, and a number value comes back as its text.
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

        }  catch (JSONException e) {
            Log.e("redpacket exception", "JSONException " + e.getMessage());
        }

    }
    /**
     * 初始化
     * @param p
     */
    public PrivateRedPacketMessage(Parcel p) {
        // The parcel order puts userHead before nickName, while encode writes them the other way
        // round; only the parcel order has to match writeToParcel.
        redpacketId = ParcelUtils.readFromParcel(p);
        remark = ParcelUtils.readFromParcel(p);
        time = ParcelUtils.readFromParcel(p);
        userHead = ParcelUtils.readFromParcel(p);
        nickName = ParcelUtils.readFromParcel(p);

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Example: obtain("r1", "", "t") encodes with only the redpacketId and time keys, and
            // decoding that payload leaves remark null rather than "".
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

        }
        catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }

        // Reached only when the UTF-8 conversion fails.
        return null;
    }

    /**
     * 将类的数据写入外部提供的Parcel中。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, redpacketId);
        ParcelUtils.writeToParcel(dest, remark);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, userHead);
        ParcelUtils.writeToParcel(dest, nickName);
    }

    /**
     * Factory equivalent to the three-argument constructor, with the same defaults for nickName
     * and userHead.
     */
    public static PrivateRedPacketMessage obtain(String redpacketId, String remark, String time) {

        return new PrivateRedPacketMessage(redpacketId, remark, time);
    }

    /**
     * 从Parcel中创建实例
     */
    public static final Parcelable.Creator<PrivateRedPacketMessage> CREATOR = new Parcelable.Creator<PrivateRedPacketMessage>() {

        @Override
        public PrivateRedPacketMessage createFromParcel(Parcel source) {
            // Rebuilds an instance through the Parcel constructor, so it depends on the shared
            // field order.
            return new PrivateRedPacketMessage(source);
        }

        @Override
        public PrivateRedPacketMessage[] newArray(int size) {
            return new PrivateRedPacketMessage[size];
        }
    };

    /**
     * 描述数据的种类，默认为0;
     */
    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so the bitmask is 0.
        return 0;
    }
}

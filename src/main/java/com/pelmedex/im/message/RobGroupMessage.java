/*
 * Defines the notice message sent when someone grabs a red packet, holding the ids and names of
 * the grabber and of the packet's sender. It is tagged so the library stores and counts it. It
 * decodes from JSON bytes on arrival and round-trips through a Parcel via CREATOR. The fields are
 * private, with getters and no setters, so values come only from the byte-array or Parcel
 * constructors. RobGroupUIProvider reads them to build the chat line.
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

@MessageTag(value = "YP:getRedMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RobGroupMessage extends MessageContent {

    /**
     * TAG labels only the log lines written by encode. Decode errors are logged under a separate
     * fixed tag.
     */
    public String TAG = "RobRedPacketMessage";

    private String robUserId;//抢红包人id

    private String robUserName;//抢红包人昵称

    private String sendRedPackageUserId;//发红包人id

    private String sendRedPackageNickName;//发红包人昵称

    public static final Creator<RobGroupMessage> CREATOR = new Creator<RobGroupMessage>() {

        @Override
        public RobGroupMessage createFromParcel(Parcel source) {
            return new RobGroupMessage(source);
        }

        @Override
        public RobGroupMessage[] newArray(int size) {
            return new RobGroupMessage[size];
        }
    };

    /**
     * The field order here must match writeToParcel exactly: grabber id, grabber name, sender id,
     * sender name.
     */
    public RobGroupMessage(Parcel in) {
        robUserId = ParcelUtils.readFromParcel(in);
        robUserName = ParcelUtils.readFromParcel(in);
        sendRedPackageUserId = ParcelUtils.readFromParcel(in);
        sendRedPackageNickName = ParcelUtils.readFromParcel(in);
    }

    public RobGroupMessage(byte[] data) {
        super(data);
        // Null data, bytes that fail to decode and an empty string return early, leaving every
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

        // Each key is read only when present. A partial payload such as {"robUserId":"7"} sets
        // robUserId to "7" and leaves the other three fields null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("robUserId")) {
                robUserId = jsonObj.optString("robUserId");
            }
            if (jsonObj.has("robUserName")) {
                robUserName = jsonObj.optString("robUserName");
            }
            if (jsonObj.has("sendRedPackageUserId")) {
                sendRedPackageUserId = jsonObj.optString("sendRedPackageUserId");
            }
            if (jsonObj.has("sendRedPackageNickName")) {
                sendRedPackageNickName = jsonObj.optString("sendRedPackageNickName");
            }

        } catch (JSONException e) {
            // Malformed JSON throws before any field is set. The error is only logged, and the
            // object stays empty instead of failing the message.
            Log.e("redpacket exception", "JSONException " + e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null or empty fields are omitted, so decoding the result gives null, not an empty
            // string, for them.
            if (!TextUtils.isEmpty(robUserId))
                jsonObj.put("robUserId", robUserId);
            if (!TextUtils.isEmpty(robUserName))
                jsonObj.put("robUserName", robUserName);
            if (!TextUtils.isEmpty(sendRedPackageUserId))
                jsonObj.put("sendRedPackageUserId", sendRedPackageUserId);
            if (!TextUtils.isEmpty(sendRedPackageNickName))
                jsonObj.put("sendRedPackageNickName", sendRedPackageNickName);

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Null comes back only if the UTF-8 conversion throws.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, robUserId);
        ParcelUtils.writeToParcel(dest, robUserName);
        ParcelUtils.writeToParcel(dest, sendRedPackageUserId);
        ParcelUtils.writeToParcel(dest, sendRedPackageNickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRobUserId() {
        return robUserId;
    }

    public String getRobUserName() {
        return robUserName;
    }

    public String getSendRedPackageUserId() {
        return sendRedPackageUserId;
    }

    public String getSendRedPackageNickName() {
        return sendRedPackageNickName;
    }
}

/*
 * Marks a conversation event that carries no data. Its payload is an empty JSON object and its
 * parcel form holds nothing. The byte-array constructor only checks that the payload parses and
 * logs a failure. The no-argument constructor creates an instance locally.
 */
package com.pelmedex.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value identifies this content type on the wire. The flags count it toward unread totals
 * and keep it in local history.
 */
@MessageTag(value = "YP:notFriend", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class NotFriendMessage extends MessageContent {
    public String TAG = "NotFriendMessage";

    public NotFriendMessage() {
    }

    /**
     * Any content in the payload is ignored; the constructor reads no keys.
     */
    public NotFriendMessage(byte[] data) {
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
            // The JSONObject is built and discarded, so the only effect is that a malformed
            // payload gets logged.
            new JSONObject(jsonStr);

        }  catch (JSONException e) {
            Log.e("redpacket exception", "JSONException " + e.getMessage());
        }

    }
    /**
     * 初始化
     * @param p
     */
    public NotFriendMessage(Parcel p) {
    }

    @Override
    public byte[] encode() {
        // Always has nothing to put, so the result is the UTF-8 bytes of {}, two bytes long. It is
        // null only if the charset lookup fails.
        JSONObject jsonObj = new JSONObject();

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * 描述数据的种类，默认为0;
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的Parcel中。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * 从Parcel中创建实例
     */
    public static final Parcelable.Creator<NotFriendMessage> CREATOR = new Parcelable.Creator<NotFriendMessage>() {

        @Override
        public NotFriendMessage createFromParcel(Parcel source) {
            // The Parcel constructor reads nothing, which matches writeToParcel writing nothing.
            return new NotFriendMessage(source);
        }

        @Override
        public NotFriendMessage[] newArray(int size) {
            return new NotFriendMessage[size];
        }
    };
}

/*
 * Carries an official notice that holds a single message string. It uses the same JSON wire form
 * and parcel form as the other helper messages in this package. The byte-array constructor and
 * encode mirror each other, and getMessage hides the null case by returning an empty string.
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
 * This tag value differs from the group helper's, which is how a receiver tells the two types
 * apart; both are counted and persisted.
 */
@MessageTag(value = "YP:userNoticeMsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class HelperOfficialMessage extends MessageContent {
    public String TAG = "HelperOfficialMessage";

    private String message;

    /**
     * Null, empty or malformed data leaves message null, and getMessage still returns "" in that
     * case.
     */
    public HelperOfficialMessage(byte[] data) {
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

            // A missing key keeps the field null rather than "".
            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }

        }  catch (JSONException e) {
            Log.e(" exception", "JSONException " + e.getMessage());
        }

    }
    /**
     * 初始化
     * @param p
     */
    public HelperOfficialMessage(Parcel p) {
        // Reads one string, matching the single write in writeToParcel.
        message = ParcelUtils.readFromParcel(p);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // An empty message is omitted, so encode on an instance with no text yields the two
            // bytes of {}.
            if (!TextUtils.isEmpty(message)) {
                jsonObj.put("message", message);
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
        ParcelUtils.writeToParcel(dest, message);
    }

    public String getMessage() {
        // Folds null and "" into "", so callers can use the result without a null check.
        if(TextUtils.isEmpty(message))
            return "";
        return message;
    }

    /**
     * 从Parcel中创建实例
     */
    public static final Parcelable.Creator<HelperOfficialMessage> CREATOR = new Parcelable.Creator<HelperOfficialMessage>() {

        @Override
        public  HelperOfficialMessage createFromParcel(Parcel source) {
            return new  HelperOfficialMessage(source);
        }

        @Override
        public  HelperOfficialMessage[] newArray(int size) {
            return new  HelperOfficialMessage[size];
        }
    };


    /**
     * 描述数据的种类，默认为0;
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries a group helper notice as a RongCloud message content, with seven string fields. Between
 * devices the fields travel as a flat JSON object in UTF-8. Inside the app, when the object is
 * parcelled, they travel as an ordered sequence of strings. The byte-array constructor and encode
 * are the two halves of the wire form. The Parcel constructor and writeToParcel are the two halves
 * of the parcel form, and they must list the fields in the same order. Fields are set only during
 * construction, and empty values are dropped on encode, so they come back as null.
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
 * The tag value names this content type on the wire, so a receiver can map it back to this class.
 * ISCOUNTED counts it toward unread totals, and ISPERSISTED keeps it in local history.
 */
@MessageTag(value = "YP:groupHelper", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class HelperGroupMessage extends MessageContent {
    public String TAG = "HelperOfficialMessage";

    private String message;
    private String type;
    private String groupId;
    private String groupName;
    private String groupHead;
    private String createDate;
    private String userId;


    /**
     * Decodes a received payload. On null, empty or malformed input it returns with every field
     * left null, so each getter may give null.
     */
    public HelperGroupMessage(byte[] data) {
        super(data);

        if (data == null) {
            return;
        }

        String jsonStr = null;

        try {
            // Every Java runtime must support UTF-8, so in practice the catch does not run and
            // jsonStr is set for any non-null data.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is read only when present, so an absent key keeps its field null. A
            // non-string value such as the number 5 comes back as the text "5" through optString.
            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }

            if (jsonObj.has("type")) {
                type = jsonObj.optString("type");
            }

            if (jsonObj.has("groupId")) {
                groupId = jsonObj.optString("groupId");
            }
            if (jsonObj.has("groupName")) {
                groupName = jsonObj.optString("groupName");
            }
            if (jsonObj.has("groupHead")) {
                groupHead = jsonObj.optString("groupHead");
            }
            if (jsonObj.has("createDate")) {
                createDate = jsonObj.optString("createDate");
            }
            if (jsonObj.has("userId")) {
                userId = jsonObj.optString("userId");
            }

        }  catch (JSONException e) {
            // The whole object is parsed before any field is assigned, so after a parse failure is
            // logged every field is still null.
            Log.e(" exception", "JSONException " + e.getMessage());
        }

    }
    /**
     * 初始化
     * @param p
     */
    public HelperGroupMessage(Parcel p) {
        // Reads the seven strings in exactly the order writeToParcel writes them; reordering
        // either side would shift every later value into the wrong field.
        message = ParcelUtils.readFromParcel(p);
        type = ParcelUtils.readFromParcel(p);
        groupId = ParcelUtils.readFromParcel(p);
        groupName = ParcelUtils.readFromParcel(p);
        groupHead = ParcelUtils.readFromParcel(p);
        createDate = ParcelUtils.readFromParcel(p);
        userId = ParcelUtils.readFromParcel(p);
    }

    @Override
    public byte[] encode() {
        // Builds the same flat JSON shape that the byte-array constructor reads, skipping null or
        // empty fields. For example, a groupName of "" is sent as no key at all and decodes back
        // as null.
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(message)) {
                jsonObj.put("message", message);
            }
            if (!TextUtils.isEmpty(type)) {
                jsonObj.put("type", type);
            }
            if (!TextUtils.isEmpty(groupId)) {
                jsonObj.put("groupId", groupId);
            }
            if (!TextUtils.isEmpty(groupName)) {
                jsonObj.put("groupName", groupName);
            }
            if (!TextUtils.isEmpty(groupHead)) {
                jsonObj.put("groupHead", groupHead);
            }
            if (!TextUtils.isEmpty(createDate)) {
                jsonObj.put("createDate", createDate);
            }
            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put("userId", userId);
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

        // Reached only when the UTF-8 conversion fails; the caller then gets null instead of a
        // payload.
        return null;
    }

    /**
     * 将类的数据写入外部提供的Parcel中。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the contract that the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, groupName);
        ParcelUtils.writeToParcel(dest, groupHead);
        ParcelUtils.writeToParcel(dest, createDate);
        ParcelUtils.writeToParcel(dest, userId);
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * 从Parcel中创建实例
     */
    public static final Parcelable.Creator<HelperGroupMessage> CREATOR = new Parcelable.Creator<HelperGroupMessage>() {

        @Override
        public  HelperGroupMessage createFromParcel(Parcel source) {
            // Lets Android rebuild an instance from a parcel by delegating to the Parcel
            // constructor.
            return new  HelperGroupMessage(source);
        }

        @Override
        public  HelperGroupMessage[] newArray(int size) {
            return new  HelperGroupMessage[size];
        }
    };


    /**
     * 描述数据的种类，默认为0;
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents bitmask stays 0.
        return 0;
    }
}

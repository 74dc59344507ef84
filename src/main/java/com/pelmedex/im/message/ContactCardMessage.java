/*
 * Carries a shared contact card through the Rong IM library as one message type, holding a user
 * code, nickname, avatar URL, and a referrer id and nickname, all as strings. The library turns it
 * into bytes with encode and rebuilds it with the byte-array constructor, both using a flat UTF-8
 * JSON object. writeToParcel and the Parcel constructor, reached through CREATOR, pass it within
 * the platform. obtain and the five-argument constructor build outgoing cards, and the getters
 * feed the display code.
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
 * The tag value is the name under which the library matches incoming content to this class.
 */
@MessageTag(value = "YP:contactCard", flag = MessageTag.ISCOUNTED)
public class ContactCardMessage extends MessageContent {
    public String TAG = "ContactCardMessage";
    private String userCode;
    private String nickName;
    private String userHead;
    private String referrerId;
    private String referrerNickName;

    /**
     * Reads the five fields in exactly the order writeToParcel writes them, with userHead before
     * nickName, unlike the JSON key order; reordering only one side would swap values between
     * fields.
     */
    public ContactCardMessage(Parcel in) {
        userCode  = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        userHead = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        nickName = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        referrerId = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
        referrerNickName = ParcelUtils.readFromParcel(in); //该类为工具类，消息属性
    }

    public ContactCardMessage(String userCode, String nickName, String userHead, String referrerId, String referrerNickName) {
        this.userCode = userCode;
        this.nickName = nickName;
        this.userHead = userHead;
        this.referrerId = referrerId;
        this.referrerNickName = referrerNickName;
    }

    /**
     * Decodes wire bytes. Null or empty input, or bytes that fail UTF-8 decoding, leave every
     * field null. A key absent from the JSON leaves its field null. Only the JSONObject
     * constructor can throw here, so malformed JSON is logged and leaves all fields null.
     */
    public ContactCardMessage(byte[] data) {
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
            if (jsonObj.has("userCode")) {
                userCode = jsonObj.optString("userCode");
            }
            if (jsonObj.has("nickName")) {
                nickName = jsonObj.optString("nickName");
            }
            if (jsonObj.has("userHead")) {
                userHead = jsonObj.optString("userHead");
            }
            if (jsonObj.has("referrerId")) {
                referrerId = jsonObj.optString("referrerId");
            }
            if (jsonObj.has("referrerNickName")) {
                referrerNickName = jsonObj.optString("referrerNickName");
            }
        } catch (JSONException e) {
            Log.e("redpacket exception", "JSONException " + e.getMessage());
        }

    }

    public static ContactCardMessage obtain( String userCode,  String nickName, String userHead, String referrerId, String referrerNickName) {
        return new ContactCardMessage(userCode,nickName,userHead,referrerId,referrerNickName);
    }

    /**
     * Writes only non-empty fields, so an empty string does not survive a round trip. For example,
     * userCode "u1" with nickName "" encodes as {"userCode":"u1"}, and decoding that leaves
     * nickName null. Returns null only if the UTF-8 charset is unavailable.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userCode)) {
                jsonObj.put("userCode", userCode);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jsonObj.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(userHead)) {
                jsonObj.put("userHead", userHead);
            }
            if (!TextUtils.isEmpty(referrerId)) {
                jsonObj.put("referrerId", referrerId);
            }
            if (!TextUtils.isEmpty(referrerNickName)) {
                jsonObj.put("referrerNickName", referrerNickName);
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
     * Write order must stay in step with the Parcel constructor; adding a field means adding it at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userCode);
        ParcelUtils.writeToParcel(dest, userHead);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, referrerId);
        ParcelUtils.writeToParcel(dest, referrerNickName);
    }

    public static final Creator<ContactCardMessage> CREATOR = new Creator<ContactCardMessage>() {

        @Override
        public ContactCardMessage createFromParcel(Parcel source) {
            return new ContactCardMessage(source);
        }

        @Override
        public ContactCardMessage[] newArray(int size) {
            return new ContactCardMessage[size];
        }
    };

    /**
     * These three getters go through traverString, so callers such as view binding get "" instead
     * of null.
     */
    public  String getUserCode(){ return traverString(userCode);}
    public  String getNickName(){
        return traverString(nickName);
    }
    public  String getUserHead(){
        return traverString(userHead);
    }

    /**
     * Unlike the three getters above, the referrer fields are returned as stored and can be null
     * when the sender left them empty.
     */
    public  String getReferrerId(){return referrerId;}

    public String getReferrerNickName() { return referrerNickName; }

    /**
     * Maps null and "" to "" and returns any other string unchanged.
     */
    private String traverString(String str){
        if(!TextUtils.isEmpty(str) ) {
            return str;
        }else{
            return "";
        }

    }
}

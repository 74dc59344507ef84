/*
 * Carries a wallet notice of five strings: type, money, message, bankInfo and createDate. It can
 * be created locally through obtain or the five-argument constructor, decoded from a received JSON
 * payload, or rebuilt from a parcel. encode writes the non-empty fields back as a flat UTF-8 JSON
 * object, and writeToParcel and the Parcel constructor share one field order.
 * HelperWalletUIProvider reads type and message from it to choose the preview text.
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
@MessageTag(value = "YP:walletHelperMsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class HelperWalletMessage extends MessageContent {
    public String TAG = "HelperWalletMsg";

    private String type;
    private String money;
    private String message;
    private String bankInfo;
    private String createDate;

    /**
     * Stores the arguments as given. Null or empty values are kept here but disappear from the
     * encoded payload.
     */
    public HelperWalletMessage(String type, String money, String message, String bankInfo, String createDate) {
        this.type = type;
        this.money = money;
        this.message = message;
        this.bankInfo = bankInfo;
        this.createDate = createDate;
    }


    /**
     * The decode path leaves every field null for null, empty or unparsable data.
     */
    public HelperWalletMessage(byte[] data) {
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
            if (jsonObj.has("type")) {
                type = jsonObj.optString("type");
            }
            // money is held as text. A numeric JSON value such as 12.5 arrives as "12.5", and
            // nothing here parses it or checks its range.
            if (jsonObj.has("money")) {
                money = jsonObj.optString("money");
            }
            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }
            if (jsonObj.has("bankInfo")) {
                bankInfo = jsonObj.optString("bankInfo");
            }
            if (jsonObj.has("createDate")) {
                createDate = jsonObj.optString("createDate");
            }

        }  catch (JSONException e) {
            Log.e("redpacket exception", "JSONException " + e.getMessage());
        }

    }
    /**
     * 初始化
     * @param p
     */
    public HelperWalletMessage(Parcel p) {
        // Reads in the order writeToParcel writes: type, money, message, bankInfo, createDate.
        type = ParcelUtils.readFromParcel(p);
        money = ParcelUtils.readFromParcel(p);
        message = ParcelUtils.readFromParcel(p);
        bankInfo = ParcelUtils.readFromParcel(p);
        createDate = ParcelUtils.readFromParcel(p);

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Example: obtain("3", "", "hi", null, "x") encodes to an object with only the type,
            // message and createDate keys, because empty and null fields are skipped.
            if (!TextUtils.isEmpty(type)) {
                jsonObj.put("type", type);
            }
            if (!TextUtils.isEmpty(money)) {
                jsonObj.put("money", money);
            }
            if (!TextUtils.isEmpty(message)) {
                jsonObj.put("message", message);
            }
            if (!TextUtils.isEmpty(bankInfo)) {
                jsonObj.put("bankInfo", bankInfo);
            }
            if (!TextUtils.isEmpty(createDate)) {
                jsonObj.put("createDate", createDate);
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

        // Reached only when the UTF-8 conversion fails; the caller then gets null.
        return null;
    }

    /**
     * 描述数据的种类，默认为0;
     */
    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so the bitmask is 0.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的Parcel中。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, money);
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, bankInfo);
        ParcelUtils.writeToParcel(dest, createDate);
    }

    /**
     * Factory equivalent to the five-argument constructor, taking the same arguments in the same
     * order.
     */
    public static HelperWalletMessage obtain(String type, String money, String message, String bankInfo, String createDate) {

        return new HelperWalletMessage(type, money, message, bankInfo, createDate);
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getMessage() {
        return message;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * 从Parcel中创建实例
     */
    public static final Parcelable.Creator<HelperWalletMessage> CREATOR = new Parcelable.Creator<HelperWalletMessage>() {

        @Override
        public HelperWalletMessage createFromParcel(Parcel source) {
            // Rebuilds an instance through the Parcel constructor, so it depends on the shared
            // field order.
            return new HelperWalletMessage(source);
        }

        @Override
        public HelperWalletMessage[] newArray(int size) {
            return new HelperWalletMessage[size];
        }
    };
}

/*
 * Holds small mapping helpers between server string codes and display text or RongIM conversation
 * types, plus a QR scan launcher guarded by camera permission. Unrecognized codes map to an empty
 * string or null rather than throwing, but a switch on a null String throws NullPointerException.
 */
package com.pelmedex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.pelmedex.common.Constant;

import io.rong.imlib.model.Conversation;

public class ProjectUtil {
    //1 未同意 2 已同意
    public static String applyStatus(String status){
        String statusStr = "";
        // Only "1" (not agreed) and "2" (agreed) map to text; any other status returns "".
        switch (status){
            case "1":
                statusStr = "未同意";
                break;
            case "2":
                statusStr = "已同意";
                break;
        }
        return statusStr;

    }
    public static  Conversation.ConversationType getConverstationtype(String type){
        Conversation.ConversationType conversationtype = null;
        // Anything other than "private" or "group" returns null, so callers must handle a null
        // type.
        switch(type) {
            case "private": conversationtype= Conversation.ConversationType.PRIVATE;break;
            case "group": conversationtype=  Conversation.ConversationType.GROUP; break;
        }
        return conversationtype;
    }


    public static String getChatType(Conversation.ConversationType type){
        String chattype = "";
        // Every type other than PRIVATE, including null, maps to "group". This is therefore not
        // the inverse of getConverstationtype for other types.
        if(type== Conversation.ConversationType.PRIVATE){
            chattype = "private";
        }else{
            chattype = "group" ;
        }
        return  chattype;
    }

    /** Starts the QR code scan, answered to the activity under REQUEST_CODE_SCAN_RESULT, when the camera is allowed. */
    public static void startScanIfCameraAllowed(Activity activity) {
        // Without camera permission nothing happens: no permission request is made and no scan
        // result arrives.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ScanUtil.startScan(activity, Constant.REQUEST_CODE_SCAN_RESULT, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        }
    }


    /***
     *  1：创建群成功通知
     2： 管理员修改成功
     3： 群主转让
     4： 群员移除
     5： 群聊已解散
     6： 群成员邀请加入
     7： 群申请
     8： 群成员退群
     */
    public static String getGroupEventDesc(String code){
        // Codes outside "1" to "8" fall through to an empty string.
        switch (code){
            case "1":
                return "创建群成功通知";
            case "2":
                return "管理员修改成功";
            case "3":
                return "群主转让";
            case "4":
                return "群员移除 ";
            case "5":
                return "群聊已解散";
            case "6":
                return "群成员邀请加入";
            case "7":
                return "群申请";
            case "8":
                return "群成员退群";

        }
        return "";
    }



}
